/*
 * Builds a MaterialButtonHelper over a themed MaterialButton and checks the background it creates:
 * a RippleDrawable set on the button, whose shape layers take the insets, stroke and elevation set
 * before updateBackground. The layer for true carries a transparent stroke. The test then calls
 * setShapeAppearance, updateInsets and updateStroke and checks that each one reaches the layers
 * already built, not new ones.
 */
package app.material.button

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.RippleDrawable
import android.view.ContextThemeWrapper
import com.bsmtv.qd.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.ShapeAppearanceModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MaterialButtonHelperTest {
    @Test
    fun buildsBackgroundWithInsetsShapeAndStroke() {
        // The theme wrapper supplies the Material attributes that MaterialButton needs at
        // construction.
        val button = MaterialButton(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val square = ShapeAppearanceModel.builder().setAllCornerSizes(4f).build()
        val red = ColorStateList.valueOf(Color.RED)
        val helper = MaterialButtonHelper(button, square).apply {
            insetLeft = 1; insetTop = 2; insetRight = 3; insetBottom = 4
            strokeWidth = 5; strokeColor = red; elevation = 6
        }
        helper.updateBackground()

        val ripple = button.background as RippleDrawable
        assertSame(ripple, helper.layerDrawable)
        // With bounds of 100 by 50 and insets of 1, 2, 3 and 4, the shape layer sits at left 1,
        // top 2, right 100 - 3 = 97 and bottom 50 - 4 = 46.
        ripple.bounds = Rect(0, 0, 100, 50)
        val shape = helper.getShapeLayer(false)!!
        assertEquals(Rect(1, 2, 97, 46), shape.bounds)
        assertEquals(5f, shape.strokeWidth)
        assertSame(red, shape.strokeColor)
        assertEquals(6f, shape.elevation)
        assertEquals(Color.TRANSPARENT, helper.getShapeLayer(true)!!.strokeColor!!.defaultColor)

        val round = square.withCornerSize(20f)
        // A single call moves the new model into both shape layers and the foreground layer.
        helper.setShapeAppearance(round)
        assertSame(round, shape.shapeAppearanceModel)
        assertSame(round, helper.getShapeLayer(true)!!.shapeAppearanceModel)
        assertSame(round, helper.getForegroundLayer()!!.shapeAppearanceModel)

        val top = button.paddingTop
        val bottom = button.paddingBottom
        // updateInsets(6, 1) sets the top inset to 6 and the bottom inset to 1. The top grows by 4
        // and the bottom shrinks by 3, and the button's padding shifts by the same amounts. With
        // the same 100 by 50 bounds, the layer becomes 1, 6, 97 and 50 - 1 = 49.
        helper.updateInsets(6, 1)
        assertEquals(top + 4, button.paddingTop)
        assertEquals(bottom - 3, button.paddingBottom)
        button.background.bounds = Rect(0, 0, 100, 50)
        assertEquals(Rect(1, 6, 97, 49), helper.getShapeLayer(false)!!.bounds)

        // updateStroke applies the new width to both shape layers.
        helper.strokeWidth = 7
        helper.updateStroke()
        assertEquals(7f, helper.getShapeLayer(false)!!.strokeWidth)
        assertEquals(7f, helper.getShapeLayer(true)!!.strokeWidth)
    }
}
