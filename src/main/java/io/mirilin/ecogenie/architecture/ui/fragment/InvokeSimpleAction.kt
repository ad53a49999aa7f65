/*
 * Runs the action of a simple dialog request when invoked.
 */
package io.mirilin.ecogenie.architecture.ui.fragment

import io.mirilin.ecogenie.architecture.ui.dialog.DialogRequest

/**
 * Invoke simple dialog request [DialogRequest.SimpleRequest]'s action
 */
internal class InvokeSimpleAction(private val action: DialogRequest) : () -> Unit {
    /**
     * The request must be a SimpleRequest or the cast throws. A null action does nothing.
     */
    override fun invoke() {
        (action as DialogRequest.SimpleRequest).action?.invoke()
    }
}
