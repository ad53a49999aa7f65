/*
 * Navigation directions for the deviceEntry to brateLinActivity action. Each read of arguments
 * builds a fresh Bundle that holds only the uuid, under the key "uuid".
 */
package app.navigation.deviceentry

import android.os.Bundle

import androidx.navigation.NavDirections

import io.mirilin.ecogenie.feneecohome.R

data class ActionDeviceEntryToBrateLinActivity(
    val uuid: String,
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_deviceEntry_to_brateLinActivity

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("uuid", uuid)
            return result
        }
}
