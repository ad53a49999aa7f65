package app.listeners

/** A view animated through AnimatorUpdateDispatcher kind 1: it takes the animation's progress. */
interface AnimatedControls {
    fun setAnimationProgress(progress: Float)
}
