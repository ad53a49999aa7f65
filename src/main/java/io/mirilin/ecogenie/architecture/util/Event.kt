package io.mirilin.ecogenie.architecture.util

/**
 * A value that LiveData hands on once: [getContentIfNotHandled] gives it to the first reader only,
 * [peekContent] (or [content]) to every reader.
 */
open class Event<out T>(val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content
}
