/*
 * Base bottom-sheet settings screen that takes device ids from its arguments, hands them to a view
 * model, and shows load and save results. onCreate reads "uuid" and "hostUuid", shows an error
 * that closes the screen when an id is missing, then calls bindArguments to fill the view model.
 * onViewCreated subscribes observer to viewModel.result, which shows a loading dialog and then
 * either passes data to onDataLoaded or shows an error. Tapping the save item subscribes
 * observerUpdating to observeSettings, which leaves the screen on success. isMenuIconEnabled dims
 * and disables the save item through a menu refresh.
 */
package io.mirilin.ecogenie.ui.devicesettings.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.Observer
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

abstract class BaseSettingsFragment<T, VM : SettingBaseViewModel<T>>: BottomSheetDialogFragment() {
    abstract val viewModel: VM

    abstract fun onDataLoaded(data: T)

    abstract val requiresHostUuid: Boolean

    open val isSaveEnabled: Boolean
        get() = true

    var hostUuid: String = ""

    var uuid: String = ""

    /**
     * Starts true and rebuilds the options menu only when the value really changes;
     * onPrepareOptionsMenu then reads it to style the save item.
     */
    var isMenuIconEnabled: Boolean by object : ObservableProperty<Boolean>(true) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Boolean,
            newValue: Boolean
        ) {
            if (newValue != oldValue) {
                activity?.invalidateOptionsMenu()
            }
        }
    }

    /**
     * Called from onCreate after the ids are read; uuidTrigger is written last, so uuid and
     * hostUuid are already set on the view model when the trigger's value changes.
     */
    open fun bindArguments() {
        viewModel.uuid = uuid
        viewModel.hostUuid = hostUuid
        viewModel.uuidTrigger.value = uuid
    }

    private val actionBack: (
        buttonIndex: Int?,
        action: DialogActionType,
        tag: String?
    ) -> Unit = { _, _, _ ->
        activity?.onBackPressed()
    }

    /**
     * LOADING shows a fullscreen dialog with a 60-second timeout whose callback shows error 901.
     * INTERMEDIATE passes partial data and leaves that dialog open. SUCCESS and ERROR dismiss the
     * dialog first, then deliver the data or show the resource's code.
     */
    internal val observer = Observer<Resource<T>> {
        when (it.status) {
            Status.LOADING -> {
                val tag = 1001
                showFullscreenLoadingDialog(id = tag, showTimeout = 60_000L, loadingCallback = { _, _, _ ->
                    showDialog(
                        requireContext().createGeneralErrorConfig(
                            errorCode = 901
                        )
                    )
                })
            }
            Status.INTERMEDIATE -> {
                it.data?.let { data ->
                    onDataLoaded(data)
                }
            }
            Status.SUCCESS -> {
                dismissDialog {
                    onDataLoaded(it.data as T)
                }
            }
            Status.ERROR -> {
                dismissDialog {
                    showGeneralError(it.code)
                }
            }
            else -> {}
        }
    }

    /**
     * Events with null content are ignored. Success dismisses the loading dialog and then presses
     * back, so a completed save closes the screen.
     */
    val observerUpdating = Observer<Event<Resource<Unit>>> {
        val resource = it.content ?: return@Observer
        when (resource.status) {
            Status.LOADING -> {
                val tag = 1002
                showFullscreenLoadingDialog(id = tag, showTimeout = 60_000L, loadingCallback = { _, _, _ ->
                    showDialog(
                        requireContext().createGeneralErrorConfig(
                            errorCode = 901
                        )
                    )
                })
            }
            Status.SUCCESS -> {
                dismissDialog {
                    activity?.onBackPressed()
                }
            }
            Status.ERROR -> {
                dismissDialog {
                    showGeneralError(resource.code)
                }
            }
            else -> {}
        }
    }

    /**
     * An IllegalArgumentException thrown while building or showing the dialog is printed instead
     * of being thrown to the caller.
     */
    fun showGeneralError(errorCode: Int) {
        try {
            showDialog(
                requireContext().createGeneralErrorConfig(
                    errorCode = errorCode
                )
            )
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostUuid = arguments?.getString("hostUuid") ?: ""
        uuid = arguments?.getString("uuid") ?: ""
        val model = arguments?.get("model") as? NDDeviceModel
        // Without a device uuid (or a required host uuid) show an error that closes the screen
        if (uuid.isEmpty() ||
            requiresHostUuid && hostUuid.isEmpty()) {
            // Both callbacks press back, so the screen closes when the error dialog's button is
            // tapped or when it is cancelled.
            try {
                showDialog(
                    requireContext().createGeneralErrorConfig(
                        errorCode = 900,
                        mainDismissCallback = actionBack,
                        cancelCallback = actionBack
                    )
                )
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        // Runs even after the missing-id error, so in that case the view model gets empty strings.
        bindArguments()
    }

    @CallSuper
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.opt_save) {
            // When saving is turned off, the tap is still reported as handled but nothing is
            // observed.
            if (isSaveEnabled) {
                viewModel.observeSettings().observe(viewLifecycleOwner, observerUpdating)
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    @CallSuper
    final override fun onPrepareOptionsMenu(menu: Menu) {
        if (isMenuIconEnabled) {
            menu.findItem(R.id.opt_save).icon?.alpha = 255
            menu.findItem(R.id.opt_save).isEnabled = true
        } else {
            // An alpha of 130 out of 255 shows the icon at about half opacity to match its
            // disabled state.
            menu.findItem(R.id.opt_save).icon?.alpha = 130
            menu.findItem(R.id.opt_save).isEnabled = false
        }
        super.onPrepareOptionsMenu(menu)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the subscription ends when the view is destroyed and is
        // made again if the view is recreated.
        viewModel.result.observe(viewLifecycleOwner, observer)
    }
}
