/*
 * Shows a host device's accessories as a two-column grid of cards in a bottom sheet and decides
 * what happens when a card is tapped. onCreate reads the host and device ids from the arguments.
 * onViewCreated sizes the cards from the screen width, attaches the adapter and observes the view
 * model's accessory detail stream. onItemClick sends a control-button tap on a battery card to a
 * control menu picked by hostDevice's model, and any other tap to a navigation action picked by
 * the accessory model and, for T2MS_M, by card position. Both menu helpers set the clicked view's
 * tag to false while the menu is open and back to true afterwards.
 */
package io.mirilin.ecogenie.ui.main.device.detail.obrevel

import android.os.Bundle
import android.util.SizeF
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.common.navigateDirectionIfAvailable
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.fragment.showBottomSheetDialog
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import app.obrevel.FenravioDeviceInfo
import app.obrevel.DeviceListAdapter
import app.obrevel.HiltFenravioDetailBottomSheetFragment
import app.obrevel.ToFenravioBatteryAction
import app.obrevel.ToFenravioPvAction
import app.obrevel.ToFenravioT2msAction
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.contromenu.H7BatteryControlMenuView
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.contromenu.H7BatteryControlMenuViewModel
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.contromenu.SC5001BatteryControlMenuView
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.contromenu.SC5001BatteryControlMenuViewModel
import io.mirilin.ecogenie.ui.main.device.entry.component.EmptyStateRecyclerView
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import app.listeners2.ViewItemListener
import app.ui.modbusparams.ModbusFragmentObserver
import java.util.Locale

class FenravioDetailFragment : HiltFenravioDetailBottomSheetFragment(), ViewItemListener<DeviceInfo> {
    override val layoutResId: Int? get() = R.layout.fragment_fenravio_detail
    override val menuResId: Int? get() = null

    private lateinit var accessoryRecyclerView: EmptyStateRecyclerView

    private val viewModel: FenravioDetailViewModel by viewModels()
    private var hostUuid = ""
    private var deviceUuid = ""

    /**
     * Its model picks which battery control menu opens, and its deviceUuid takes the place of the
     * accessory's own uuid in the AccessoryInfo sent to that menu. If it is null, control-button
     * taps do nothing.
     */
    var hostDevice: FenravioDeviceInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves the id empty instead of null. Both ids are passed unchanged to
        // the view model and to every navigation action below.
        hostUuid = arguments?.getString("hostUuid").orEmpty()
        deviceUuid = arguments?.getString("uuid").orEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe)
        // Pull-to-refresh is turned off, so new data arrives only through the stream observed at
        // the end of this method.
        swipeRefreshLayout.isEnabled = false

        accessoryRecyclerView = view.findViewById<EmptyStateRecyclerView>(R.id.cardList)
        accessoryRecyclerView.setCurrentGatewayCount(1)
        accessoryRecyclerView.setupGridItemDecoration(
            R.dimen.device_entry_accessory_grid_view_space,
            R.dimen.device_entry_accessory_grid_view_item_space
        )
        val currentContext = requireActivity()

        val screenWidth = currentContext.resources.displayMetrics.widthPixels.toFloat()
        // Card width divided by card height
        val cardAspectRatio = 0.7591f
        val totalMarginWidth =
            currentContext.resources.getDimension(R.dimen.device_entry_accessory_grid_view_space) * 2
        val totalItemSpacing =
            currentContext.resources.getDimension(R.dimen.device_entry_accessory_grid_view_item_space) * 4
        // Two cards share the width left after removing twice the outer space and four times the
        // item space. For example, with a 1080 px screen, 16 px outer space and 8 px item space,
        // the width is (1080 - 32 - 32) / 2 = 508 px and the height is 508 / 0.7591 ≈ 669 px.
        val cardWidth = (screenWidth - totalMarginWidth - totalItemSpacing) / 2
        val cardHeight = cardWidth / cardAspectRatio
        val adapter = DeviceListAdapter(SizeF(cardWidth, cardHeight))
        adapter.listener = this
        accessoryRecyclerView.adapter = adapter

        // The observer is bound to viewLifecycleOwner, so updates stop once the view is destroyed,
        // and a new view observes again.
        viewModel.getAccessoryFenravioDetail(uuid = deviceUuid, hostUuid = hostUuid)
            .observe(viewLifecycleOwner, ModbusFragmentObserver(adapter, this, 2))
    }

    override fun onItemClick(view: View?, position: Int, data: DeviceInfo?) {
        // A null item ends the click here.
        val device = data ?: return
        // A null view has no id, so it matches no case and takes the else branch like a tap on the
        // card body.
        when (view?.id) {
            R.id.controlButton -> {
                // The control button only acts on STG_BATTERY accessories. Taps on it for any
                // other model are ignored.
                if (device.deviceModel == NDDeviceModel.STG_BATTERY) {
                    // The latest dashboard info is serialized to JSON with Moshi so the menu
                    // receives it as a string. A null host uuid becomes an empty string.
                    val accessoryInfo = AccessoryInfo(
                        device.deviceHostUuid ?: "",
                        hostDevice?.deviceUuid ?: device.deviceUuid,
                        device.deviceName,
                        NDDeviceModel.STG_BATTERY,
                        device.deviceOnlineStatus,
                        null,
                        EcogenieMoshiProvider.moshi.adapter(
                            NDStgBatteryDashboardInfo::class.java
                        ).toJson(device.getLatestDashboardInfo<NDStgBatteryDashboardInfo>()),
                        2,
                        device.getGenerateAt()
                    )

                    // Only FENRAVIO_H7 and FENRAVIO_SC5001 hosts have a menu. A null hostDevice or
                    // any other model ends the tap here.
                    when (hostDevice?.deviceModel) {
                        NDDeviceModel.FENRAVIO_H7 -> {
                            showH7BatteryControlMenu(view, accessoryInfo, device.deviceName)
                        }

                        NDDeviceModel.FENRAVIO_SC5001 -> {
                            showSC5001BatteryControlMenu(view, accessoryInfo, device.deviceName)
                        }

                        else -> {

                        }
                    }
                }
            }

            else -> {
                // Every destination is built from this fragment's own deviceUuid and hostUuid, not
                // from the tapped item's ids. The accessory model only decides which screen opens.
                when (device.deviceModel) {
                    NDDeviceModel.SOLAR_PW -> {
                        findNavController().navigateDirectionIfAvailable(
                            ToFenravioPvAction(
                                deviceUuid = deviceUuid,
                                hostUuid = hostUuid
                            )
                        )
                    }

                    NDDeviceModel.STG_BATTERY -> {
                        findNavController().navigateDirectionIfAvailable(
                            ToFenravioBatteryAction(deviceUuid = deviceUuid)
                        )
                    }

                    NDDeviceModel.T2MS_M -> {
                        // The position picks which scope pair the T2MS screen shows. Position 2
                        // opens the load usage scopes and position 3 opens the CT usage scopes.
                        // Any other position does nothing.
                        when (position) {
                            2 -> {
                                findNavController().navigateDirectionIfAvailable(
                                    ToFenravioT2msAction(
                                        deviceUuid = deviceUuid,
                                        scopeNormalUsage = NDDeviceScope.LOAD_NORMAL_USAGE,
                                        scopeReverseUsage = NDDeviceScope.LOAD_REVERSE_USAGE
                                    )
                                )
                            }

                            3 -> {
                                findNavController().navigateDirectionIfAvailable(
                                    ToFenravioT2msAction(
                                        deviceUuid = deviceUuid,
                                        scopeNormalUsage = NDDeviceScope.CT_NORMAL_USAGE,
                                        scopeReverseUsage = NDDeviceScope.CT_REVERSE_USAGE
                                    )
                                )
                            }
                        }
                    }

                    else -> {

                    }
                }
            }
        }
    }

    /**
     * The tag is set to false when the menu's view model is set up. It goes back to true after
     * every response, whether it succeeded or failed, and also when the sheet is dismissed, so it
     * reads true once the menu is no longer in use.
     */
    private fun showH7BatteryControlMenu(view: View?, accessoryInfo: AccessoryInfo, deviceName: String?) {
        showBottomSheetDialog<H7BatteryControlMenuView, H7BatteryControlMenuViewModel>(setUpViewModel = { menuViewModel ->
            view?.tag = false
            menuViewModel.updateDeviceData(accessoryInfo)
            menuViewModel.responseListener = { response ->
                if (!response.isSuccessful) {
                    // Codes 902 and 903 get the general error dialog built for that code. Any
                    // other failing code gets the control-failure dialog with the device name
                    // formatted in, and the response code is used as the dialog id. A successful
                    // response shows no dialog.
                    if (response.code == 902 || response.code == 903) {
                        showDialog(requireContext().createGeneralErrorConfig(response.code))
                    } else {
                        showActionDialog(
                            id = response.code,
                            dialogTitle = getString(R.string.device_control_fail_title),
                            messageString = String.format(
                                Locale.getDefault(),
                                getString(R.string.device_control_fail_description),
                                deviceName
                            ),
                            mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok))
                        )
                    }
                }
                view?.tag = true
            }
        }, onDismissed = {
            view?.tag = true
        })
    }

    /**
     * This works the same way as the H7 menu but with the SC5001 view and view model types. The
     * tag handling and the error dialogs are written out twice, so a change to one must be
     * repeated in the other.
     */
    private fun showSC5001BatteryControlMenu(view: View?, accessoryInfo: AccessoryInfo, deviceName: String?) {
        showBottomSheetDialog<SC5001BatteryControlMenuView, SC5001BatteryControlMenuViewModel>(setUpViewModel = { menuViewModel ->
            view?.tag = false
            menuViewModel.updateDeviceData(accessoryInfo)
            menuViewModel.responseListener = { response ->
                if (!response.isSuccessful) {
                    if (response.code == 902 || response.code == 903) {
                        showDialog(requireContext().createGeneralErrorConfig(response.code))
                    } else {
                        showActionDialog(
                            id = response.code,
                            dialogTitle = getString(R.string.device_control_fail_title),
                            messageString = String.format(
                                Locale.getDefault(),
                                getString(R.string.device_control_fail_description),
                                deviceName
                            ),
                            mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok))
                        )
                    }
                }
                view?.tag = true
            }
        }, onDismissed = {
            view?.tag = true
        })
    }

}
