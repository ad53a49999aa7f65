/*
 * Holds the setup device that ChooseDeviceBottomView reads in bind; it stays null until a caller
 * assigns it.
 */
package io.mirilin.ecogenie.ui.devicesetup.choosedevice

import android.app.Application
import app.device.model.Device
import io.mirilin.ecogenie.ui.devicesetup.general.GeneralCheckViewModel

class ChooseDeviceViewModel(application: Application) : GeneralCheckViewModel(application) {
    
    var deviceState: Device? = null
    
}
