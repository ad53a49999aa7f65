/*
 * Queue entries, either a dialog config or empty, each carrying an action.
 */
package io.mirilin.ecogenie.architecture.ui.dialog

sealed class SequenceItem private constructor(val action: () -> Unit) : DialogMarker {
    class ConfigItem(val config: DialogConfig2, action: () -> Unit) : SequenceItem(action)
    class EmptyItem(action: () -> Unit) : SequenceItem(action)
}
