/*
 * Edits an existing channel or creates a new one, with a category, a channel number and a name.
 * The base class hands the loaded channel list to onDataLoaded. When the navigation argument names
 * a channel id above zero, onDataLoaded fills the view model states and the views from the
 * matching entry, then works out which channel numbers are still free. Two bottom-sheet pickers
 * and a validated text input write their choices into the view model, and onViewCreated keeps the
 * save menu icon in step with isSaveEnabled. onDataLoaded touches the lateinit views, so it relies
 * on onCreateView having bound them first.
 */
package io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation

import io.mirilin.ecogenie.architecture.ui.fragment.showBottomSheetDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import bratelin.getCategoryLabel
import app.devicelocation.SettingBaseFragment
import app.galbero.GalbeRoConfigArgs
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.ui.mainheader.MainHeader
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.feneecohome.databinding.FragmentGalbeRoConfigBinding
import io.mirilin.ecogenie.storage.db.data.GalbeRoInfo
import io.mirilin.ecogenie.ui.component.SelectableItemView
import io.mirilin.ecogenie.ui.devicesettings.bratelin.data.ChannelCategory
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.picker.PickerViewModel
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.picker.SimplePickerBottomSheet
import kotlinx.coroutines.launch
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import validation.RegexValidator
import validation.Validator

class GalbeRoConfigFragment : SettingBaseFragment<List<GalbeRoInfo>, GalbeRoViewModel>() {

    override val viewModel: GalbeRoViewModel by viewModels()

    private val navArgs by navArgs<GalbeRoConfigArgs>()

    /**
     * Starts as the range 1 to 32; updateAvailableChannelNumbers replaces it with 1 up to the
     * repository's maximum channel count.
     */
    private var channelNumbers = ArrayList((1..32).map { it.toString() })

    /**
     * Stays empty until onDataLoaded computes it, so a number picker opened before then offers no
     * values.
     */
    private var availableChannelNumbers: List<String> = emptyList()

    @Suppress("UNCHECKED_CAST")
    override fun onDataLoaded(data: List<GalbeRoInfo>) {
        val brateLin = data as List<GalbeRoInfo>?
        if (navArgs.channelId > 0) {
            brateLin?.firstOrNull { it.channelId == navArgs.channelId }?.also {
                header.headline = getString(R.string.pdb_edit_channel)
                viewModel.channelId = it.channelId

                // nameState carries the channel number and passwordState the channel name; a null
                // name is stored as an empty string.
                viewModel.categoryState.value = it.channelCategory
                viewModel.nameState.value = it.channelNumber
                viewModel.passwordState.value = it.channelName ?: ""

                val selectedCategory =
                    ChannelCategory.values().find { item -> item.raw == it.channelCategory }
                val label =
                    selectedCategory?.let { item -> item.getCategoryLabel(requireContext()) }
                // A raw category value with no ChannelCategory match is shown as "--".
                channelCategoryItem.content = label ?: "--"
                channelNumberItem.content = it.channelNumber
                channelNameTextInput.editText.setText(it.channelName)
            }
        } else {
            header.headline = getString(R.string.pdb_create_new_channel)
        }

        // require throws IllegalArgumentException when the maximum channel count is zero or less,
        // and the catch then leaves no numbers to pick.
        try {
            require(viewModel.repository.getMaxChannelCount() > 0)
            updateAvailableChannelNumbers(
                brateLin?.map { it.channelNumber }
                    ?: emptyList()
            )
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            availableChannelNumbers = emptyList()
        }
    }

    /**
     * Numbers are compared as strings. Example: with a maximum of 4 and loaded numbers ["2"],
     * channelNumbers becomes ["1","2","3","4"] and availableChannelNumbers becomes ["1","3","4"].
     */
    private fun updateAvailableChannelNumbers(unavailableChannels: List<String>) {
        channelNumbers = ArrayList((1..viewModel.repository.getMaxChannelCount()).map { it.toString() })
        availableChannelNumbers = channelNumbers - unavailableChannels.toSet()
    }

    override val requiresHostUuid: Boolean = false

    private lateinit var channelCategoryItem: SelectableItemView
    private lateinit var channelNameTextInput: TextInput
    private lateinit var channelNumberItem: SelectableItemView

    private lateinit var header: MainHeader

    override val layoutResId: Int?
        get() = R.layout.fragment_pwd_channel_config
    override val menuResId: Int?
        get() = R.menu.device_setting_options

    /**
     * The view returned by the base class is discarded; the binding root built here is what the
     * fragment shows.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentGalbeRoConfigBinding.inflate(inflater)

        header = binding.header
        channelNumberItem = binding.channelNumberItemView.apply {
            setOnClickListener {
                showChannelNumPicker()
            }
        }
        channelCategoryItem = binding.channelCategoryItemView.apply {
            setOnClickListener {
                showChannelDevicePicker()
            }
        }
        channelNameTextInput = binding.channelNameTextInput.apply {
            // All three rules are applied to the name input together, and each text reported by
            // afterTextChanged is pushed into passwordState.
            val emptyValidator = RegexValidator("", "^[\\w\\d\\s\\S]{1,}")
            val nameSize = CharacterCountValidator(getString(R.string.device_name_length_exceeded_error))
            val space = EdgeSpaceValidator(getString(R.string.device_name_space_error))
            TextInput.applyRules(this, listOf<Validator>(emptyValidator, nameSize, space))
            afterTextChanged = {
                viewModel.passwordState.value = it
            }
        }

        return binding.root
    }

    private fun showChannelDevicePicker() {
        // Picking a category shows its label, overwrites the name field with that same label, and
        // stores the category's raw value in categoryState.
        showBottomSheetDialog<CategoryPickerBottomSheet, CategoryPickerViewModel> { vm ->
            vm.onCategorySelected = { category ->
                val label = category.getCategoryLabel(requireContext())
                channelCategoryItem.content = label
                channelNameTextInput.editText.setText(label)
                viewModel.categoryState.value = category.raw
            }
        }
    }

    fun showChannelNumPicker() {
        // The picker receives a copy of availableChannelNumbers taken when it opens; the chosen
        // number is shown on the item and stored in nameState.
        showBottomSheetDialog<SimplePickerBottomSheet, PickerViewModel> { vm ->
            vm.displayedValues = availableChannelNumbers.toTypedArray()
            vm.onValueSelected = { number ->
                channelNumberItem.content = number
                viewModel.nameState.value = number
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The save menu icon tracks saveEnabledFlow for as long as the view's lifecycleScope is active.
            viewModel.isSaveEnabled.collect {
                isMenuIconEnabled = it
            }
        }
    }

}
