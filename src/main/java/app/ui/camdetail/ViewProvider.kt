package app.ui.camdetail

import android.view.View

interface ViewProvider<out T: View> {
    fun create(): T
    fun bind(view: @UnsafeVariance T)
}
