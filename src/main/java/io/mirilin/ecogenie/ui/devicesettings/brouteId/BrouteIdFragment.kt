/*
 * Shows and edits a smart meter's B-route ID. When data loads, the stored ID is put into the text
 * input. The remove button sends the input's current text to the view model's updateDevice and
 * observes the returned events: a fullscreen loading dialog while loading, then back navigation on
 * success or a general error dialog on failure. A private map cache is cleared when the view is
 * destroyed.
 */
package io.mirilin.ecogenie.ui.devicesettings.brouteId

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import io.mirilin.ecogenie.feneecohome.databinding.FragmentBrouteIdBinding
import app.inject.InjectableFragment
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs

class BrouteIdFragment : InjectableFragment<AccessoryInfo?, BRouteIdViewModel>() {

    override val viewModel: BRouteIdViewModel by viewModels()
    private lateinit var binding: FragmentBrouteIdBinding
    private val cache = mutableMapOf<Any, Any>()
    override fun clearCachedEntries() { cache.clear() }

    override val layoutResId: Int?
        get() = R.layout.fragment_broute_id

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view returned by super is discarded and binding.root is used instead; binding is
        // lateinit, so reading it before this line throws.
        binding = FragmentBrouteIdBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.removeButton.setBackgroundResource(R.drawable.selector_arch_alert_destructive_button_background)
        // Each click starts a new request with its own observer, bound to the view lifecycle so it
        // stops when the view is destroyed.
        binding.removeButton.setOnClickListener {
            // React to the status of the update request
            viewModel.updateDevice(binding.deviceSetSmIdTextInput.text)
                .observe(viewLifecycleOwner) { event ->
                    val resource = event.content
                    when (resource.status) {
                        Status.LOADING -> {
                            showFullscreenLoadingDialog(0)
                        }
                        Status.SUCCESS -> {
                            // Navigation runs in the dismiss callback, so the loading dialog is
                            // closed before leaving.
                            dismissDialog {
                                activity?.onBackPressed()
                            }
                        }
                        Status.ERROR -> {
                            dismissDialog {
                                // The error dialog's content is chosen from the failed resource's
                                // code.
                                showDialog(requireContext().createGeneralErrorConfig(resource.code))
                            }
                        }
                        else -> {
                        }
                    }
                }
        }
    }

    override val menuResId: Int?
        get() = null

    override fun onDataLoaded(data: AccessoryInfo?) {
        // With null data the input keeps its current text; missing attributes or a null brouteId
        // put an empty string through orEmpty.
        if (data != null) {
            binding.deviceSetSmIdTextInput.editText.setText(data.getAttributes<SmartMeterAttrs>()?.brouteId.orEmpty())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here keeps entries from carrying over to a later view of this
        // fragment.
        clearCachedEntries()
    }

    override val requiresHostUuid: Boolean = true

    companion object {
        const val ZERO_INDEX = 0
    }
}
