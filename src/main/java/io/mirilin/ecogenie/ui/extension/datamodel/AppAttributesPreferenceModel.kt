/*
 * Preference model holding the list of available devices, empty by default.
 */
package io.mirilin.ecogenie.ui.extension.datamodel

import io.mirilin.ecogenie.storage.preference.PreferenceModel
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice

class AppAttributesPreferenceModel(
    val availableDevices: List<NDAvailableDevice> = emptyList()
) : PreferenceModel()
