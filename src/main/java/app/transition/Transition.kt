package app.transition

import coil.transition.TransitionTarget

/**
 * Shows a request's result in its target, suspending until any animation has ended (Coil 1's form of
 * the transition; Coil 2's own Transition does not suspend).
 */
interface Transition {
    /**
     * Returns only once the result is shown and any animation has ended.
     */
    suspend fun transition(target: TransitionTarget, result: RequestResult)
}
