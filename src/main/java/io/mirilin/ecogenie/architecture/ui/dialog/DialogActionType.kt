/*
 * Tells a dialog callback which of the four ways closed the dialog.
 */
package io.mirilin.ecogenie.architecture.ui.dialog

enum class DialogActionType {
    MAIN,
    SECONDARY,
    TIMEOUT,
    CANCEL,
}
