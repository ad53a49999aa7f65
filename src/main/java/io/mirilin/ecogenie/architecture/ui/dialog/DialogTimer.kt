/*
 * Closes the dialog when time runs out, then runs its timeout callback with the status and latest
 * input text; ticks do nothing.
 */
package io.mirilin.ecogenie.architecture.ui.dialog

import android.os.CountDownTimer

class DialogTimer(millis: Long, private val dialog: NDDialog) : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onFinish() {
        dialog.dismiss {
            dialog.config.timeoutCallback?.invoke(dialog.config.status, DialogActionType.TIMEOUT, dialog.inputText)
        }
    }
}
