package io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetBinder

/**
 * A reusable dialog that:
 * 1) Binds the ViewModel stored in [BottomSheetBinder].
 * 2) Inflates a [BottomSheetView] content.
 * 3) Presents it in a [BottomSheetDialog].
 */
class NDBottomSheetDialog<VM : ViewModel, VIEW : BottomSheetView<VM>>(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    val binder: BottomSheetBinder<VM, VIEW>
) {
    /**
     * Created at construction, so init can set its content right away.
     */
    val dialog = BottomSheetDialog(context, R.style.AppTheme_BottomSheetDialog)

    init {
        // Both handlers must be assigned here, before the view copies them further down. Otherwise
        // the view would keep its earlier values.
        binder.dismissHandler = ::dismissDialog
        // Ignores the callback argument, so cancel never runs an after-callback.
        binder.cancelHandler = { dialog.cancel() }
        // Bind to the ViewModel once, so changes update UI
        with(binder.view) {
            // Set the lateinit owner before bind. Reading it earlier throws
            // UninitializedPropertyAccessException.
            this.lifecycleOwner = lifecycleOwner
            bind(binder.viewModel, lifecycleOwner)
            dialog.setContentView(
                getContentView()
            )
            // Deferred until the content sits inside the sheet container. If the parent isn't a
            // FrameLayout, the behaviour is left unchanged.
            getContentView().post {
                // The dialog wraps the content in its bottom sheet container
                val bottomSheet = getContentView().parent as? FrameLayout
                bottomSheet?.let { sheet ->
                    val behavior = BottomSheetBehavior.from(sheet)
                    // Disable dragging so it doesn't collapse
                    behavior.isDraggable = false
                    behavior.isHideable = false
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }


        // Listen for the dialog dismiss/cancel
        binder.view.dismissHandler = binder.dismissHandler
        binder.view.cancelHandler = binder.cancelHandler
        // view.cancel() routes back through cancelHandler, which calls dialog.cancel() again.
        dialog.setOnCancelListener {
            binder.view.cancel()
        }
    }

    fun dismissDialog(onDismissed: (() -> Unit)?) {
        // Replaces any earlier dismiss listener, so only the latest onDismissed runs.
        dialog.setOnDismissListener {
            // Called once the dialog has been dismissed
            onDismissed?.invoke()
        }
        dialog.dismiss()
    }

    fun isShowing() = dialog.isShowing
}
