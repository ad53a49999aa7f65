/*
 * Turns a one-shot event holding an app-attributes resource into the LiveData that the view model
 * builds for the device list. Only a successful resource with data reaches the view model. Every
 * other case returns an absent LiveData instead.
 */
package io.mirilin.ecogenie.ui.devicesetup.general

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppAttributes
import livedata.AbsentLiveData
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class AppAttrDeviceListMapper(private val viewModel: AppAttrViewModel) : Function<Event<Resource<AppAttributes>>, LiveData<*>> {
    override fun apply(event: Event<Resource<AppAttributes>>): LiveData<*> {
        // A null result makes the status null. That falls to the else branch and ends at the
        // absent LiveData.
        val resource = event.getContentIfNotHandled()
        when (resource?.status) {
            Status.SUCCESS -> {
                resource?.data?.let { attributes ->
                    return viewModel.postToDeviceList(attributes)
                }
            }
            else -> {}
        }
        // Reached for loading, error, null content, or success with null data, so callers always
        // get a non-null LiveData.
        return AbsentLiveData<Any>()
    }
}
