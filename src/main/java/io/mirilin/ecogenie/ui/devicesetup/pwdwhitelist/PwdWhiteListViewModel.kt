package io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist

import androidx.lifecycle.ViewModel

import io.mirilin.ecogenie.data.devices.HemsDeviceRepository

import bratelin.GalbeRoRepository

/**
 * deviceRepo is only a constructor parameter and is not kept; only galbeRoRepository stays
 * reachable.
 */
class PwdWhiteListViewModel(deviceRepo: HemsDeviceRepository, val galbeRoRepository: GalbeRoRepository) : ViewModel() {
}
