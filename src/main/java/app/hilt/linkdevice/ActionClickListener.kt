/*
 * Sends clicks from several unrelated screens through one listener. The integer kind picks a
 * handler, and each handler casts target and source to the types it expects, so the kind given at
 * construction must match the objects passed or the cast throws ClassCastException. A handler does
 * one of three things: it passes a picker or list selection on to a view model or adapter
 * callback, it switches a device card to a fixed tab and logs an analytics event keyed on the
 * accessory uuid, or it opens a URL.
 */
package app.hilt.linkdevice

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import app.gateway.chooser.GatewayListAdapter
import links.ExternalLinks
import app.permissions.PermissionRequest
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.storage.cache.data.FuelCellCardCacheData
import io.mirilin.ecogenie.storage.cache.data.HVSmartMeterCardCacheData
import io.mirilin.ecogenie.storage.cache.data.ServiceDetailEntity
import io.mirilin.ecogenie.storage.cache.data.SmartMeterCardCacheData
import io.mirilin.ecogenie.storage.cache.data.SolarPowerCardCacheData
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.linkdevice.CamLinkDeviceSettingViewModel
import io.mirilin.ecogenie.ui.devicesettings.notification.thermo.HumidityPicker
import io.mirilin.ecogenie.ui.devicesettings.notification.thermo.ThermoPickerViewModel
import io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.CategoryPickerBottomSheet
import io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.CategoryPickerViewModel
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.FuelCellViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.HVSMViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.SmartMeterViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.SolarPowerViewHolder
import io.mirilin.ecogenie.ui.main.device.settingmenu.SettingMenuView
import io.mirilin.ecogenie.ui.main.service.detail.ServiceDetailFragment
import io.mirilin.ecogenie.ui.main.service.detail.ServicePermissionFragment

/**
 * Click listener shared by several views; [kind] selects the action,
 * [target] and [source] carry the objects that action works on.
 */
class ActionClickListener(
    private val target: Any,
    private val source: Any?,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Kinds 0 to 9 map to fixed handlers. Every other value falls through to the permission
     * handler, which also needs the clicked view to be an AppCompatCheckBox.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> onAddressLinkHomeClick()
            1 -> onPresetClick()
            2 -> onCategoryClick()
            3 -> onGatewayItemClick()
            4 -> onFuelCellCardClick()
            5 -> onHVSMCardClick()
            6 -> onSmartMeterCardClick()
            7 -> onSolarPowerCardClick()
            8 -> onSettingTabClick()
            9 -> onAboutMapTabClick()
            else -> onPermissionTextClick(v as AppCompatCheckBox)
        }
    }

    private fun onPresetClick() {
        val viewModel = target as ThermoPickerViewModel
        val dialog = source as HumidityPicker
        // The picker value is an offset from minPercent. With minPercent 20 and a picker value of
        // 5, the preset is 25 and its label is "25%". The dialog is dismissed even when
        // onValueSelected is null.
        val preset = viewModel.minPercent + dialog.optionPicker.value
        viewModel.onValueSelected?.invoke(preset, "$preset%")
        dialog.dismiss(null)
    }

    /**
     * Leaves at most the clicked row linked. The clicked item's flag is toggled and reported to
     * the listener, and every other item is unset, so clicking the same row again unlinks it.
     */
    private fun onAddressLinkHomeClick() {
        val adapter = target as LinkDeviceAdapter
        val viewHolder = source as LinkDeviceAdapter.LinkDeviceViewHolder
        adapter.items.forEachIndexed { index, item ->
            (item as CamLinkDeviceSettingViewModel.LinkCandidate).let {
                if (index == viewHolder.adapterPosition) {
                    it.linked = !it.linked
                    adapter.listener?.onItemClick(it)
                } else it.linked = false
            }
        }
        // Rebinds the row held in selectedPosition. This is skipped when selectedPosition is -1,
        // meaning no candidate was linked when the list was set, or when it is the clicked row
        // itself.
        if (adapter.selectedPosition != -1 && adapter.selectedPosition != viewHolder.adapterPosition)
            adapter.notifyItemChanged(adapter.selectedPosition) //反高亮 paired item
    }

    private fun onCategoryClick() {
        val viewModel = target as CategoryPickerViewModel
        val bottomSheet = source as CategoryPickerBottomSheet

        val index = bottomSheet.optionPicker.value
        // The bounds check keeps a picker index past the end of the category list from throwing.
        // In that case nothing is reported, but the sheet still closes.
        if (index < viewModel.categories.size) viewModel.onCategorySelected?.invoke(viewModel.categories[index])
        bottomSheet.dismiss(null)
    }

    private fun onGatewayItemClick() {
        val viewHolder = target as GatewayListAdapter.GeneralViewHolder
        val adapter = source as GatewayListAdapter
        // bindingAdapterPosition is used directly as an index into the adapter's gateways list, so
        // the rows must be bound in the same order as that list.
        val position = viewHolder.bindingAdapterPosition
        adapter.listener?.onGatewayClicked(adapter.gateways[position])
    }

    /**
     * The four card handlers follow one pattern. Each switches the holder to a fixed tab, then
     * logs a select-content event tagged with the card type, but only when the accessory and its
     * uuid are both non-null. The tab switch happens even without an accessory.
     */
    private fun onFuelCellCardClick() {
        val viewHolder = target as FuelCellViewHolder
        val accessoryInfo = source as AccessoryInfo?
        viewHolder.switchContentView(FuelCellCardCacheData.SelectedTab.TODAY)
        if (accessoryInfo != null) {
            accessoryInfo.uuid?.let {
                FirebaseHelper.instance.logSelectContent(it, "fuel_today")
            }
        }

    }

    private fun onHVSMCardClick() {
        val viewHolder = target as HVSMViewHolder
        val accessoryInfo = source as AccessoryInfo?
        viewHolder.selectTab(HVSmartMeterCardCacheData.SelectedTab.DEMAND)
        if (accessoryInfo != null) {
            accessoryInfo.uuid?.let {
                FirebaseHelper.instance.logSelectContent(it, "hvsm_demand")
            }
        }
    }

    private fun onSmartMeterCardClick() {
        val viewHolder = target as SmartMeterViewHolder
        val accessoryInfo = source as AccessoryInfo?
        viewHolder.switchContentView(SmartMeterCardCacheData.SelectedTab.CURRENT)
        if (accessoryInfo != null) {
            accessoryInfo.uuid?.let {
                FirebaseHelper.instance.logSelectContent(it, "sm_now")
            }
        }
    }

    private fun onSolarPowerCardClick() {
        val viewHolder = target as SolarPowerViewHolder
        val accessoryInfo = source as AccessoryInfo?
        viewHolder.switchContentView(SolarPowerCardCacheData.SelectedTab.TODAY)
        if (accessoryInfo != null) {
            accessoryInfo.uuid?.let {
                FirebaseHelper.instance.logSelectContent(it, "pv_today")
            }
        }
    }

    /**
     * Copies the checkbox's state after the click into the view model, under the permission kind
     * that this row represents.
     */
    private fun onPermissionTextClick(checkBox: AppCompatCheckBox) {
        val activity = target as ServicePermissionFragment
        val selected = source as PermissionRequest
        val checked = checkBox.isChecked
        activity.viewModel.setPermissionChecked(selected.kind, checked)
    }

    /**
     * Here the roles are swapped compared with the other handlers: target is the entity and source
     * is the fragment. Nothing opens when faq is null or when the fragment has no context because
     * it is detached.
     */
    private fun onAboutMapTabClick() {
        val fragment = source as ServiceDetailFragment
        val entity = target as ServiceDetailEntity
        entity.faq?.let {
            fragment.context?.let { ctx ->
                ExternalLinks.openUrl(ctx, it)
            }
        }
    }

    /**
     * Here source is the URL itself, and the context comes from the menu's content view.
     */
    private fun onSettingTabClick() {
        val settingMenuView = target as SettingMenuView
        val url = source as String
        val context = settingMenuView.getContentView().context
        ExternalLinks.openUrl(context, url)
    }

}
