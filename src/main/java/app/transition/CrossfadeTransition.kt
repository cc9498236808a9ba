/*
 * Crossfades an image target from its current drawable to the result drawable and suspends until
 * the fade finishes. Results from the memory cache skip the animation. So do results delivered to
 * a view that is not VISIBLE, which go straight to onSuccess or onError. Otherwise the target gets
 * a CrossfadeDrawable, and the coroutine resumes from that drawable's onAnimationEnd callback. Any
 * throwable, cancellation included, stops the drawable. Two instances are equal when their
 * durations match.
 */
package app.transition

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.size.Scale
import coil.transition.TransitionTarget
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * A [Transition] that crossfades from [TransitionTarget.drawable] to [RequestResult.drawable].
 *
 * NOTE: This finishes early if the [View] of the target is not visible.
 *
 * @param durationMillis The duration of the crossfade animation.
 */
class CrossfadeTransition(
    private val durationMillis: Int = 100,
) : Transition {

    /**
     * Fixed at false and passed to every CrossfadeDrawable this class creates.
     */
    private val preferExactIntrinsicSize = false

    init {
        // A duration of 0 or less fails here with IllegalArgumentException.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override suspend fun transition(target: TransitionTarget, result: RequestResult) {
        if (result is RequestResult.Success && result.metadata.dataSource == DataSource.MEMORY_CACHE) {
            // Don't animate if the result was from the memory cache.
            target.onSuccess(result.drawable)
        } else if (target.view.visibility != View.VISIBLE) {
            // Finish early if the view of the target isn't visible.
            if (result is RequestResult.Success) {
                target.onSuccess(result.drawable)
            } else if (result is RequestResult.Error) {
                target.onError(result.drawable)
            }
        } else {
            // Animate the transition.
            var crossfadeDrawable: CrossfadeDrawable? = null
            try {
                suspendCancellableCoroutine { continuation ->
                    val view = target.view
                    // Only an ImageView supplies its own scale; any other view uses FILL.
                    val scale = if (view is ImageView) ScaleResolver.resolve(view) else Scale.FILL
                    // fadeStart is false only for a success whose placeholder was cached. An error
                    // result, for example, always fades the start drawable out.
                    val drawable = CrossfadeDrawable(
                        target.drawable, result.drawable, scale, durationMillis,
                        fadeStart = result !is RequestResult.Success || !result.metadata.isPlaceholderCached,
                        preferExactIntrinsicSize = preferExactIntrinsicSize
                    )
                    // This listener is the only thing that resumes the continuation, so the
                    // suspend call returns when the crossfade ends.
                    drawable.registerAnimationCallback(getEventListener(drawable, continuation))
                    crossfadeDrawable = drawable
                    if (result is RequestResult.Success) {
                        target.onSuccess(drawable)
                    } else if (result is RequestResult.Error) {
                        target.onError(drawable)
                    }
                }
            } catch (throwable: Throwable) {
                // Also runs on cancellation. Stopping here covers the case where onAnimationStart
                // never ran and so never installed its cancellation handler. The throwable is then
                // rethrown unchanged.
                crossfadeDrawable?.stop()
                throw throwable
            }
        }
    }

    /** Resumes [continuation] once the animation ends. */
    private fun getEventListener(
        crossfade: CrossfadeDrawable,
        continuation: CancellableContinuation<Unit>
    ) = object : Animatable2Compat.AnimationCallback() {

        override fun onAnimationEnd(drawable: Drawable) {
            // Unregistering before resuming means a later restart of the same drawable will not
            // resume the continuation a second time.
            crossfade.unregisterAnimationCallback(this)
            continuation.resume(Unit)
        }

        override fun onAnimationStart(drawable: Drawable) {
            // The handler is installed only once the animation starts, so cancelling mid-fade
            // stops the drawable.
            continuation.invokeOnCancellation { crossfade.stop() }
        }
    }

    override fun toString(): String {
        return "CrossfadeTransition(durationMillis=$durationMillis)"
    }

    override fun equals(other: Any?) = this === other || other is CrossfadeTransition &&
        durationMillis == other.durationMillis

    /**
     * Agrees with equals, which compares only durationMillis.
     */
    override fun hashCode() = durationMillis
}
