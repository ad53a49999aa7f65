/*
 * Relays dialog button presses as Event-wrapped MAIN or SECONDARY actions through actionEvent for
 * observers to consume.
 */
package io.mirilin.ecogenie.ui.devicesetup.general

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType

open class GeneralCheckViewModel(application: Application) : AndroidViewModel(application) {

    val actionEvent = MutableLiveData<Event<DialogActionType>>()

    /**
     * Assigning value directly means both posting methods must be called on the main thread.
     */
    fun postSecondaryAction() {
        actionEvent.value = Event(DialogActionType.SECONDARY)
    }

    fun postMainAction() {
        actionEvent.value = Event(DialogActionType.MAIN)
    }
}
