/*
 * Base bottom sheet for device control menus, with a shared layout that shows the device icon and
 * name and has a stub each subclass fills with its own controls. bind keeps the view model, reads
 * the icon resource and device name from it, then inflates controlLayout into the stub and hands
 * the inflated root to onMenuCreated. The view model's deviceData must be set before bind, because
 * it is lateinit.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.EcnControlConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.coroutines.CoroutineContext

abstract class BaseControlMenuView<VM : DeviceControlMenuViewModel<INFO, T>, T : EcnControlConfig, INFO : NDDeviceDashboardInfo<*>> @JvmOverloads constructor(context: Context) : BottomSheetView<VM>(context), CoroutineScope {
    val scope: CoroutineScope = MainScope()
    /**
     * Coroutines launched from this view use the MainScope context, so they run on the main
     * thread.
     */
    final override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    lateinit var viewModel: VM
    private val deviceIcon by lazy { getContentView().findViewById<ImageView>(R.id.deviceIcon) }
    private val deviceName by lazy { getContentView().findViewById<TextView>(R.id.deviceName) }

    final override fun bind(vm: VM, owner: LifecycleOwner) {
        val deviceCtrlMenuViewModel = vm as DeviceControlMenuViewModel<INFO, T>
        this.viewModel = deviceCtrlMenuViewModel as VM

        deviceIcon.setImageResource(deviceCtrlMenuViewModel.controlIconRes)
        deviceName.text = deviceCtrlMenuViewModel.deviceData.deviceName

        //inflate defined control menu view
        getContentView().findViewById<ViewStub?>(R.id.controlMenuViewStub)?.let {
            it.layoutResource = controlLayout
            onMenuCreated(it.inflate())
        }
    }

    /**
     * Layout resource inflated into the stub; read during bind, so it must be valid by then.
     */
    abstract val controlLayout: Int
    abstract fun onMenuCreated(root: View)

    final override fun getLayoutResId(): Int = R.layout.device_card_control_base_menu
}
