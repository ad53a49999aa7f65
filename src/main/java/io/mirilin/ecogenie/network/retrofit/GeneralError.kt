/*
 * Turns a numeric error code into a dialog config ready to show, and supplies a fallback error
 * when a response carries none. createGeneralErrorConfig first lets an optional interceptor supply
 * the whole config. Otherwise it picks title and message strings from the code and attaches the
 * main button and an optional secondary button with their callbacks. ensureNDError returns code
 * 900 when the response's ndError is null. That code falls to the generic branch here, since 900 /
 * 100 is 9.
 */
package io.mirilin.ecogenie.network.retrofit

import android.content.Context

import androidx.annotation.StringRes

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.NDError

fun Context.createGeneralErrorConfig(
    errorCode: Int,
    dialogType: NDDialog.Type = NDDialog.Type.VERTICAL_ACTION,
    @StringRes mainActionString: Int = R.string.alert_action_ok,
    mainDismissCallback: ((dialogId: Int?, actionType: DialogActionType, tag: String?) -> Unit)? = null,
    @StringRes secondaryActionString: Int? = null,
    secondaryDismissCallback: ((dialogId: Int?, actionType: DialogActionType, tag: String?) -> Unit)? = null,
    cancelCallback: ((dialogId: Int, actionType: DialogActionType, tag: String?) -> Unit)? = null,
    interceptor: ((code: Int) -> DialogConfig2?)? = null
): DialogConfig2 {
    // A non-null config from the interceptor is returned unchanged, so callers can override the
    // mapping for chosen codes. A null result falls through to the built-in cases.
    val errorUi = interceptor?.invoke(errorCode)
    if (errorUi != null) return errorUi

    // Builds the title and message pair: 901 and 902/903 use fixed strings, and every other code
    // is split by its hundreds digit.
    var (title, message) = when (errorCode) {
        901 -> {
            getString(R.string.str_error_dialog_timeout_title) to getString(R.string.str_error_dialog_timeout_msg)
        }
        902, 903 -> {
            getString(R.string.str_error_dialog_no_network_title) to getString(R.string.str_error_dialog_no_network_msg)
        }
        else -> {
            // 5xx: server side error
            if (errorCode / 100 == 5) {
                val msg = getString(R.string.str_error_dialog_server_error_msg)
                // The localized message is used as a format pattern, with the code passed as text.
                // For example, 503 gives 503 / 100 = 5 and lands here.
                getString(R.string.str_error_dialog_server_error_title) to "$msg".format(errorCode.toString())
            } else {
                // Every code not matched above that is outside 5xx ends here, for example 404 (404
                // / 100 = 4) or 900.
                val msg = getString(R.string.str_error_dialog_oops_msg)
                getString(R.string.str_error_dialog_oops_title) to "$msg".format(errorCode.toString())
            }
        }
    }

    val dialogMessage = DialogMessage.TextMessage(message)
    // The main button defaults to the OK string, and its click goes to mainDismissCallback, which
    // may be null.
    val mainAction = DialogConfig.ActionConfig(getString(mainActionString)).apply {
        onClick = mainDismissCallback
    }
    // The secondary button exists only when secondaryActionString is given. A
    // secondaryDismissCallback passed without that string is dropped.
    val secondaryAction = secondaryActionString?.let {
        DialogConfig.ActionConfig(getString(it)).apply { onClick = secondaryDismissCallback }
    }
    // errorCode goes in as the first argument and cancelCallback as the second to last. The
    // remaining slots get fixed null, false and 0 values.
    return DialogConfig2(
        errorCode, dialogType, null, null, title, dialogMessage, mainAction, secondaryAction,
        null, false, false, null, false, null, cancelCallback, 0
    )
}

fun <T> NDEcogenieResponse<T>.ensureNDError(): NDError {
    return this.ndError ?: NDError(
        code = 900,
        message = ""
    )
}
