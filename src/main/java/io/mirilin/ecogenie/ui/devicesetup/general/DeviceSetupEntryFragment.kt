/*
 * Shows a grid of device types the user can add, grouped under collapsible section headers, and
 * opens a setup flow for the tapped device. onViewCreated connects a DeviceTypeAdapter to the grid
 * and merges two LiveData sources from AppAttrViewModel into one list that the adapter observes.
 * onResume runs the use case that fills deviceListResult, so the list is requested again on every
 * resume. A header tap either shows an info dialog or toggles that section by replacing its item
 * in deviceListItems. The change then flows back to the adapter through the same merged LiveData.
 */
package io.mirilin.ecogenie.ui.devicesetup.general

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import devicesetup.SetupEntryFragmentBase
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.feneecohome.databinding.FragmentDeviceSetupEntryBinding
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceTypeAdapter.DeviceDataType
import io.mirilin.ecogenie.ui.main.device.entry.component.EmptyStateRecyclerView
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice
import app.list.SpanSizeProvider
import app.listeners2.ViewItemListener
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class DeviceSetupEntryFragment : SetupEntryFragmentBase() {
  override val layoutResId: Int? = R.layout.fragment_device_setup_entry
  override val menuResId: Int? = null

  /**
   * Cleared in clearCachedEntries and onDestroyView; no code here adds entries.
   */
  val itemStates = mutableMapOf<String, Any?>()

  private val deviceSetupViewModel: DeviceSetupViewModel by activityViewModels()

  /**
   * Owned by this fragment, so its list state goes away with the fragment, unlike
   * deviceSetupViewModel, which is shared with the activity.
   */
  private val appAttrViewModel by viewModels<AppAttrViewModel>(ownerProducer = { this })

  lateinit var addDeviceTypeMenu: EmptyStateRecyclerView
  lateinit var emptyPlaceholder: TextView

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The view returned by super is ignored; the binding's root is used instead.
    super.onCreateView(inflater, container, savedInstanceState)

    val bindings = FragmentDeviceSetupEntryBinding.inflate(inflater)
    addDeviceTypeMenu = bindings.addDeviceTypeMenu
    emptyPlaceholder = bindings.emptyPlaceholder

    return bindings.root
  }

  override fun onResume() {
    setUpButtonVisible(true)

    super.onResume()

    appAttrViewModel.apply {
      // Posts its result into deviceListResult, which the mapping set up in onViewCreated turns
      // into adapter items.
      useCaseExecutor.execute(viewModelScope.coroutineContext,
        appAttrInfoUseCase, null, deviceListResult)
    }

    FirebaseHelper.instance.logScreenView("view_add_new_device", "DeviceSetupEntryFragment")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val adapter = DeviceTypeAdapter()
    // The list arrives asynchronously, so RecyclerView holds saved scroll state until the adapter
    // has items.
    adapter.stateRestorationPolicy =
      RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    adapter.listener = object : ViewItemListener<DeviceDataType> {
      override fun onItemClick(view: View?, position: Int, data: DeviceDataType?) {
        // The cast throws if data is null.
        val deviceDataType: DeviceDataType = data as DeviceDataType

        if (deviceDataType is DeviceDataType.DeviceItemDataType) {
          // Stores the choice in the activity-scoped view model, which outlives this fragment,
          // before navigating away.
          deviceSetupViewModel.selectDevice(deviceDataType.type)

          when (deviceDataType.type) {
            NDAvailableDevice.ATTO -> findNavController()
              .navigate(R.id.action_deviceSetupEntryFragment_to_setupAtto)
            NDAvailableDevice.TAIPOWER_METER -> findNavController()
              .navigate(R.id.action_deviceSetupEntryFragment_to_setupTWSM)
            NDAvailableDevice.GENERAL_BLE -> findNavController()
              .navigate(R.id.action_deviceSetupEntryFragment_to_setupBle)
            else -> findNavController()
              .navigate(R.id.action_deviceSetupEntryFragment_to_deviceSetupGuideFragment)
          }
        } else if (deviceDataType is DeviceDataType.SectionDataType){
          // Header clicks need the clicked view, because onSectionItemClick branches on its id.
          view ?: return

          onSectionItemClick(view, position, deviceDataType)
        }
      }
    }

    addDeviceTypeMenu.adapter = adapter
    addDeviceTypeMenu.setupGridLayout(
      paddingRes = R.dimen.device_setup_entry_grid_layout_padding,
      itemPaddingRes = R.dimen.device_setup_entry_grid_item_padding,
      spanSizeProvider = SpanSizeLookup(adapter)
    )
    addDeviceTypeMenu.setCurrentGatewayCount(1)
    addDeviceTypeMenu.setEmptyView(emptyPlaceholder)

    appAttrViewModel.apply {
      val transformedResult = MediatorLiveData<List<DeviceDataType>>()
      // Mapped items go into deviceListItems rather than straight into transformedResult, so fresh
      // loads and section toggles take one path. Only events whose Resource has data update the
      // list. peekContent reads the event without consuming it.
      transformedResult.addSource(deviceListResult.switchMap { AppAttrDeviceListMapper(this).apply(it) }) { items ->
        @Suppress("UNCHECKED_CAST")
        (items as? Event<Resource<List<DeviceDataType>>>)?.peekContent()?.data?.let { deviceListItems.value = it }
      }

      // Passes every deviceListItems change, from loads or toggles, on to the observer.
      transformedResult.addSource(deviceListItems) { items ->
        transformedResult.value = items
      }

      // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
      transformedResult.observe(viewLifecycleOwner) { items ->
        (addDeviceTypeMenu.adapter as? DeviceTypeAdapter)?.setItems(items)
      }
    }
  }

  private fun onSectionItemClick(view: View, position: Int, dataType: DeviceDataType.SectionDataType) {
    // The faq view in a header opens the info dialog; any other view in the header toggles the
    // section.
    when (view.id) {
      R.id.faq -> {
        showActionDialog(
          -1,
          dialogTitle = getString(R.string.advanced_device),
          messageString = getString(R.string.advanced_device_description),
          mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok))
        )
      }
      else -> {
        appAttrViewModel.apply {
          deviceListItems.value?.toMutableList()?.let { deviceList ->
            val index = deviceList.indexOf(dataType)
            // A flipped copy is swapped into the list instead of changing dataType in place.
            val newItem = dataType.copy()
            newItem.expanded = !dataType.expanded
            // indexOf matches by equals. If the header is missing, the return exits
            // onSectionItemClick entirely and also skips the scroll below.
            if (index < 0) {
              return
            }
            else {
              // sortOrder is used as an index into categories, so it must be in range there; the
              // new flag is mirrored there as well.
              categories[dataType.sortOrder].expanded = !dataType.expanded
              deviceList.removeAt(index)
              deviceList.add(index, newItem)
              // postValue applies the new list asynchronously through the deviceListItems source.
              deviceListItems.postValue(deviceList)
            }
          }
        }

        // dataType still holds the state before the click, so false means the section is opening.
        // For a header at position 4, the grid scrolls to position 5, the first row under it.
        if (!dataType.expanded) {
          addDeviceTypeMenu.smoothScrollToPosition(position + 1)
        }
      }
    }
  }

  override fun clearCachedEntries() {
    itemStates.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()

    itemStates.clear()
  }

  companion object {
    const val INITIAL_INDEX = 0
  }

  class SpanSizeLookup(adapter: DeviceTypeAdapter)
    : SpanSizeProvider<RecyclerView.Adapter<*>>(adapter) {
    // Section headers span both grid columns, device items take one.
    override fun getSpanSize(adapter: RecyclerView.Adapter<*>, position: Int): Int {
      return if ((adapter as DeviceTypeAdapter).getItemViewType(position)
        == DeviceDataType.ItemType.SECTION.ordinal
      ) {
        2
      } else {
        1
      }
    }
  }
}
