/*
 * A single-method command; calling execute performs its one action.
 */
package io.mirilin.ecogenie.ui.main.device.entry.component

interface Action {
    fun execute()
}
