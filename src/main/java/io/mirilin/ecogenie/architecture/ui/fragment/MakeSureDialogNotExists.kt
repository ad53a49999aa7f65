/*
 * Runs a callback at once when no dialog is showing, or defers it until the showing dialog is
 * dismissed.
 */
package io.mirilin.ecogenie.architecture.ui.fragment

/**
 * Dismiss dialog if it is showing
 */
internal class MakeSureDialogNotExists(private val fragment: BottomSheetDialogFragment) : (() -> Unit) -> Unit {
    override fun invoke(callback: () -> Unit) {
        fragment.bottomSheetDialog.let {
            if (it != null && it.isShowing()) {
                it.dismissDialog(InvokeCallback(callback))
            } else {
                // A null or hidden dialog runs the callback synchronously.
                callback()
            }
        }
    }
}
