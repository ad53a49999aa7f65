package io.mirilin.product.libraryshared.utils

/**
 * Prevent same event to be handled more than once.
 */
class SingleEvent<out T>(private val content: T) {

    var hasHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentInNotHandled(): T? {
        // Only the first call returns content; later calls get null, which looks the same as a
        // null content.
        return if (hasHandled) {
            null
        } else {
            hasHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
