/*
 * Checks how CrossfadeTransition puts a successful result on a Coil ImageViewTarget. A
 * memory-cache result, or a network result while the view is gone, is set on the view at once. A
 * network result for a visible, started target is shown through a CrossfadeDrawable that runs from
 * the old drawable to the new one. The transition call stays suspended until that drawable
 * finishes.
 */
package app.transition

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.target.ImageViewTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CrossfadeTransitionTest {
    @Test
    fun showsCachedOrHiddenResultsAtOnceElseCrossfadesUntilTheEnd() {
        val view = ImageView(RuntimeEnvironment.getApplication())
        val target = ImageViewTarget(view)
        val transition = CrossfadeTransition(100)
        fun success(source: DataSource) = RequestResult.Success(ColorDrawable(Color.RED), RequestResult.Metadata(source, false))

        val cached = success(DataSource.MEMORY_CACHE)
        runBlocking { transition.transition(target, cached) }
        assertSame(cached.drawable, view.drawable)

        view.visibility = View.GONE
        val hidden = success(DataSource.NETWORK)
        runBlocking { transition.transition(target, hidden) }
        assertSame(hidden.drawable, view.drawable)

        view.visibility = View.VISIBLE
        // Coil's ImageViewTarget only starts an animatable drawable once onStart has marked the
        // target started.
        target.onStart(object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        })
        val fresh = success(DataSource.NETWORK)
        // An unconfined launch runs the transition on this thread up to its first suspension, so
        // the crossfade is already on the view when the next line reads it.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { transition.transition(target, fresh) }
        val crossfade = view.drawable as CrossfadeDrawable
        assertSame(hidden.drawable, crossfade.start)
        assertSame(fresh.drawable, crossfade.end)
        assertTrue(crossfade.isRunning)
        assertFalse(job.isCompleted)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        // CrossfadeDrawable checks the elapsed time when it is drawn, so after the looper clock
        // moves 150 ms it must be drawn once, with bounds set, to finish and let the job complete.
        crossfade.setBounds(0, 0, 10, 10)
        crossfade.draw(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)))
        assertFalse(crossfade.isRunning)
        assertTrue(job.isCompleted)
    }
}
