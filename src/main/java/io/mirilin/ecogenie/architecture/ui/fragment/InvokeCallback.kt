package io.mirilin.ecogenie.architecture.ui.fragment

/**
 * Runs [callback] once the showing dialog has been dismissed
 */
internal class InvokeCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Each invoke runs callback once, synchronously, with no added behaviour.
        callback()
    }
}
