/*
 * Handles a dialog action by asking the host fragment's activity, if it is still attached, to go
 * back.
 */
package io.mirilin.ecogenie.ui.main.service.detail

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType

class OnResumeBackCallback(private val fragment: ServiceDetailFragment) :
    (Int, DialogActionType, String?) -> Unit {
    override fun invoke(p1: Int, p2: DialogActionType, p3: String?) {
        fragment.activity?.onBackPressed()
    }
}
