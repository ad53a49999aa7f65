/*
 * Base fragment that inflates a subclass's layout and optional menu, and shows dialogs one at a
 * time through a fragment-scoped queue view model. Callers enqueue requests with showDialog,
 * dismissDialog or the helper builders. The observer set up in onCreateView takes each current
 * queue item and either shows an NDDialog or runs an action, first dismissing any dialog still on
 * screen. The dialog on screen is kept in `dialog`: configuration changes resize its window, and
 * onPause dismisses it and clears the queue.
 */
package io.mirilin.ecogenie.architecture.ui.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.DialogShowListener
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.dialog.SequenceItem

abstract class NDBaseFragment : Fragment() {

    /**
     * When non-null, onCreateView turns the options menu on and onCreateOptionsMenu inflates this
     * resource; null leaves the fragment with no menu.
     */
    abstract val menuResId: Int?

    abstract val layoutResId: Int?

    var dialog: NDDialog? = null

    /**
     * Free-form store for subclasses, emptied by clearCachedEntries on every onDestroyView, so
     * entries last no longer than the view.
     */
    val cachedEntries = mutableMapOf<Any, Any>()

    /**
     * Scoped to this fragment, created on first access through the dialogViewModel getter.
     */
    private val dialogViewModelLazy = viewModels<NDDialogSequenceViewModel>()

    val dialogViewModel: NDDialogSequenceViewModel
        get() = dialogViewModelLazy.value

    /** The view of this fragment's layout with [id]. */
    fun <T : View> findCachedView(@IdRes id: Int): T = requireView().findViewById(id)

    fun navigateBack() {
        // findNavController needs an attached fragment, so a detached fragment skips navigation
        // instead of failing.
        if (this.isAdded) {
            findNavController().navigateUp()
        }
    }

    open fun clearCachedEntries() {
        cachedEntries.clear()
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Resets the queue before the new view starts observing; the else branch below covers the
        // empty state this leaves.
        dialogViewModel.clear()
        menuResId?.let {
            setHasOptionsMenu(true)
        }

        // Bound to viewLifecycleOwner, so the observer stops with the view. A ConfigItem is shown
        // only while a context exists, and an EmptyItem's action runs once any visible dialog is
        // gone.
        dialogViewModel.currentLive.observe(viewLifecycleOwner) { item ->
            when (item) {
                is SequenceItem.ConfigItem -> makeSureDialogNotExists {
                    context?.let { context ->
                        internalShowDialog(context, item)
                    }
                }
                is SequenceItem.EmptyItem -> makeSureDialogNotExists {
                    item.action?.invoke()
                }
                // clear() leaves no current item: nothing to show.
                else -> Unit
            }
        }

        // A null layoutResId is a subclass error and throws. attachToRoot is false because the
        // fragment manager adds the returned view itself.
        return layoutResId?.let {
            inflater.inflate(it, container, false)
        } ?: throw IllegalStateException("need override the layoutResource attribute.")
    }

    /** Runs the callback right away, or only after the dialog still on screen is dismissed. */
    fun makeSureDialogNotExists(callback: () -> Unit) {
        if (dialog?.isShowing() == true) {
            dialog?.dismiss {
                callback()
            }
        } else {
            callback()
        }
    }

    private fun internalShowDialog(context: Context, item: SequenceItem.ConfigItem) {
        // The dialog is built and returned even when the fragment is not added, but it is only
        // shown while added; item.action goes to the show listener.
        fun createDialogAndShow() = NDDialog(context, item.config).apply {
            if (this@NDBaseFragment.isAdded) {
                dialog.setOnShowListener(DialogShowListener(this@apply, item.action))
                dialog.show()
            }
        }

        // A visible dialog is replaced only from its dismiss callback, so the old one is gone
        // before the new one is created and stored.
        if (dialog?.isShowing() == true) {
            dialog?.dismiss {
                dialog = createDialogAndShow()
            }
        } else {
            dialog = createDialogAndShow()
        }
    }


    /**
     * Navigates to the destination whose id matches the menu item, and falls back to the default
     * handling when NavigationUI does not handle it.
     */
    override fun onOptionsItemSelected(item: MenuItem) = NavigationUI.onNavDestinationSelected(item, requireView().findNavController())
        || super.onOptionsItemSelected(item)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menuResId?.let {
            inflater.inflate(it, menu)
        }
    }

    fun setUpButtonVisible(enable: Boolean = false) {
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(enable)
    }

    /**
     * Sets title visibility and the title resource together; with the defaults the title is
     * hidden.
     */
    fun hideActionBarTitle(enable: Boolean = false, titleRes: Int = 0) {
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            setDisplayShowTitleEnabled(enable)
            setTitle(titleRes)
        }
    }

    /**
     * Queued like any dialog, so the dismissal waits its turn; when reached, the current dialog is
     * dismissed, then release and the caller's callback run.
     */
    fun dismissDialog(callback: (() -> Unit)? = null) {
        dialogViewModel.enqueue(SequenceItem.EmptyItem {
            dialogViewModel.release()
            callback?.invoke()
        })
    }

    /**
     * Wraps the caller's callback so release runs before it when the item's action fires.
     */
    fun showDialog(config: DialogConfig2, callback: (() -> Unit)? = null) {
        dialogViewModel.enqueue(SequenceItem.ConfigItem(config) {
            dialogViewModel.release()
            callback?.invoke()
        })
    }

    fun showActionDialog(
        id: Int,
        type: NDDialog.Type = NDDialog.Type.VERTICAL_ACTION,
        dialogTitle: String,
        messageString: String,
        mainAction: DialogConfig.ActionConfig,
        dismissAction: DialogConfig.ActionConfig? = null,
        callback: ((Int, DialogActionType, String?) -> Unit)? = null,
        orientation: Int = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT,
        finishedAction: (() -> Unit)? = null
    ) {
        // The caller's callback is passed on as the cancel callback, and dismissAction becomes the
        // secondary button.
        val message = DialogMessage.TextMessage(messageString)
        val config = DialogConfig2(
            id,
            type,
            title = dialogTitle,
            message = message,
            mainAction = mainAction,
            secondaryAction = dismissAction,
            cancelCallback = callback,
            dialogOrientation = orientation
        )
        showDialog(config, finishedAction)
    }

    fun showFullscreenLoadingDialog(
        id: Int,
        isCancelable: Boolean = false,
        showTimeout: Long? = null,
        autoDismiss: Boolean = true,
        loadingMessage: String? = null,
        loadingCallback: ((Int, DialogActionType, String?) -> Unit)? = null,
        callback: ((Int, DialogActionType, String?) -> Unit)? = null,
        orientation: Int = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT,
        finishedAction: (() -> Unit)? = null
    ) {
        // One flag controls both back-press and outside-touch cancelling; a null message becomes
        // an empty title.
        val config = DialogConfig2(
            id,
            NDDialog.Type.FULLSCREEN_LOADING,
            title = loadingMessage.orEmpty(),
            isCancelable = isCancelable,
            isOutsideCancelable = isCancelable,
            timeout = showTimeout,
            dismissAfterTimeout = autoDismiss,
            timeoutCallback = loadingCallback,
            cancelCallback = callback,
            dialogOrientation = orientation
        )
        showDialog(config, finishedAction)
    }

    fun showInputDialog(
        dialogId: Int,
        title: String,
        maxLength: Int,
        submitAction: DialogConfig.ActionConfig,
        cancelAction: DialogConfig.ActionConfig?,
        inputConfig: DialogConfig.MessageConfig,
        onInputTextCold: ((Int, DialogActionType, String?) -> Unit)? = null,
        finishedAction: (() -> Unit)? = null
    ) {
        // Orientation is fixed to user portrait, unlike the other builders.
        val config = DialogConfig2(
            dialogId,
            NDDialog.Type.INPUT,
            title = title,
            mainAction = submitAction,
            secondaryAction = cancelAction,
            inputAction = inputConfig,
            cancelCallback = onInputTextCold,
            dialogOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        )
        showDialog(config, finishedAction)
    }

    @CallSuper
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies full width and wrapped height to the current dialog's window; copyFrom keeps
        // its other attributes.
        dialog?.let { dialog ->
            WindowManager.LayoutParams().apply {
                copyFrom(dialog.dialog.window?.attributes)
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }.also {
                dialog.dialog.window?.attributes = it
            }
        }
    }

    override fun onPause() {
        // Hides the soft keyboard using the focused view's window token, or a new unattached
        // View's token when nothing has focus.
        activity?.let { repeat ->
            (when (repeat.run { currentFocus != null }) {
                true -> repeat.currentFocus!!.windowToken
                else -> View(repeat).windowToken
            }).let {
                (repeat.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(it, 0)
            }
        }
        super.onPause()
        // Dismisses with no callback, then clears the queue so pending items are not shown after
        // the pause.
        dialog?.dismiss(null)
        dialogViewModel.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedEntries()
    }


}
