/*
 * When invoked, asks the shared DeviceSetupViewModel to pair an Atto gateway by uuid and hands the
 * resulting LiveData to an AssociationStateObserver for the same uuid.
 */
package io.mirilin.ecogenie.ui.devicesetup.atto

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.devicesetup.atto.AssociationStateObserver
import util.CalendarUtils
import io.mirilin.ecogenie.feneecohome.R

class AssociateGatewayAction(private val context: AssociationFragment, private val uuid: String) : () -> Unit {
    override fun invoke() {
        context.lifecycleScope.launch {
            // hostUuid is derived from the same uuid, and observing with the view lifecycle
            // removes the observer when the view is destroyed.
            context.deviceSetupViewModel.associateGateway(
                uuid = uuid,
                hostUuid = CalendarUtils.formatDeviceId(uuid),
                name = context.getString(R.string.device_atto)
            ).observe(context.viewLifecycleOwner, AssociationStateObserver(context, uuid))
        }
    }
}
