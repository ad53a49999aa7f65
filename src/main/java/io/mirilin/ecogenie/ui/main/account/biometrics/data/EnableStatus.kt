/*
 * States that SetBiometricViewModel reports for the biometric sign-in setting.
 */
package io.mirilin.ecogenie.ui.main.account.biometrics.data

enum class EnableStatus {
    UNSUPPORT,
    DISABLED,
    ON,
    OFF
}
