/*
 * Hosts the Cube check bottom sheet, which uses its own layout. It forwards the primary tap to
 * postMainAction and the secondary tap to postSecondaryAction on the GeneralCheckViewModel passed
 * to bind.
 */
package io.mirilin.ecogenie.ui.devicesetup.gatewaysetup

import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleOwner

import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.TextButton
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesetup.general.GeneralCheckViewModel

class CheckCubeBottomView(context: Context) : BottomSheetView<GeneralCheckViewModel>(context) {
    override fun getLayoutResId(): Int = R.layout.bottom_sheet_check_cube

    lateinit var viewModel: GeneralCheckViewModel

    private fun bind(contentView: View) {
        // A layout without next_button or secondary_button silently leaves that action unwired,
        // because both lookups are null-safe.
        val nextButton: FilledButton? =
            contentView.findViewById(R.id.next_button)
        nextButton?.setOnClickListener {
            viewModel.postMainAction()
        }
        val secondaryButton: TextButton? =
            contentView.findViewById(R.id.secondary_button)
        secondaryButton?.setOnClickListener {
            viewModel.postSecondaryAction()
        }
    }

    override fun bind(viewModel: GeneralCheckViewModel, lifecycleOwner: LifecycleOwner) {
        // This is stored before wiring because each listener dereferences the lateinit viewModel
        // at click time.
        this.viewModel = viewModel
        bind(getContentView())
    }
}
