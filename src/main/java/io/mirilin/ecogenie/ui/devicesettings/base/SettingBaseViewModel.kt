package io.mirilin.ecogenie.ui.devicesettings.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

/**
 * Base view model (MVVM pattern) for all device's settings.
 */
abstract class SettingBaseViewModel<T> : ViewModel() {

    /**
     * Must be assigned before first read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var uuid: String

    var hostUuid: String? = null

    /**
     * Throws when hostUuid was never assigned.
     */
    fun requireHostUuid(): String = hostUuid ?: throw IllegalArgumentException("hostUuid cannot be null")

    /**
     * Each value posted here makes result switch to a fresh loadResult source and drop the
     * previous one.
     */
    val uuidTrigger = MutableLiveData<String>()

    /**
     * Use value to call loadResult, if you want to get data.
     */
    val result = uuidTrigger.switchMap { loadResult(it) }

    /**
     * Trigger update all required result livedata from this function.
     *
     * @param uuid Used to trigger update result from the repository.
     */
    abstract fun loadResult(uuid: String): LiveData<Resource<T>>

    /**
     * Trigger observe the settings.
     *
     * @return Only use to observe update progress.
     */
    abstract fun observeSettings(): LiveData<Event<Resource<Unit>>>
}
