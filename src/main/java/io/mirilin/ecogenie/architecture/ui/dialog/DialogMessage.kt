/*
 * Models dialog message content as either plain text or a view, which may be null.
 */
package io.mirilin.ecogenie.architecture.ui.dialog

import android.view.View

sealed class DialogMessage {
    class TextMessage(val message: String) : DialogMessage()

    class ViewMessage(val view: View?) : DialogMessage()
}
