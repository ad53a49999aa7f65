/*
 * Shows a service's icon, name and provider and asks the user to accept its permissions before
 * allowing it. The service arrives through navigation arguments; onCreate posts it and its built
 * permission items to the view model, and onViewCreated observes the view model's detail,
 * permission-item and proceed-state data. Detail loading shows a fullscreen loader, success fills
 * in the provider name and privacy link, and an error shows a dialog that goes back when
 * dismissed. The allow button passes the two check states to agree and observes the result, going
 * back on success.
 */
package io.mirilin.ecogenie.ui.main.service.detail

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.binding.ServicePermissionBinding
import app.ui.common.loadImage
import app.permissions.PermissionRequest
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import app.lanririx.ServicePermissionFragmentArgs
import app.lanririx.ServicePermissionLinkSpan

class ServicePermissionFragment : NDBaseFragment() {
    override val layoutResId: Int? = R.layout.fragment_service_permission
    val viewModel: ServicePermissionViewModel by viewModels()
    private val fragmentArgs: ServicePermissionFragmentArgs by navArgs()

    lateinit var binding: ServicePermissionBinding

    lateinit var service: NDServiceV2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The service must be set here, because onViewCreated reads this lateinit field and would
        // throw if it were unset.
        this.service = fragmentArgs.service
        viewModel.serviceLiveData.postValue(service)
        viewModel.editablePermissions.postValue(viewModel.buildPermissionItems(service))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The view from super is discarded; this layout is inflated without a parent, and the
        // binding's root becomes the fragment's view.
        val view = inflater.inflate(R.layout.fragment_service_permission, null, false)

        binding = ServicePermissionBinding.bind(view)

        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.serviceItem.let {
            it.icon.loadImage(service.icon, R.drawable.ic_post_error)
            it.title.text = service.name
            // Fills the provider slot with an empty string until the details arrive and the
            // SUCCESS branch replaces it.
            it.summary.text = getString(R.string.unsubscribe_confirm_service_provider, "")
            it.status.visibility = View.GONE
            it.button.visibility = View.GONE
        }
        // Sets the agreement text straight away with no privacy URL; the SUCCESS branch rebuilds
        // it with the entity's URL.
        showTermsLink(privacyUrl = null)

        viewModel.detailLiveData.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    showFullscreenLoadingDialog(NO_FLAGS, true)
                }
                Status.SUCCESS -> dismissDialog {
                    // Null data leaves the placeholder summary and the link without a URL.
                    it.data?.let { entity ->
                        binding.serviceItem.summary.text = getString(
                            R.string.unsubscribe_confirm_service_provider
                        ).format(entity.info.provider)
                        showTermsLink(entity.privacy)
                    }
                }
                Status.ERROR -> dismissDialog {
                    showDialog(requireContext().createGeneralErrorConfig(it.code, mainDismissCallback = {
                        _, _, _ -> activity?.onBackPressed()
                    }))
                }
                else -> Unit
            }
        }
        viewModel.permissionItems.observe(viewLifecycleOwner) { items ->
            binding.controlPermissionCheckItem.check.isChecked = items.any { it is PermissionRequest.ExtendedRequest }
            binding.dataPermissionCheckItem.check.isChecked = items.any { it is PermissionRequest.StandardRequest }
        }
        // The allow button is enabled only while the view model reports that the user can proceed.
        viewModel.canProceedState.observe(viewLifecycleOwner) { binding.allowButton.isEnabled = it }

        binding.agreementCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.agreementAccepted.postValue(isChecked)
        }
        binding.allowButton.setOnClickListener {
            // If the service value is null the click does nothing. The current check states, not
            // the original items, decide what agree receives.
            viewModel.serviceLiveData.value?.let {
                viewModel.agree(it, binding.controlPermissionCheckItem.check.isChecked, binding.dataPermissionCheckItem.check.isChecked)
                    .observe(viewLifecycleOwner) { result ->
                        when (result.status) {
                            Status.LOADING -> {
                                showFullscreenLoadingDialog(NO_FLAGS, true)
                            }
                            Status.SUCCESS -> dismissDialog { activity?.onBackPressed() }
                            Status.ERROR -> dismissDialog {
                                showDialog(requireContext().createGeneralErrorConfig(result.code, mainDismissCallback = {
                                    _, _, _ -> activity?.onBackPressed()
                                }))
                            }
                            else -> Unit
                        }
                    }
            }
        }
        binding.cancelButton.setOnClickListener { activity?.onBackPressed() }
    }

    // Makes the privacy/terms part of the agreement text coloured and clickable.
    fun showTermsLink(privacyUrl: String?) {
        val termsString = getString(R.string.service_confirmation_check)
        val linkString = getString(R.string.service_privacy_and_terms)
        // Puts the link text into the terms template, so the same link text can then be found
        // inside the full sentence.
        val completeString = String.format(termsString, linkString)

        val ss = SpannableString(completeString)
        try {
            val pattern = getString(R.string.service_privacy_and_terms)
            // fromLiteral makes any regex characters in the link text match as plain text, and
            // find styles only the first match.
            Regex.fromLiteral(pattern).find(completeString)?.let {
                val link = ServicePermissionLinkSpan(
                    url = privacyUrl,
                    fragment = this
                )
                // IntRange.last is inclusive but span ends are exclusive, hence the +1; a match
                // over 10..25 gives a span from 10 to 26.
                ss.setSpan(link, it.range.first, it.range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val foregroundColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.colorAccent)
                )
                ss.setSpan(foregroundColorSpan, it.range.first, it.range.last + 1, 0)
            }

            binding.agreementCheckBox.apply {
                text = ss
                // Without LinkMovementMethod the clickable span would not receive taps inside the
                // checkbox text.
                movementMethod = LinkMovementMethod()
            }
        } catch (e: Exception) {
            // A failure is only printed, so the checkbox keeps whatever text it had before.
            e.printStackTrace()
        }
    }

    /**
     * This screen has no options menu.
     */
    override val menuResId: Int?
        get() = null

    companion object {
        /**
         * Flag value passed to every fullscreen loading dialog on this screen.
         */
        const val NO_FLAGS: Int = 0
    }
}
