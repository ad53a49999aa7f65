/*
 * Runs dialog requests from a view model shared across the activity, one at a time, against this
 * fragment's view. For each request it first dismisses any bottom sheet that is showing, then
 * either builds and shows a new bottom sheet or runs a plain action. The sequence is cleared when
 * the view is created and when the fragment pauses. pendingDialogs is emptied when the view is
 * destroyed.
 */
package io.mirilin.ecogenie.architecture.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import io.mirilin.ecogenie.architecture.ui.dialog.DialogRequest
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.NDBottomSheetDialog

/**
 * A fragment with bottom sheet dialog support.
 */
abstract class BottomSheetDialogFragment : NDBaseFragment() {
    /**
     * Scoped to the hosting activity, so fragments of that activity share one sequence.
     */
    private val viewModelLazy = activityViewModels<NDBottomSheetDialogSequenceViewModel>()

    val sequenceViewModel: NDBottomSheetDialogSequenceViewModel
        get() = viewModelLazy.value

    var pendingDialogs: MutableMap<Any, Any?> = mutableMapOf()

    /**
     * Holds the last created dialog. ShowDialogAction replaces it, and MakeSureDialogNotExists
     * reads it to decide whether to dismiss first.
     */
    var bottomSheetDialog: NDBottomSheetDialog<*, *>? = null
    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        sequenceViewModel.clear()
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer is removed once the view is destroyed.
        sequenceViewModel.currentLive.observe(viewLifecycleOwner, Observer { request ->
            // A showing dialog is dismissed before the next request runs
            val makeSureDialogNotExists = MakeSureDialogNotExists(this)
            when (request) {
                is DialogRequest.BottomSheetRequest<*, *> -> makeSureDialogNotExists(ShowDialogAction(this, request))
                is DialogRequest.SimpleRequest -> makeSureDialogNotExists(InvokeSimpleAction(request))
                // clear() leaves no current request: nothing to show.
                else -> Unit
            }
        })
        return view
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        sequenceViewModel.clear()
    }

    override fun clearCachedEntries() {
        super.clearCachedEntries()
        pendingDialogs.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedEntries()
    }

    /**
     * Enqueues a request that releases the dialog sequence and then runs [action].
     */
    fun dismissBottomSheetDialog(action: (() -> Unit)? = null) {
        // The release happens only when this request runs, after the observer has dismissed any
        // showing dialog.
        sequenceViewModel.enqueue(DialogRequest.SimpleRequest {
            sequenceViewModel.release()
            action?.invoke()
        })
    }
}
