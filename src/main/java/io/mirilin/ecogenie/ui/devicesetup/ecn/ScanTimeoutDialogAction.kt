/*
 * Timeout callback for the scan loading dialog. It shows the fragment's 9408 dialog when one is
 * registered; the dialog id, type and input are unused.
 */
package io.mirilin.ecogenie.ui.devicesetup.ecn

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType

class ScanTimeoutDialogAction(private val fragment: ScanECNFragment) :
    (Int, DialogActionType, String?) -> Unit {

    override fun invoke(dialogId: Int, type: DialogActionType, input: String?) {
        fragment.run {
            errorHandler[9408]?.let { showDialog(it) }
        }
    }
}
