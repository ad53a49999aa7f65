/*
 * Wraps a failed Resource so that invoking it passes result.code to showError, where 40303 selects
 * the gateway dialog.
 */
package io.mirilin.ecogenie.ui.devicesettings.apmode

import io.mirilin.ecogenie.architecture.util.Resource

internal class EnableApModeFailureAction constructor(private val fragment: APModePasswordFragment, private val result: Resource<Int>) : () -> Unit {
    override fun invoke() {
        APModePasswordFragment.showError(fragment, result.code)
    }
}
