/*
 * Shows a gateway's general settings: an editable name field with validation rules, plus read-only
 * product ID and firmware version cells. Loaded GatewayInfo arrives through onDataLoaded and fills
 * the views. Reading isSaveEnabled also copies a non-empty name into the activity-scoped view
 * model, whose save request then sends it.
 */
package io.mirilin.ecogenie.ui.devicesettings.general

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.ui.common.setTextIfUnfocused
import norvolia.BaseNorvoLiaFragment
import io.mirilin.ecogenie.architecture.ui.fragment.TaggedChangeObserver
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import validation.RegexValidator

class NorvoLiaFragment : BaseNorvoLiaFragment<GatewayInfo, NorvoLiaViewModel>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override val layoutResId: Int? = R.layout.fragment_general_settings
    override val menuResId: Int? = R.menu.device_setting_options
    /**
     * Scoped to the activity, so this view model and its deviceName outlive the fragment's view
     * and are shared with other fragments of the same activity.
     */
    override val viewModel: NorvoLiaViewModel by activityViewModels()

    override val requiresHostUuid: Boolean = false

    /**
     * Each getter calls requireView and looks the view up again, so these throw if used before the
     * view exists or after onDestroyView.
     */
    private val deviceNameTextInput get() = requireView().findViewById<TextInput>(R.id.deviceNameTextInput)
    private val itemProductId get() = requireView().findViewById<SettingItemCellView>(R.id.itemProductId)
    private val itemFwVersion get() = requireView().findViewById<SettingItemCellView>(R.id.itemFwVersion)

    override val isSaveEnabled: Boolean get() {
        val name = deviceNameTextInput.text
        // Only emptiness is checked here; this getter does not consult the validators set up in
        // onViewCreated.
        val isSaveEnabled = name.isNotEmpty()

        // The guard is needed because the view model's setter throws on an empty name; for
        // example, text "" returns false and leaves deviceName unchanged.
        if (isSaveEnabled) {
            viewModel.deviceName = name
        }

        return isSaveEnabled
    }

    override fun onDataLoaded(data: GatewayInfo) {
        data?.apply {
            val info = this
            deviceNameTextInput.setTextIfUnfocused(info.name)
            // A null pid or firmware version leaves that cell's current text as it was rather than
            // clearing it.
            info.pid?.apply {
                itemProductId.primaryTextValue = this
            }
            info.firmwareVersion?.apply {
                itemFwVersion.primaryTextValue = this
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
        // observer never touches a missing view.
        deviceNameTextInput.validationState.observe(
            viewLifecycleOwner,
            TaggedChangeObserver(this, 5)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val deviceNameExceedsMaxLimit = getString(R.string.device_name_length_exceeded_error)
        val edgeSpaceNotAllowed = getString(R.string.device_name_space_error)
        // The regex accepts any string of one or more characters, because \s and \S together cover
        // every character; length and leading or trailing spaces are left to the next two
        // validators.
        TextInput.applyRules(
            deviceNameTextInput, listOf(
                RegexValidator("", "^[\\w\\d\\s\\S]{1,}"),
                CharacterCountValidator(
                    deviceNameExceedsMaxLimit
                ),
                EdgeSpaceValidator(
                    edgeSpaceNotAllowed
                )
            )
        )

        itemFwVersion.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
