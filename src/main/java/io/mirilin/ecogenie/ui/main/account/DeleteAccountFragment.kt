/*
 * Runs the password-confirmed account deletion flow. The delete button is enabled only while the
 * password field passes validation, and pressing it asks for confirmation first. Confirming calls
 * the view model, and each one-shot result from it goes to onDeleteAccountResult. That method
 * shows a loading dialog, then either navigates to sign-in and closes the task's activities, or
 * replaces the loading dialog with an error dialog. Error code 40301 gets a retry or
 * forgot-password dialog, and both choices clear the field.
 */
package io.mirilin.ecogenie.ui.main.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.binding.FragmentDeleteAccountBinding
import io.mirilin.ecogenie.architecture.ui.button.AlertActionButton
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.product.ecogenie.services.account.model.v1.DeleteAccountResponse
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import validation.RegexInputFilter
import validation.RegexValidator

class DeleteAccountFragment : NDBaseFragment() {
    private lateinit var binding: FragmentDeleteAccountBinding
    private lateinit var textInput: TextInput
    lateinit var button: FilledButton

    private val viewModel by viewModels<DeleteAccountViewModel>()
    /**
     * The pattern needs at least one character and a first character that is not whitespace; the
     * rest may be anything, since the class mixes \s and \S.
     */
    private val passwordValidateRules by lazy { arrayListOf(RegexValidator("", "^\\S[\\w\\d\\s\\S]{0,}$")) }
    /**
     * The character class excludes the space and anything outside printable ASCII. It is installed
     * as the EditText's input filters in onViewCreated.
     */
    private val passwordInputFilter by lazy { arrayOf(RegexInputFilter("[\\x21-\\x7E]")) }

    override val layoutResId: Int?
        get() = R.layout.fragment_delete_account
    override val menuResId: Int?
        get() = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view from super.onCreateView is discarded, and the binding's root is what this
        // fragment returns.
        binding = FragmentDeleteAccountBinding.inflate(inflater)
        textInput = binding.textInput
        button = binding.button
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.title = ""

        TextInput.applyRules(textInput, passwordValidateRules)
        textInput.editText.filters = passwordInputFilter
        // The button's enabled state follows each validation result. Observing with
        // viewLifecycleOwner stops updates once the view is destroyed.
        textInput.validationState.observe(viewLifecycleOwner) { isValid -> button.isEnabled = isValid }
        button.setOnClickListener { ev ->
            showConfirmDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showConfirmDialog() {
        activity?.let { activity ->
            val token = activity.currentFocus?.windowToken ?: View(activity).windowToken
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(token, 0)
        }
        showActionDialog(
            -1,
            NDDialog.Type.HORIZONTAL_ACTION,
            getString(R.string.delete_account_dialog_title),
            getString(R.string.delete_account_dialog_desc),
            DialogConfig.ActionConfig(getString(R.string.alert_action_cancel), AlertActionButton.ActionStyle.OUTLINED),
            DialogConfig.ActionConfig(getString(R.string.alert_action_delete), AlertActionButton.ActionStyle.DESTRUCTIVE).apply {
                // The password is read when Delete is tapped. Each tap starts a new request and
                // attaches a new observer to the returned LiveData.
                onClick = { _, _, _ ->
                    viewModel.deleteAccount(textInput.editText.text.toString()).observe(viewLifecycleOwner) { ev -> onDeleteAccountResult(ev) }
                }
            }
        )
    }

    fun onDeleteAccountResult(ev: Event<Resource<DeleteAccountResponse>>) {
        // Results already handled return early here, so a redelivered event does not replay
        // dialogs or navigation.
        val resource = ev.getContentIfNotHandled() ?: return

        when (resource.status) {
            // The loading dialog stays up until the SUCCESS or ERROR branch dismisses it.
            Status.LOADING -> showFullscreenLoadingDialog(0)
            Status.SUCCESS -> {
                // Navigation runs in the dismiss callback, after the loading dialog is gone.
                // finishAffinity then closes this task's activities, so going back cannot return
                // into the deleted account.
                dismissDialog {
                    findNavController().navigate(R.id.action_deleteAccountFragment_to_signInActivity)
                    requireActivity().finishAffinity()
                }
            }
            Status.ERROR -> dismissDialog {
                // The server error code picks the dialog: 40301 gets a custom one, and any other
                // code gets the general error configuration.
                when (resource.code) {
                    // Wrong password: offer to retry or reset the password
                    40301 -> {
                        showActionDialog(
                            resource.code,
                            dialogTitle = getString(R.string.error_incorrect_password),
                            messageString = getString(R.string.error_try_again),
                            mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                                // OK only clears the field, so the user can type the password
                                // again.
                                onClick = { _, _, _ ->
                                    textInput.editText.setText("")
                                }
                            },
                            dismissAction = DialogConfig.ActionConfig(getString(R.string.signin_forget_password)).apply {
                                // The field is cleared before leaving for the forgot-password
                                // screen.
                                onClick = { _, _, _ ->
                                    textInput.editText.setText("")
                                    findNavController().navigate(R.id.action_deleteAccountFragment_to_forgetPasswordFragment)
                                }
                            }
                        )
                    }
                    else -> showDialog(requireContext().createGeneralErrorConfig(resource.code), null)
                }
            }
            else -> {
            }
        }
    }
}
