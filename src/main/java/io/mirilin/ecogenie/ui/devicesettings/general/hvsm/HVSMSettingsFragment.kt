/*
 * Shows an editable device name and a product id for one accessory, and prepares a name update
 * when saving is checked. onCreateView inflates the layout and binds three required views,
 * onViewCreated attaches validation and click handling, and onDataLoaded fills the views from the
 * loaded AccessoryInfo. Reading isSaveEnabled builds an NDGeneralUpdateConfig and stores it in the
 * activity-scoped view model, which sends it in observeSettings. The lateinit views must be bound
 * by onCreateView before isSaveEnabled or onDataLoaded run.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.hvsm

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import io.mirilin.ecogenie.feneecohome.databinding.ItemAboutBinding
import app.listeners.NavigateUpListener
import app.settings.fragment.HiltSettingsFragment
import app.ui.common.setTextIfUnfocused
import io.mirilin.ecogenie.architecture.ui.activity.SwitchObserver
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.general.NDGeneralUpdateConfig
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import validation.RegexValidator

class HVSMSettingsFragment : HiltSettingsFragment<AccessoryInfo, HVSMSettingsViewModel>() {

    /**
     * Set only at the end of onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deviceNameTextInput: TextInput

    private lateinit var itemProductId: SettingItemCellView

    private lateinit var itemSMeterValueDesc: SettingItemCellView

    /**
     * Scoped to the activity, so other fragments of the same activity that ask for this type get
     * this same instance and its pendingUpdateConfig.
     */
    override val viewModel: HVSMSettingsViewModel by activityViewModels()

    private val values: MutableMap<Any, Any> = mutableMapOf()

    /**
     * Reading this getter has a side effect: a non-empty name, e.g. "Kitchen", replaces
     * viewModel.pendingUpdateConfig with NDGeneralUpdateConfig("Kitchen", hostUuid) and returns
     * true. A null or empty name returns false and leaves any earlier config in place.
     */
    override val isSaveEnabled: Boolean get() {
        val deviceNameInput = deviceNameTextInput.text

        if (!deviceNameInput.isNullOrEmpty()) {
            viewModel.pendingUpdateConfig = NDGeneralUpdateConfig(deviceNameInput, hostUuid)
            return true
        }
        return false
    }

    override fun onDataLoaded(data: AccessoryInfo) {
        with(data) {
            if (this != null) {
                deviceNameTextInput.setTextIfUnfocused(name)
                // The product id joins the manufacturer name and the instance code with a hyphen,
                // so "ABC" and "01" give "ABC-01". Missing attributes are logged and give an empty
                // string.
                itemProductId.primaryTextValue = (
                    with(getAttributes<EcnDeviceAttrs>()) {
                        if (this == null) {
                            Log.e("GeneralSettings", "SelreRoSettings attributes is empty")
                            return@with ""
                        }
                        return@with "$manufacturerName-$instanceCode"
                    }
                )
            }
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val root = inflater.inflate(R.layout.fragment_hvsm_setting, null, false)
        // Id of the required view looked up last, reported if it is missing
        var missingViewId = R.id.deviceNameTextInput
        // A failed lookup returns only from run and falls through to the throw. When all three
        // views are found, the return inside this block leaves onCreateView with the root.
        root.run {
            val _deviceNameTextInput = ViewBindings.findChildViewById<TextInput>(this, R.id.deviceNameTextInput)
                ?: return@run
            // Updated before each lookup, so the exception names the view that failed.
            missingViewId = R.id.itemAbout
            val _viewItemAbout = ViewBindings.findChildViewById<View>(this, R.id.itemAbout)?.run {
                ItemAboutBinding.bind(this)
            } ?: return@run
            missingViewId = R.id.itemSMeterValueDesc
            val _itemSMeterValueDesc =
                ViewBindings.findChildViewById<SettingItemCellView>(this, R.id.itemSMeterValueDesc)
                    ?: return@run
            // Throws ClassCastException if the layout's root is not a ScrollView.
            val scrollRoot = root as ScrollView
            // Fields are assigned only after all three views are found, so a failed lookup leaves
            // none of them set.
            deviceNameTextInput = _deviceNameTextInput
            itemProductId = _viewItemAbout.itemProductId
            itemSMeterValueDesc = _itemSMeterValueDesc
            return scrollRoot
        }
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingViewId)}")
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The regex rule has an empty message, while the length and edge-space rules take their
        // error text from string resources.
        TextInput.applyRules(
            deviceNameTextInput, listOf(
                RegexValidator("", "^[\\w\\d\\s\\S]{1,}"),
                CharacterCountValidator(getString(R.string.device_name_length_exceeded_error)),
                EdgeSpaceValidator(getString(R.string.device_name_space_error)),
            )
        )

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, even if the
        // fragment itself lives on.
        deviceNameTextInput.validationState.observe(
            viewLifecycleOwner,
            SwitchObserver(this@HVSMSettingsFragment, 6)
        )

        itemSMeterValueDesc.setOnClickListener(
            NavigateUpListener(
                this@HVSMSettingsFragment,
                7
            )
        )
    }


    public override fun clearCachedEntries() {
        // The values map is emptied here; onDestroyView calls this each time the view is torn
        // down.
        values.clear()
    }

    override val layoutResId: Int? = R.layout.fragment_hvsm_setting
    override val menuResId: Int? = R.menu.device_setting_options

    override fun onDestroyView() {
        super.onDestroyView()

        clearCachedEntries()
    }

    /**
     * hostUuid is passed into the update config built in isSaveEnabled.
     */
    override val requiresHostUuid: Boolean = true
}
