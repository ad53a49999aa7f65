/*
 * Describes the navigation action from the Modbus parameters screen to the name setup screen,
 * carrying a uuid, an optional host uuid and a name as string arguments; equals and hashCode
 * compare all three.
 */
package app.ui.modbusparams

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R.id as ViewIdRes

class ActionModbusParamsFragmentToSetupNameFragment(
    val uuid: String,
    val hostUuid: String?,
    val name: String
) : NavDirections {
    override val actionId: Int = ViewIdRes.action_modbusParamsFragment_to_setupNameFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("uuid", uuid)
            // A null hostUuid is still written, so the key exists in the bundle with a null value.
            bundle.putString("hostUuid", hostUuid)
            bundle.putString("name", name)
            return bundle
        }

    override fun toString(): String {
        return "ActionModbusParamsFragmentToSetupNameFragment(uuid=$uuid, hostUuid=$hostUuid, name=$name)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionModbusParamsFragmentToSetupNameFragment) return false

        if (uuid != other.uuid) return false
        if (hostUuid != other.hostUuid) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        // A null hostUuid contributes 0 to the hash, consistent with equals treating two nulls as
        // equal.
        result = 31 * result + (hostUuid?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        return result
    }
}
