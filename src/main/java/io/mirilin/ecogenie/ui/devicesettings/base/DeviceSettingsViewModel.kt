package io.mirilin.ecogenie.ui.devicesettings.base

import androidx.lifecycle.ViewModel

/**
 * View model of DeviceSettingsActivity (Hilt key "DeviceSettingsViewModel"); the settings screens
 * keep their state in their own view models.
 */
class DeviceSettingsViewModel : ViewModel()
