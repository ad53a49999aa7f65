package io.mirilin.ecogenie.ui.devicesettings.network.viewmodel

import androidx.lifecycle.ViewModel

/**
 * View model of NetworkSettingActivity (Hilt key "NetworkSettingViewModel"); the network screens
 * share GatewayNetworkViewModel or DeviceNetworkViewModel through the activity.
 */
class NetworkSettingViewModel : ViewModel()
