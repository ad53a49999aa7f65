/*
 * Forwards values from a source to a MediatorLiveData, skipping nulls and any value equal to the
 * last one forwarded, so the first non-null value is always posted.
 */
package app.events

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class ChangeOnlyObserver<T>(private val liveData: MediatorLiveData<T>) : Observer<T> {
    private var initialized = false
    private var lastValue: T? = null

    override fun onChanged(value: T) {
        value ?: return
        if (!initialized) {
            initialized = true
            lastValue = value
            liveData.postValue(value)  // 최초 값 전달
        } else if (value != lastValue) {
            lastValue = value
            liveData.postValue(value)  // 값 변경 시만 전달
        }
    }
}
