package app.events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes a [LiveData] once and detaches the observer after the first event.
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: Observer<T>) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            observer.onChanged(value)
            // Removal runs after the callback returns; if the callback throws, the observer stays
            // attached.
            this@observeOnce.removeObserver(this)
        }
    })
}
