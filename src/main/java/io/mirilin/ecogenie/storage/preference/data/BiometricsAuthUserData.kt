/*
 * Preference model pairing a biometric-login enabled flag with a string value.
 */
package io.mirilin.ecogenie.storage.preference.data

import io.mirilin.ecogenie.storage.preference.PreferenceModel

class BiometricsAuthUserData(
    val enabled: Boolean = false,
    val value: String = ""
) : PreferenceModel()
