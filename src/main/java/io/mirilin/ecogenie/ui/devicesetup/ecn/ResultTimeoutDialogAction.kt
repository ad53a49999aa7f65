/*
 * Timeout callback for the association loading dialog. It shows the fragment's 9408 dialog if one
 * is registered and otherwise does nothing.
 */
package io.mirilin.ecogenie.ui.devicesetup.ecn

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType

class ResultTimeoutDialogAction(private val fragment: ScanECNFragment) :
    (Int, DialogActionType, String?) -> Unit {

    override fun invoke(dialogId: Int, type: DialogActionType, input: String?) {
        fragment.run {
            errorHandler[9408]?.let { showDialog(it) }
        }
    }
}
