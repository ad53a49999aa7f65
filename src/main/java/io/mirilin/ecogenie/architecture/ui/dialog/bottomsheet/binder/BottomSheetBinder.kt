package io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder

import androidx.lifecycle.ViewModel

/**
 * What a bottom sheet shows: its [view], the [viewModel] the view binds to, and the handlers the
 * hosting NDBottomSheetDialog sets for dismiss and cancel.
 */
class BottomSheetBinder<VM : ViewModel, VIEW : BottomSheetView<VM>> @JvmOverloads constructor(
    val view: VIEW,
    val viewModel: VM,
    var dismissHandler: (((() -> Unit)?) -> Unit)? = null,
    var cancelHandler: (((() -> Unit)?) -> Unit)? = null,
)
