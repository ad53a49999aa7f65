/*
 * Holds, as an immutable value, all the settings one dialog needs: layout type, content, title and
 * message, two actions plus an input action, cancel rules, an optional timeout with its callbacks,
 * and screen orientation. Every property has a default, so callers set only what differs.
 */
package io.mirilin.ecogenie.architecture.ui.dialog

import android.view.View

/**
 * Data-class equality and copy() cover every property, but the View and callback properties
 * compare by reference, so two configs with separately created lambdas are never equal.
 */
data class DialogConfig2(
    val status: Int = 0,
    val type: NDDialog.Type = NDDialog.Type.VERTICAL_ACTION,
    val contentLayoutResource: Int? = null,
    val contentLayoutView: View? = null,
    val title: String = "",
    val message: DialogMessage = DialogMessage.TextMessage(""),
    val mainAction: DialogConfig.ActionConfig? = null,
    val secondaryAction: DialogConfig.ActionConfig? = null,
    val inputAction: DialogConfig.MessageConfig? = null,
    val isCancelable: Boolean = true,
    val isOutsideCancelable: Boolean = true,
    val timeout: Long? = null,
    val dismissAfterTimeout: Boolean = true,
    val timeoutCallback: ((Int, DialogActionType, String?) -> Unit)? = null,
    val cancelCallback: ((Int, DialogActionType, String?) -> Unit)? = null,
    // ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
    val dialogOrientation: Int = 12
) {
    /**
     * Replaces the generated text with a fixed string that lists all sixteen properties in
     * declaration order.
     */
    override fun toString(): String =
        "DialogConfig(status=$status, type=$type, contentLayoutResource=$contentLayoutResource, " +
            "contentLayoutView=$contentLayoutView, title=$title, message=$message, mainAction=$mainAction, " +
            "secondaryAction=$secondaryAction, inputAction=$inputAction, isCancelable=$isCancelable, " +
            "isOutsideCancelable=$isOutsideCancelable, timeout=$timeout, dismissAfterTimeout=$dismissAfterTimeout, " +
            "timeoutCallback=$timeoutCallback, cancelCallback=$cancelCallback, dialogOrientation=$dialogOrientation)"
}
