/*
 * Navigation directions for the detail-to-pv-fragment action that carry both the device uuid and
 * its host uuid as string arguments.
 */
package app.obrevel

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R.id as ViewIdRes

data class ToFenravioPvAction(
        val deviceUuid: String,
        val hostUuid: String,
) : NavDirections {
    /**
     * The keys "deviceUuid" and "hostUuid" must match the argument names the destination reads.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
        putString("deviceUuid", this@ToFenravioPvAction.deviceUuid)
        putString("hostUuid", this@ToFenravioPvAction.hostUuid)
    }

    override val actionId: Int
        get() = ViewIdRes.action_fenravioDetailFragment_to_fenravioPvFragment

    /**
     * Overrides the data-class default so the text names the action rather than this class.
     */
    override fun toString(): String {
        return "ActionFenravioDetailFragmentToFenravioPvFragment(deviceUuid=$deviceUuid, hostUuid=$hostUuid)"
    }
}
