/*
 * Shows the account's e-mail and lets the user edit the display name, with links to the
 * reset-password, biometric and delete-account screens. When the view is created it limits the
 * name length and ties the save item's state to whether the name is non-empty. It then observes
 * userConfigData and calls getUserConfig, so the returned name fills the field. Tapping save
 * builds an NDUserConfig and observes the event that setUserConfig returns. Success pops back; an
 * error shows a dialog built from the error code.
 */
package io.mirilin.ecogenie.ui.main.account

import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.data.agent.UserAgent
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.product.ecogenie.services.account.model.v1.NDUserConfig
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ProfileFragment : NDBaseFragment() {

    val viewModel: ProfileViewModel by viewModels()

    /**
     * Starts at true and calls invalidateOptionsMenu only on a real change, which makes
     * onPrepareOptionsMenu run again to restyle the save item; a detached fragment has no
     * activity, so nothing happens.
     */
    private class MenuIconDelegate(private val fragment: ProfileFragment) : ObservableProperty<Boolean>(true) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (newValue != oldValue)
                fragment.activity?.invalidateOptionsMenu()
        }
    }

    private var isMenuIconEnabled: Boolean by MenuIconDelegate(this)

    /**
     * A saved name goes back to the account screen; a failure shows the general error.
     */
    private val configObserver = Observer<Event<Resource<*>>> { event ->
        val resource = event.getContentIfNotHandled() ?: return@Observer
        when (resource.status) {
            Status.SUCCESS -> activity?.onBackPressedDispatcher?.onBackPressed()
            Status.ERROR -> showDialog(requireContext().createGeneralErrorConfig(resource.code), null)
            else -> Unit
        }
    }

    override val layoutResId: Int?
        get() = R.layout.fragment_account_profile

    override val menuResId: Int?
        get() = R.menu.device_setting_options

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // Returns true even when nothing is sent. That happens when the name is blank and no
            // account e-mail is known.
            R.id.opt_save -> {
                // An empty name falls back to the account e-mail
                val account = if((requireView().findViewById<TextInput>(R.id.nameTextInput).editText.text.toString().trim().length) == 0) {
                    UserAgent.accountInfo?.email
                } else {
                    requireView().findViewById<TextInput>(R.id.nameTextInput).editText.text.toString().trim()
                }
                account?.let { account ->
                    NDUserConfig(
                        name = account,
                    ).let { newConfig ->
                        viewModel.setUserConfig(newConfig)
                            .observe(viewLifecycleOwner, configObserver)
                    }
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        if (isMenuIconEnabled) {
            // An alpha of 255 is fully opaque and 130 dims the icon; the isEnabled flag decides
            // whether the item can be tapped.
            menu.findItem(R.id.opt_save).icon?.alpha = 255
            menu.findItem(R.id.opt_save).isEnabled = true
        } else {
            menu.findItem(R.id.opt_save).icon?.alpha = 130
            menu.findItem(R.id.opt_save).isEnabled = false
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)

        activity?.setTitle(R.string.account_profile)
        // The length filter caps typed or pasted input at 50 characters.
        requireView().findViewById<TextInput>(R.id.nameTextInput).editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        requireView().findViewById<SettingItemCellView>(R.id.email).titleValue = UserAgent.accountInfo?.email
        requireView().findViewById<TextInput?>(R.id.nameTextInput)?.run {
            // Any change that leaves at least one character enables save, and emptying the field
            // disables it.
            afterTextChanged = { isMenuIconEnabled = (it.length > 0) }
        }
        requireView().findViewById<SettingItemCellView>(R.id.resetPassword).run {
            setOnClickListener {
                findNavController().navigate(ProfileFragmentDirections.profileFragmentToResetPasswordFragment())
            }
        }
        requireView().findViewById<SettingItemCellView>(R.id.biometricSetting).run {
            setOnClickListener {
                findNavController().navigate(ProfileFragmentDirections.profileFragmentToSetBiometricFragment())
            }
        }
        requireView().findViewById<TextView>(R.id.deleteAccount).run {
            setOnClickListener {
                findNavController().navigate(ProfileFragmentDirections.profileFragmentToDeleteAccountFragment())
            }
        }
        // Only SUCCESS changes the screen. It writes the loaded name into the field; loading,
        // intermediate and error results are ignored.
        viewModel.userConfigData.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.LOADING -> {
                }
                Status.INTERMEDIATE -> {
                }
                Status.SUCCESS -> {
                    val config = result.data
                    (requireView().findViewById<TextInput?>(R.id.nameTextInput))?.editText?.run {
                        setText(config?.name)
                    }
                }
                Status.ERROR -> {
                }
            }
        }
        // Starts the load whose result reaches the userConfigData observer registered above.
        viewModel.getUserConfig()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
