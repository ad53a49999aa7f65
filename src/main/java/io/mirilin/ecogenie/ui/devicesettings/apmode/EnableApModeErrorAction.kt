/*
 * Turns a three-argument dialog callback into an error dialog: it ignores its arguments and passes
 * 901 to showError, which builds a general error config because 901 is not 40303.
 */
package io.mirilin.ecogenie.ui.devicesettings.apmode

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType

internal class EnableApModeErrorAction constructor(
    private val fragment: APModePasswordFragment,
) : (Int, DialogActionType, String?) -> Unit {
    override fun invoke(
        p1: Int,
        p2: DialogActionType,
        p3: String?,
    ) {
        APModePasswordFragment.showError(fragment, 901)
    }
}
