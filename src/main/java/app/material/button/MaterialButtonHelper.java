/*
 * Builds and updates the layered background of a MaterialButton from the shape, tint, stroke,
 * ripple and inset values held in its fields. updateBackground creates a fresh drawable stack and
 * installs it. The other methods reach back into that stack through getShapeLayer and
 * getForegroundLayer to change the shape or stroke in place. Those lookups return null until
 * updateBackground has run, which is why their callers check for null.
 */
package app.material.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.color.MaterialColors;

import com.bsmtv.qd.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonBackground;

import androidx.core.view.ViewCompat;

import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.ripple.RippleUtils;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import com.google.android.material.shape.MaterialShapeDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

public final class MaterialButtonHelper {

  public static final boolean hasInsetLayers = true;
  /**
   * True on API 22 and below. There, a shape change rebuilds the whole background instead of
   * editing the layers in place, unless the helper is frozen.
   */
  public static final boolean isPreLollipop =
      Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;

  public final MaterialButton button;

  public ShapeAppearanceModel shapeAppearance;

  public int insetTop;
  public int insetBottom;
  public int insetLeft;
  public int insetRight;
  public int cornerSize;
  public int cornerRadius;
  public int strokeWidth;
  public int elevation;
  public PorterDuff.Mode tintMode;
  public ColorStateList backgroundTint;
  public ColorStateList strokeColor;
  public ColorStateList rippleColor;
  public Drawable maskDrawable;
  public LayerDrawable layerDrawable;

  public boolean useSurfaceColor = false;
  public boolean isFrozen = false;
  public boolean hasPendingUpdate;
  public boolean isLoaded = false;
  public boolean isEnabled = true;

  public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
    this.button = button;
    this.shapeAppearance = shapeAppearance;
  }

  /**
   * With inset layers, the stack is ripple, then InsetDrawable, then a LayerDrawable of overlay
   * and main shape. pressed=false picks index 1, the tinted main shape, and pressed=true picks
   * index 0, the overlay. It returns null if no stack has been built yet.
   */
  public final MaterialShapeDrawable getShapeLayer(boolean pressed) {
    return (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0)
        ? null
        : hasInsetLayers
            ? (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable())
                .getDrawable(!pressed ? 1 : 0)
            : (MaterialShapeDrawable) layerDrawable.getDrawable(!pressed ? 1 : 0);
  }

  /**
   * In the inset layout the ripple holds two layers, content and mask, so index 1 is the mask
   * shape. A stack of three or more layers yields index 2, the mask in the non-inset layout.
   */
  public final Shapeable getForegroundLayer() {
    return layerDrawable != null && layerDrawable.getNumberOfLayers() > 1
        ? layerDrawable.getNumberOfLayers() > 2
            ? (Shapeable) layerDrawable.getDrawable(2)
            : (Shapeable) layerDrawable.getDrawable(1)
        : null;
  }

  public final void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
    this.shapeAppearance = shapeAppearance;
    // Editing in place keeps the current drawable objects. Otherwise the background is rebuilt,
    // and padding is captured first and restored after, because installing a new background can
    // change the view's padding.
    if (!isPreLollipop || isFrozen) {
      if (getShapeLayer(false) != null) {
        getShapeLayer(false).setShapeAppearanceModel(shapeAppearance);
      }

      if (getShapeLayer(true) != null) {
        getShapeLayer(true).setShapeAppearanceModel(shapeAppearance);
      }

      if (getForegroundLayer() != null) {
        getForegroundLayer().setShapeAppearanceModel(shapeAppearance);
      }
    } else {
      MaterialButton practice = button;
      int start = ViewCompat.getPaddingStart(practice);
      int top = button.getPaddingTop();
      int end = ViewCompat.getPaddingEnd(practice);
      int bottom = button.getPaddingBottom();

      updateBackground();
      ViewCompat.setPaddingRelative(practice, start, top, end, bottom);
    }
  }

  /**
   * Padding moves by the change in inset. For example, with top padding 10, old inset 4 and new
   * inset 6, the new top padding is 10 + 6 - 4 = 12. The background is rebuilt only when not
   * frozen, but the padding always changes.
   */
  public final void updateInsets(int insetTop, int insetBottom) {

    MaterialButton practice = button;
    int start = ViewCompat.getPaddingStart(practice);
    int pTop = button.getPaddingTop();
    int end = ViewCompat.getPaddingEnd(practice);
    int pBottom = button.getPaddingBottom();
    int oldTop = this.insetTop;
    int oldBottom = this.insetBottom;
    this.insetBottom = insetBottom;
    this.insetTop = insetTop;
    if (!isFrozen) {
      updateBackground();
    }
    ViewCompat.setPaddingRelative(practice, start, pTop + insetTop - oldTop, end,
        pBottom + insetBottom - oldBottom);
  }

  public final void updateBackground() {
    MaterialButton practice = button;
    MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
    materialShapeDrawable.initializeElevationOverlay(button.getContext());
    DrawableCompat.setTintList(materialShapeDrawable, backgroundTint);
    if (tintMode != null) {
      DrawableCompat.setTintMode(materialShapeDrawable, tintMode);
    }
    materialShapeDrawable.setStrokeWidth(strokeWidth);
    materialShapeDrawable.invalidateSelf();
    if (materialShapeDrawable.getStrokeColor() != strokeColor) {
      materialShapeDrawable.setStrokeColor(strokeColor);
    }

    // The overlay has a transparent fill and the same stroke width. Its stroke uses the surface
    // colour only when useSurfaceColor is set and is otherwise transparent. As index 0 of the
    // LayerDrawable, it is drawn beneath the main shape.
    MaterialShapeDrawable materialShapeDrawableOverlay = new MaterialShapeDrawable(shapeAppearance);
    materialShapeDrawableOverlay.setTint(Color.TRANSPARENT);

    materialShapeDrawableOverlay.setStrokeWidth(strokeWidth);
    materialShapeDrawableOverlay.invalidateSelf();
    ColorStateList overlayStrokeColor =
        ColorStateList.valueOf(
            useSurfaceColor ? MaterialColors.getColor(practice, R.attr.colorSurface) : Color.TRANSPARENT);
    if (materialShapeDrawableOverlay.getStrokeColor() != overlayStrokeColor) {
      materialShapeDrawableOverlay.setStrokeColor(overlayStrokeColor);
    }

    Drawable background;
    if (hasInsetLayers) {
      maskDrawable = new MaterialShapeDrawable(shapeAppearance);
      // opaque white mask
      DrawableCompat.setTint(maskDrawable, -1);

      RippleDrawable rippleDrawable =
          new RippleDrawable(
              RippleUtils.sanitizeRippleDrawableColor(rippleColor),
              new InsetDrawable(
                  new LayerDrawable(
                      new Drawable[] {materialShapeDrawableOverlay, materialShapeDrawable}),
                  insetLeft, insetTop, insetRight, insetBottom),
              maskDrawable);
      background = rippleDrawable;
      // layerDrawable is the ripple itself, which is what getShapeLayer and getForegroundLayer
      // unwrap.
      layerDrawable = rippleDrawable;
    } else {
      maskDrawable =
          new RippleDrawableCompat(
              shapeAppearance);
      DrawableCompat.setTintList(maskDrawable, RippleUtils.sanitizeRippleDrawableColor(rippleColor));
      layerDrawable =
          new LayerDrawable(
              new Drawable[] {materialShapeDrawableOverlay, materialShapeDrawable, maskDrawable});
      background = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
    }
    MaterialButtonBackground.setInternalBackground(button, background);

    // The new main shape gets the elevation and the button's current drawable state, so it shows
    // pressed or focused styling at once instead of waiting for the next state change.
    MaterialShapeDrawable innerDrawable = getShapeLayer(false);
    if (innerDrawable != null) {
      innerDrawable.setElevation(elevation);
      int[] stateSet = button.getDrawableState();
      innerDrawable.setState(stateSet);
    }
  }

  /**
   * Updates the stroke width and colour on the existing layers without rebuilding. Nothing happens
   * before updateBackground has run, and the overlay is touched only when the main shape exists. A
   * colour of 0 means transparent.
   */
  public final void updateStroke() {
    MaterialShapeDrawable innerDrawable = getShapeLayer(false);
    MaterialShapeDrawable outerDrawable = getShapeLayer(true);
    if (innerDrawable != null) {
      innerDrawable.setStrokeWidth(strokeWidth);
      innerDrawable.invalidateSelf();
      if (innerDrawable.getStrokeColor() != strokeColor) {
        innerDrawable.setStrokeColor(strokeColor);
      }
      if (outerDrawable != null) {
        outerDrawable.setStrokeWidth(strokeWidth);
        outerDrawable.invalidateSelf();
        int color = useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : 0;
        ColorStateList outerStrokeColor = ColorStateList.valueOf(color);
        if (outerDrawable.getStrokeColor() != outerStrokeColor) {
          outerDrawable.setStrokeColor(outerStrokeColor);
        }
      }
    }
  }
}
