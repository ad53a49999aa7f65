/*
 * Holds the splash screen's account stream and its app-update check. checkAppUpdateInfo fetches
 * update info for an app id and compares the given version code with the minimum and latest codes.
 * It wraps the resulting AppUpdateStatus in an Event and posts it to updateStatus, which the
 * splash fragment observes. A failed response is reported as UP_TO_DATE, so a failed check never
 * blocks startup.
 */
package io.mirilin.ecogenie.ui.splash

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.storage.db.data.AccountInfo
import io.mirilin.product.ecogenie.NDEcogenie
import kotlinx.coroutines.launch
import io.mirilin.ecogenie.data.appsetting.AppSettingRepository
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class SplashViewModel : ViewModel() {
    private val updateGate = AppSettingRepository.getInstance(NDEcogenie.getInstance().handler.appSettingService)
    val updateStatus = MutableLiveData<Event<AppUpdateStatus>>()
    /**
     * The unchecked cast throws ClassCastException at construction if getAccount returns a
     * LiveData that is not a MediatorLiveData.
     */
    val userMediator = UserRepository.getAccount() as MediatorLiveData<Resource<AccountInfo>>
    fun checkAppUpdateInfo(appId: String, versionCode: Int){
        // Running in viewModelScope cancels the request when this view model is cleared.
        viewModelScope.launch {
            val response = NDEcogenie.getInstance().handler.appSettingService.getAppUpdateInfo(appId)
            if(response.isSuccessful){
                val appUpdateInfo = response.body
                val status = appUpdateInfo?.let {
                    // With a minimum of 10 and a latest of 12, version 9 gives IMMEDIATE, 11 gives
                    // FLEXIBLE, and 12 or higher gives UP_TO_DATE. The minimum is checked first,
                    // so a version below both limits gives IMMEDIATE.
                    when{
                        versionCode < it.androidMinVersionCode -> {
                            AppUpdateStatus.IMMEDIATE
                        }
                        versionCode < it.androidLatestVersionCode -> {
                            AppUpdateStatus.FLEXIBLE
                        }
                        else -> {
                            AppUpdateStatus.UP_TO_DATE
                        }
                    }
                } ?: AppUpdateStatus.UP_TO_DATE
                updateStatus.postValue(Event(status))
            }else{
                updateStatus.postValue(Event(AppUpdateStatus.UP_TO_DATE))
            }
        }
    }
}
