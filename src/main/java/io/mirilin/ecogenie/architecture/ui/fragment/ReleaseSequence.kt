/*
 * Gives the release as a callback; the activity-scoped view model is looked up only when invoked.
 */
package io.mirilin.ecogenie.architecture.ui.fragment

/**
 * Releases [fragment]'s dialog sequence
 */
internal class ReleaseSequence(private val fragment: BottomSheetDialogFragment) : () -> Unit {
    override fun invoke(): Unit = fragment.sequenceViewModel.release()
}
