/*
 * Gives the Modbus parameters screen a typed route to device naming. The private constructor
 * leaves only the companion factory.
 */
package setup

import androidx.navigation.NavDirections
import app.ui.modbusparams.ActionModbusParamsFragmentToSetupNameFragment

class ModbusParamsFragmentDirections private constructor() {
    companion object {
        fun actionModbusParamsFragmentToSetupNameFragment(uuid: String, hostUuid: String?, name: String): NavDirections =
            ActionModbusParamsFragmentToSetupNameFragment(uuid, hostUuid, name)
    }
}
