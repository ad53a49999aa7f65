/*
 * Builds and starts a BiometricPrompt tied to the fragment, with callbacks run on the main
 * executor, strong biometrics only and a cancel button; the JvmName lets Java call it as
 * BiometricPrompts.launchBiometricAuth.
 */
@file:JvmName("BiometricPrompts")

package io.mirilin.ecogenie.ui.main.account.biometrics

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.mirilin.ecogenie.feneecohome.R

/**
 * Shows the system prompt for strong biometrics over the fragment; the callback gets the result.
 */
fun launchBiometricAuth(fragment: Fragment, callback: BiometricPrompt.AuthenticationCallback) {
    // The negative button text is required here because device credentials are not allowed;
    // requireContext throws if the fragment is detached.
    BiometricPrompt(fragment, ContextCompat.getMainExecutor(fragment.requireContext()), callback)
        .authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(fragment.getString(R.string.setting_enable_bio_auth))
                .setNegativeButtonText(fragment.getString(R.string.alert_action_cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build()
        )
}
