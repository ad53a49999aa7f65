/*
 * Returns from the change-password screen once the change succeeds.
 */
package io.mirilin.ecogenie.ui.main.account

internal class NavigateBackCallback(private val f: ResetPasswordFragment) {
    operator fun invoke() {
        f.navigateBack()
    }
}
