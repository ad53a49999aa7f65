package io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

/**
 * BottomSheetView:
 *  - Lazy-inflates the layout.
 *  - Provides references to ViewModel for binding.
 *  - Has dismissHandler for the dialog logic.
 */
abstract class BottomSheetView<VM : ViewModel>(
    val context: Context
) {
    /**
     * NDBottomSheetDialog assigns this before calling bind.
     */
    lateinit var lifecycleOwner: LifecycleOwner
    /**
     * Null until a container assigns it; until then dismiss and cancel do nothing.
     */
    var dismissHandler: (((() -> Unit)?) -> Unit)? = null
    var cancelHandler: (((() -> Unit)?) -> Unit)? = null

    /**
     * Inflated once, on first access, with no parent. Every later call returns the same View.
     */
    private val inflatedView by lazy {
        LayoutInflater.from(context).inflate(getLayoutResId(), null)
    }

    @LayoutRes
    abstract fun getLayoutResId(): Int
    abstract fun bind(viewModel: VM, lifecycleOwner: LifecycleOwner)

    /**
     * Called by the container to dismiss
     * @param afterDismiss The callback after dismissed
     */
    fun dismiss(afterDismiss: (() -> Unit)?) {
        // Always hands the handler a non-null lambda, even when afterDismiss is null.
        dismissHandler?.invoke { afterDismiss?.invoke() }
    }

    fun cancel(){
        // Passes null: cancelling has no after-callback.
        cancelHandler?.invoke(null)
    }

    /**
     * Return the lazy-inflated contentView
     */
    fun getContentView(): View = inflatedView
}
