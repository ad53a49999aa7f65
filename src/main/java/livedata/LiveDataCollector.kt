package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector

/** Posts every value of a flow to [data]. */
class LiveDataCollector<T>(private val data: MutableLiveData<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        data.postValue(value)
    }
}

/** A LiveData that holds null. */
class AbsentLiveData<T> : LiveData<T>() {
    init {
        postValue(null)
    }
}
