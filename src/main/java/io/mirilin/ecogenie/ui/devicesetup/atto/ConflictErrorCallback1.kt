/*
 * OK-click handler for showConflictError: ignores its arguments, sets RESULT_OK with the uuid as
 * the "uuid" extra, then finishes the activity.
 */
package io.mirilin.ecogenie.ui.devicesetup.atto

import android.app.Activity
import android.content.Intent
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType

class ConflictErrorCallback1(private val context: AssociationFragment, private val uuid: String) : (Int?, DialogActionType, String?) -> Unit {
    override fun invoke(p1: Int?, p2: DialogActionType, p3: String?) {
        // setResult comes first because the result is delivered when the activity finishes; with
        // no attached activity, both steps are skipped.
        context.activity?.also {
            it.setResult(Activity.RESULT_OK, Intent().putExtra("uuid", uuid))
        }

        context.activity?.finish()
    }
}
