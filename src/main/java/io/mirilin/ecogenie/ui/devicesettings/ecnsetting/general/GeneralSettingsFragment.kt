/*
 * Shows and edits the general settings of one accessory: its editable name, a product ID and, for
 * password boards only, a series row. Views are bound in onCreateView and used by every later
 * callback. Validation rules are attached in onViewCreated. Loaded AccessoryInfo arrives through
 * onDataLoaded, which fills the views. Reading isSaveEnabled stages an NDGeneralUpdateConfig on
 * the activity-scoped view model for its observeSettings to send.
 */
package io.mirilin.ecogenie.ui.devicesettings.ecnsetting.general

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import io.mirilin.ecogenie.feneecohome.databinding.FragmentGeneralSettingsBinding
import common.getSeriesName
import io.mirilin.ecogenie.architecture.ui.fragment.ObserverDispatcher
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.PwdBoardDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.general.NDGeneralUpdateConfig
import app.devicelocation.SettingBaseFragment
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import validation.RegexValidator
import validation.Validator
import app.ui.common.setTextIfUnfocused

class GeneralSettingsFragment : SettingBaseFragment<AccessoryInfo, GeneralSettingsViewModel>() {
    /**
     * These lateinit views are assigned in onCreateView, so any earlier access throws.
     */
    private lateinit var deviceNameInput: TextInput
    private lateinit var productIdItem: SettingItemCellView
    private lateinit var productSeriesItem: SettingItemCellView
    /**
     * activityViewModels gives every fragment of the same activity one shared instance, so the
     * config staged by isSaveEnabled is visible to the base class's save path.
     */
    override val viewModel: GeneralSettingsViewModel by activityViewModels()

    override val layoutResId: Int? = R.layout.fragment_general_settings
    override val menuResId: Int? = R.menu.device_setting_options


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // This binding's root becomes the fragment view, and the view from the super call is not
        // returned.
        val binding = FragmentGeneralSettingsBinding.inflate(inflater)

        deviceNameInput = binding.deviceNameTextInput
        productIdItem = binding.itemAbout.itemProductId
        productSeriesItem = binding.itemAbout.itemProductSeries

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The device name field gets a regex check, a character-count check and an edge-space
        // check; the last two carry localized error strings.
        TextInput.applyRules(
            deviceNameInput,
            listOf<Validator>(
                RegexValidator("", "^[\\w\\d\\s\\S]{1,}"),
                CharacterCountValidator(
                    getString(R.string.device_name_length_exceeded_error)
                ),
                EdgeSpaceValidator(getString(R.string.device_name_space_error))
            )
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with viewLifecycleOwner ties the subscription to the view, so it stops when
        // the view is destroyed.
        deviceNameInput.validationState.observe(
            viewLifecycleOwner,
            ObserverDispatcher(this, 2)
        )
    }

    override fun onDataLoaded(data: AccessoryInfo) {
        if (data == null) return

        val accessoryInfo = data

        // This runs on every data delivery, so the name goes through setTextIfUnfocused rather
        // than a plain assignment.
        deviceNameInput.setTextIfUnfocused(accessoryInfo.name)

        // Password boards read PwdBoardDeviceAttrs and reveal the series row, while other models
        // read EcnDeviceAttrs. A missing attributes object returns early and leaves the product ID
        // as it was. For example, manufacturerName "M" and instanceCode "7" display as "M-7".
        if (accessoryInfo.model.isPwdBoard) {
            val pwdBoardDeviceAttr = accessoryInfo.getAttributes<PwdBoardDeviceAttrs>() ?: return

            productIdItem.primaryTextValue = "${pwdBoardDeviceAttr.manufacturerName}-${pwdBoardDeviceAttr.instanceCode}"

            // While the fragment has no context, the series text is set to null.
            productSeriesItem.primaryTextValue = context?.let { getSeriesName(it, pwdBoardDeviceAttr.series) }

            productSeriesItem.visibility = View.VISIBLE
        } else {
            val ecnDeviceAttr = accessoryInfo.getAttributes<EcnDeviceAttrs>() ?: return

            productIdItem.primaryTextValue = "${ecnDeviceAttr.manufacturerName}-${ecnDeviceAttr.instanceCode}"
        }
    }

    /**
     * Each read with a non-empty name replaces pendingUpdateConfig with the current text and uuid.
     * An empty name returns false and keeps any earlier config.
     */
    override val isSaveEnabled: Boolean get() {
        val deviceName = deviceNameInput.text
        return if (deviceName.isNotEmpty()) {
            viewModel.pendingUpdateConfig = NDGeneralUpdateConfig(deviceName, uuid)

            true
        } else false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The view model's loadResult passes hostUuid to the repository alongside the accessory UUID.
     */
    override val requiresHostUuid: Boolean = true
}
