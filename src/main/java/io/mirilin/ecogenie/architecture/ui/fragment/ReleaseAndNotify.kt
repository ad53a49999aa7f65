package io.mirilin.ecogenie.architecture.ui.fragment

/**
 * [ReleaseAndNotify] releases the fragment's dialog sequence, then runs [onDismiss]
 */
internal class ReleaseAndNotify(private val fragment: BottomSheetDialogFragment, private val onDismiss: (() -> Unit)?) : () -> Unit {
    override fun invoke(): Unit {
        // Release comes before onDismiss; a null onDismiss means this only releases.
        fragment.sequenceViewModel.release()
        onDismiss?.invoke()
    }
}
