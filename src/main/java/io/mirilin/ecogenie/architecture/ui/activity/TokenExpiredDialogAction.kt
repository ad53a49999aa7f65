/*
 * Dialog callback that ignores its item id, action type and data and only runs onAction, if one
 * was given.
 */
package io.mirilin.ecogenie.architecture.ui.activity

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType

class TokenExpiredDialogAction(val onAction: (() -> Unit)?) : (Int, DialogActionType, String?) -> Unit {
    override fun invoke(itemId: Int, actionType: DialogActionType, data: String?) {
        onAction?.invoke()
    }
}
