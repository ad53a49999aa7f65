package app.ui.camdetail

import android.view.View

interface ViewProvider<out T: View> {
    fun create(): T
    fun bind(view: @UnsafeVariance T)
}

/**
 * Moves this view's state onto [target], the same view in a layout inflated again, and returns
 * it; without a target this view is kept.
 */
fun <T : View> ViewProvider<T>.copyTo(target: T?, onCopied: ((T) -> Unit)? = null): T {
    if (target == null) return create()
    bind(target)
    onCopied?.invoke(target)
    return target
}
