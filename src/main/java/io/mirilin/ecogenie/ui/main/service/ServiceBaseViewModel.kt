/*
 * Turns clicks on a service list item into one-shot Event values on LiveData, chosen by which view
 * was clicked and by the service's status. Screens observe these fields to react. openActivatePage
 * builds the URL that is posted on activateUrl.
 */
package io.mirilin.ecogenie.ui.main.service

import android.app.Application
import android.util.Log
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import java.net.URI

open class ServiceBaseViewModel(application: Application) : AndroidViewModel(application) {
    private val tag = "ServiceBaseViewModel"

    val itemClicked = MutableLiveData<Event<NDServiceV2>>()
    val unsubscribedService = MutableLiveData<Event<NDServiceV2>>()
    val activateUrl = MutableLiveData<Event<String>>()
    val disabledService = MutableLiveData<Event<NDServiceV2>>()
    val waitingService = MutableLiveData<Event<NDServiceV2>>()
    val waitingWithUrl = MutableLiveData<Event<NDServiceV2>>()

    /**
     * A null view, an unlisted id or a null service posts nothing. The item view posts
     * itemClicked. The status view posts disabledService for DISABLED; for WAITING it posts
     * waitingWithUrl when activatePageUrl is set and waitingService when it is null. The button
     * posts unsubscribedService for UNSUBSCRIBED and otherwise opens the activation page.
     */
    fun handleServiceClick(view: View?, service: NDServiceV2?) {
        when (view?.id) {
            R.id.service_item_view -> {
                service?.let { itemClicked.postValue(Event(it)) }
            }
            R.id.status -> {
                if (service != null) {
                    when (service.status) {
                        NDServiceV2.EnabledState.DISABLED -> {
                            disabledService.postValue(Event(service))
                        }
                        NDServiceV2.EnabledState.WAITING -> {
                            if (service.activatePageUrl == null) {
                                waitingService.postValue(Event(service))
                            } else {
                                waitingWithUrl.postValue(Event(service))
                            }
                        }
                        else -> {
                            Log.w(tag, "statusLayout should not be clickable")
                        }
                    }
                }
            }
            R.id.button -> {
                if (service != null) {
                    when (service.status) {
                        NDServiceV2.EnabledState.UNSUBSCRIBED -> {
                            unsubscribedService.postValue(Event(service))
                        }
                        else -> {
                            openActivatePage(
                                service.activatePageUrl,
                                service.isRedirected
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A null url posts nothing. An isRedirected of true or null adds the redirect_app parameter,
     * joined with "?" when the URL has no query and with "&" otherwise: "/a" becomes
     * "/a?redirect_app=…" and "/a?x=1" becomes "/a?x=1&redirect_app=…". Only false posts the URL
     * unchanged. On the redirect path, a url that java.net.URI cannot parse throws
     * URISyntaxException.
     */
    fun openActivatePage(
        url: String?,
        isRedirected: Boolean? = false
    ) {
        if (url != null) {
            val activateUrl = if (isRedirected != false) {
                val appendPrefix =
                    if (URI(url).query.isNullOrEmpty()) {
                        "?"
                    } else {
                        "&"
                    }
                "${url}${appendPrefix}redirect_app=sampleapp://app.example/service"
            } else {
                url
            }
            this.activateUrl.postValue(Event(activateUrl))
        }
    }

}
