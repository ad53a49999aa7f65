package app.listeners

/** A target of AnimatorUpdateListener kind 0: it takes each animated value. */
fun interface FloatUpdater {
    fun update(value: Float)
}
