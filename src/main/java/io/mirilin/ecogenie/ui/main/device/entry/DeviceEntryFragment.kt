/*
 * Shows a looping, swipeable pager of gateways above a two-column grid of accessory cards, driven
 * by activity-scoped view models. Gateway resources from fetchDevicesUseCase.gatewayInfos go
 * through onGatewayListStatus, which fills the pager, sets the indicator and swiping, consumes any
 * pending device id and toggles the empty state. Tapping a gateway writes it to messageLiveData,
 * which is switch-mapped into the accessory list shown by the card adapter. When a coach hint is
 * shown, a back callback is registered that hides the coach instead of leaving. The view getters
 * call requireView on every read, so they may only be used while the view exists.
 */
package io.mirilin.ecogenie.ui.main.device.entry

import android.content.Intent
import android.os.Bundle
import android.util.SizeF
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.switchMap
import androidx.navigation.fragment.findNavController
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.common.navigateDirectionIfAvailable
import app.navigation.deviceentry.AccessoryHintRunnable
import app.navigation.deviceentry.AccessoryListMapper
import app.navigation.deviceentry.ActionDeviceEntryToNetworkSettingsActivity
import app.navigation.deviceentry.BaseDeviceEntryFragment
import app.navigation.deviceentry.DeviceEntryProgressObserver
import app.navigation.deviceentry.DeviceEntryRefreshObserver
import coroutines.Coroutines
import io.mirilin.ecogenie.architecture.ui.fragment.setupActionBar
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.component.adapter.InfinityLoopAdapter
import io.mirilin.ecogenie.ui.devicesetup.DeviceSetupActivity
import io.mirilin.ecogenie.ui.devicesetup.general.MultiFragmentObserver
import io.mirilin.ecogenie.ui.main.MainActivityViewModel
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardAdapter
import io.mirilin.ecogenie.ui.main.device.entry.component.EmptyStateRecyclerView
import io.mirilin.ecogenie.ui.main.device.entry.component.GatewayAdapter
import io.mirilin.ecogenie.ui.main.device.entry.component.LoopIndicator
import io.mirilin.ecogenie.ui.main.device.settingmenu.SettingMenuViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import kotlinx.coroutines.CoroutineScope
import app.ui.modbusparams.ModbusFragmentObserver
import app.listeners2.ViewItemListener
import io.mirilin.ecogenie.architecture.util.Resource

class DeviceEntryFragment : BaseDeviceEntryFragment(), CoroutineScope {
    override val layoutResId: Int? get() = R.layout.fragment_device_entry
    override val menuResId: Int? get() = R.menu.device_entry_options

    /**
     * The scope is created once per fragment instance, and coroutineContext delegates to it, so
     * coroutines launched through this fragment use that context.
     */
    private val coroutineScopeHolder = Coroutines.createScope()
    override val coroutineContext get() = coroutineScopeHolder.coroutineContext

    /**
     * Refers to the same view as the accessoryList getter but is cached in onViewCreated; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var accessoryRecyclerView: EmptyStateRecyclerView

    // The layout's views, looked up where they are used.
    private val gatewayPager: ViewPager2 get() = requireView().findViewById(R.id.gatewayPager)
    private val gatewayIndicator: LoopIndicator get() = requireView().findViewById(R.id.gatewayIndicator)
    private val swipe: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe)
    private val accessoryList: EmptyStateRecyclerView get() = requireView().findViewById(R.id.accessoryList)
    private val emptyDevicePlaceholder: View get() = requireView().findViewById(R.id.emptyDevicePlaceholder)
    private val emptyDeviceIcon: ImageView get() = requireView().findViewById(R.id.emptyDeviceIcon)
    private val emptyDeviceMessage: TextView get() = requireView().findViewById(R.id.emptyDeviceMessage)
    val addDeviceHint: TextView get() = requireView().findViewById(R.id.addDeviceHint)

    val deviceEntryViewModel: DeviceEntryViewModel by activityViewModels()

    val mainViewModel by activityViewModels<MainActivityViewModel>()

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; results go to DeviceEntryCallbacks.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DeviceEntryCallbacks(this))

    private val settingMenuViewModel by viewModels<SettingMenuViewModel>()

    var coachMenuItem: MenuItem? = null
    var addDeviceMenuItem: MenuItem? = null

    /**
     * Starts enabled but receives back presses only after setBackCallbackEnabled(true) adds it to
     * the activity's dispatcher.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            mainViewModel.hideCoach()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The non-null assertion relies on the base class inflating a view from layoutResId.
        val v = super.onCreateView(inflater, container, savedInstanceState)!!
        setupActionBar(v, R.id.deviceToolBar, null)
        setUpButtonVisible(false)
        return v
    }

    /**
     * The callback is added without a lifecycle owner, so it stays registered until remove is
     * called, here or in onDestroyView.
     */
    fun setBackCallbackEnabled(enabled: Boolean) {
        if (enabled)
            requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        else backPressedCallback.remove()
    }

    override fun onDestroyView() {
        // Removed before the view goes away; otherwise the activity would keep routing back
        // presses to hideCoach after this screen is gone.
        backPressedCallback.remove()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accessoryRecyclerView = view.findViewById(R.id.accessoryList)

        mainViewModel.coachShown.observe(viewLifecycleOwner, DeviceEntryProgressObserver(this, 1))
        mainViewModel.coachViewStateLive.observe(viewLifecycleOwner, DeviceEntryObserver(this, 0))

        // Turning off clipping lets neighbouring gateway pages draw into the pager's padding, and
        // the offscreen limit of 3 keeps those pages laid out.
        gatewayPager.clipToPadding = false
        gatewayPager.clipChildren = false
        gatewayPager.offscreenPageLimit = 3
        deviceEntryViewModel.refreshingStatus.observe(viewLifecycleOwner, DeviceEntryRefreshObserver(this, 1))

        swipe.setOnRefreshListener(DeviceEntryCallbacks(this))
        val gatewayAdapter = GatewayAdapter()
        // The listener's generic type cannot be checked at runtime, hence the suppressed cast.
        @Suppress("UNCHECKED_CAST")
        gatewayAdapter.listener = DeviceEntryClickListener(this) as ViewItemListener<GatewayInfo>
        gatewayPager.adapter = gatewayAdapter
        // A tapped gateway becomes the new messageLiveData value, which swaps the accessory source
        // observed below.
        gatewayAdapter.onItemClickListener = {
            deviceEntryViewModel.messageLiveData.value = it
        }
        InfinityLoopAdapter.AdapterMediator(gatewayAdapter, gatewayPager, gatewayIndicator).attach()
        deviceEntryViewModel.fetchDevicesUseCase.gatewayInfos.observe(viewLifecycleOwner) {
            onGatewayListStatus(this, gatewayAdapter, it)
        }

        accessoryRecyclerView.setupGridItemDecoration(R.dimen.device_entry_accessory_grid_view_space, R.dimen.device_entry_accessory_grid_view_item_space)
        // Card width is the screen width minus two outer spaces and four item spaces, split into
        // two columns; height is width / 0.75910. Example: 1080 px wide, outer 16 px, item 8 px
        // gives (1080 - 32 - 32) / 2 = 508 px wide and about 669 px high.
        val displayMetrics = requireActivity().resources.displayMetrics
        val space = requireActivity().resources.getDimension(R.dimen.device_entry_accessory_grid_view_space) * 2f
        val itemSpace = requireActivity().resources.getDimension(R.dimen.device_entry_accessory_grid_view_item_space) * 4f
        val spanWidth = (displayMetrics.widthPixels - space - itemSpace) / 2f
        val spanSize = SizeF(spanWidth, spanWidth / 0.75910f)
        val deviceAdapter = DeviceCardAdapter(spanSize)
        deviceAdapter.listener = DeviceEntryClickListener(this)

        accessoryRecyclerView.setEmptyView(emptyDevicePlaceholder)
        accessoryRecyclerView.adapter = deviceAdapter

        // switchMap drops the previous accessory source each time messageLiveData changes, so only
        // the latest gateway's list reaches the adapter.
        deviceEntryViewModel.messageLiveData.switchMap(AccessoryListMapper(deviceEntryViewModel)).observe(
            viewLifecycleOwner, MultiFragmentObserver(deviceAdapter, this, 3)
        )
    }

    /**
     * The placeholder has the opposite visibility to the icon and message: when they are shown it
     * is gone, and the reverse.
     */
    fun setEmptyStateVisible(isVisible: Boolean) {
        emptyDeviceIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
        emptyDeviceMessage.visibility = if (isVisible) View.VISIBLE else View.GONE
        emptyDevicePlaceholder.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Both lookups are null-safe, so a menu without these ids does not crash; the add item is
        // shown and the coach item starts hidden.
        coachMenuItem = menu.findItem(R.id.opt_add_device_coach)
        addDeviceMenuItem = menu.findItem(R.id.opt_add_device)?.apply {
            isVisible = true
        }
        coachMenuItem?.isVisible = false
    }

    /**
     * Returns true for every item, so even unhandled ids are consumed here; the coach item hides
     * the coach before launching the same setup activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.opt_add_device -> {
                activityResultLauncher.launch(Intent(activity, DeviceSetupActivity::class.java))
            }
            R.id.opt_add_device_coach -> {
                mainViewModel.hideCoach()
                activityResultLauncher.launch(Intent(activity, DeviceSetupActivity::class.java))
            }
        }
        return true
    }

    /**
     * Each call adds another observer on the LiveData returned by syncGatewayInfo, tied to the
     * view lifecycle.
     */
    fun openGatewayNetworkSetting(uuid: String) {
        deviceEntryViewModel.syncGatewayInfo(uuid).observe(viewLifecycleOwner, ModbusFragmentObserver(this, uuid, 3))
    }

    fun openLocationSetting(uuid: String) {
        deviceEntryViewModel.syncGatewayInfo(uuid).observe(
            viewLifecycleOwner,
            DeviceEntryObserver(this, 1)
        )
    }

    companion object {
        /**
         * Compared with the value that applyListVisibility passes to its callback.
         */
        const val zeroIndex = 0

        /**
         * Only SUCCESS is acted on; when the callback gets zeroIndex it enables the back callback,
         * sets the accessory coach text and posts AccessoryHintRunnable to run after the hint's
         * pending layout.
         */
        @JvmStatic
        fun onAccessoryListStatus(resource: Resource<*>, fragment: DeviceEntryFragment, accessories: List<Any?>) {
            // A diff that ends after another tab is picked finds the page's view gone.
            if (fragment.view == null) return
            when (resource.status) {
                Status.SUCCESS -> DeviceEntryUtils.applyListVisibility(fragment.accessoryList, accessories) {
                        if (it == zeroIndex) {
                            fragment.setBackCallbackEnabled(true)
                            fragment.addDeviceHint.setText(R.string.device_coach_accessory)
                            fragment.addDeviceHint.post(AccessoryHintRunnable(fragment))
                        }
                    }
                else -> Unit
            }
        }

        @JvmStatic
        fun onGatewayListStatus(fragment: DeviceEntryFragment, gatewayAdapter: GatewayAdapter, res: Resource<List<GatewayInfo>>) {
            // Missing data is treated as an empty list, so every branch can pass a non-null list
            // to the adapter.
            val currentList = res.data ?: emptyList()
            when (res.status) {
                // LOADING and ERROR only refresh the adapter, leaving indicator, swiping and empty
                // state as they were.
                Status.LOADING -> gatewayAdapter.setGateways(currentList)
                Status.INTERMEDIATE, Status.SUCCESS -> {
                    // The indicator appears only for two or more gateways; INVISIBLE keeps its
                    // space in the layout.
                    fragment.gatewayIndicator.visibility = if (currentList.size > 1) View.VISIBLE else View.INVISIBLE
                    if (res.status == Status.SUCCESS) {
                        // Swiping is updated only on SUCCESS, so an INTERMEDIATE result keeps the
                        // previous setting.
                        fragment.gatewayPager.setUserInputEnabled(currentList.size > 1)
                    }

                    // The pending id is cleared even when no gateway matches, so it is used at
                    // most once. Example: a match at index 2 sets currentPosition to 3.
                    val pendingPosition = currentList.indexOfFirst { it.uuid == fragment.mainViewModel.pendingDeviceId }
                    fragment.mainViewModel.pendingDeviceId = ""
                    if (pendingPosition > -1) {
                        gatewayAdapter.currentPosition = pendingPosition + 1
                    }
                    gatewayAdapter.setGateways(currentList)
                    fragment.accessoryRecyclerView.setCurrentGatewayCount(currentList.size)
                    // The empty state is shown only for a successful, empty result; an empty
                    // INTERMEDIATE result hides it.
                    if (res.status == Status.SUCCESS && currentList.isEmpty()) {
                        DeviceEntryUtils.applyListVisibility(fragment.accessoryList, currentList) {
                            if (it == zeroIndex) {
                                fragment.setBackCallbackEnabled(true)
                                fragment.addDeviceHint.setText(R.string.device_coach_gateway)
                                // The empty state is set right away and again from the hint's
                                // message queue, so the later call runs after work already queued
                                // on that view.
                                fragment.addDeviceHint.post { fragment.setEmptyStateVisible(true) }
                                fragment.setEmptyStateVisible(true)
                            }
                        }
                    } else {
                        fragment.setEmptyStateVisible(false)
                    }
                }
                Status.ERROR -> gatewayAdapter.setGateways(currentList)
            }
        }

        /**
         * SUCCESS and ERROR both dismiss the dialog and then navigate if data is present, so an
         * error that still carries gateway data opens the network settings. setupFinished is false
         * only for an UNFINISHED online status. LOADING shows the fullscreen loading dialog.
         */
        @JvmStatic
        fun onGatewayNetworkStatus(fragment: DeviceEntryFragment, gatewayId: String, res: Resource<GatewayInfo>) {
            when (res.status) {
                Status.SUCCESS, Status.ERROR -> fragment.dismissDialog {
                    val gatewayInfo = res.data ?: return@dismissDialog
                    fragment.findNavController().navigateDirectionIfAvailable(
                        ActionDeviceEntryToNetworkSettingsActivity(
                            uuid = gatewayId,
                            hostUuid = null,
                            model = gatewayInfo.model,
                            setupFinished = gatewayInfo.onlineStatus != NDDevice.OnlineStatus.UNFINISHED,
                        )
                    )
                }
                Status.LOADING -> fragment.showFullscreenLoadingDialog(0)
                else -> Unit
            }
        }
    }
}
