/*
 * Dialog callback that ignores the dialog id, action type and input, and only sends the fragment
 * back.
 */
package io.mirilin.ecogenie.ui.devicesetup.ecn

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType

class NavigateBackAction(private val fragment: ScanECNFragment) :
    (Int, DialogActionType, String?) -> Unit {

    override fun invoke(dialogId: Int, type: DialogActionType, input: String?) {
        fragment.navigateBack()
    }
}
