/*
 * A detail screen for one service, shown inside a ScrollView. onCreateView inflates the binding
 * and stores each view in a lateinit field. onViewCreated then reads the navigation arguments,
 * binds the header early from an optional service, and wires the thumbnail gallery. On every
 * resume, onResume sends serviceUuid to the activity-shared view model and reattaches the detail
 * observer, and bindEntity fills every row from a ServiceDetailEntity. serviceUuid must be set in
 * onViewCreated before onResume or the unsubscribe dialog reads it, because reading a lateinit
 * field before assignment throws.
 */
package io.mirilin.ecogenie.ui.main.service.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ViewClickListener
import links.ExternalLinks
import app.service.ServiceBaseFragment
import app.lanririx.ServiceDetailFragmentArgs
import app.lanririx.ServiceEntryToPermissionDirections
import app.lanririx.ServiceImageClickListener
import app.permissions.ImageAdapter
import app.permissions.ImageItem
import com.google.android.material.progressindicator.CircularProgressIndicator
import io.mirilin.ecogenie.architecture.ui.button.AlertActionButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.MultiClickListener
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.feneecohome.R
import app.binding.FragmentServiceDetailBinding
import io.mirilin.ecogenie.storage.cache.data.ServiceDetailEntity
import io.mirilin.ecogenie.storage.cache.data.convertToService
import io.mirilin.ecogenie.ui.main.device.detail.pv.fragment.MultiCaseObserver
import io.mirilin.ecogenie.ui.main.home.entry.component.FoldTextView
import io.mirilin.ecogenie.ui.main.service.component.view.ServiceItemView
import io.mirilin.ecogenie.ui.main.service.detail.view.ServiceDetailItemView
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import service.holder.bindService
import android.util.TypedValue
import app.ui.recycler.applyGalleryPadding

class ServiceDetailFragment : ServiceBaseFragment() {
    /**
     * Like the other view fields, this is assigned only in onCreateView, and touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var description: FoldTextView

    lateinit var detailGroup: Group
    lateinit var deviceControl: ServiceDetailItemView
    lateinit var deviceData: ServiceDetailItemView
    lateinit var faq: TextView
    lateinit var faqGroup: Group
    lateinit var functionCategory: ServiceDetailItemView
    lateinit var gallery: RecyclerView
    lateinit var indicator: CircularProgressIndicator
    lateinit var language: ServiceDetailItemView
    lateinit var permissionTitle: TextView
    lateinit var privacyTerms: TextView

    lateinit var privacyTermsGroup: Group
    lateinit var provider: ServiceDetailItemView
    lateinit var providerContact: ServiceDetailItemView
    lateinit var scrollView: ScrollView
    lateinit var serviceCategory: ServiceDetailItemView
    lateinit var serviceItem: ServiceItemView
    /**
     * Copied from the navigation arguments in onViewCreated, then read by onResume and by the
     * unsubscribe dialog's confirm action.
     */
    lateinit var serviceUuid: String
    lateinit var unsubscribe: TextView
    lateinit var unsubscribeGroup: Group

    private val navArgs: ServiceDetailFragmentArgs by navArgs()

    /**
     * This lazy belongs to the fragment instance, not its view, so onViewCreated and bindEntity
     * share one adapter and it outlives view recreation.
     */
    private val thumbAdapterLazy = lazy {
        ImageAdapter().apply { listener = ServiceImageClickListener(this@ServiceDetailFragment) }
    }
    /**
     * The view model is scoped to the activity, so other fragments in that activity share its
     * state. That is why onResume rewrites serviceUuid each time.
     */
    private val viewModelLazy = activityViewModels<ServiceDetailViewModel>()

    companion object {
        // Asks for confirmation before unsubscribing the shown service.
        @JvmStatic
        fun showUnsubscribeDialog(host: ServiceDetailFragment, service: ServiceDetailEntity) {
            val name = service.name
            val provider = service.info.provider
            val title = host.getString(R.string.unsubscribe_confirm_title)
            // The confirmation text is two lines: the service name, then a newline, then the
            // provider.
            val message = host.getString(R.string.unsubscribe_confirm_service_name, name) +
                    "\n" +
                    host.getString(R.string.unsubscribe_confirm_service_provider, provider)
            val actionLabel = host.getString(R.string.unsubscribe)
            host.showActionDialog(
                -1,
                type = NDDialog.Type.HORIZONTAL_ACTION,
                dialogTitle = title,
                messageString = message,
                mainAction = DialogConfig.ActionConfig(
                    actionLabel,
                    AlertActionButton.ActionStyle.DESTRUCTIVE
                ).apply {
                    // On confirm, this unsubscribes the fragment's current serviceUuid. The result
                    // is observed with the view lifecycle owner, so the observer stops when the
                    // view is destroyed.
                    onClick = { _, _, _ ->
                        with(host.viewModel.repositoryWrapper.repository) {
                            val serviceUuid = host.serviceUuid
                            unsubscribeService(serviceUuid)
                                .observe(host.viewLifecycleOwner, ServiceDetailObserver(host, 1))
                        }
                    }
                },
                dismissAction = DialogConfig.ActionConfig(
                    host.getString(R.string.alert_action_cancel),
                    null
                )
            )
        }
    }

    override val layoutResId: Int?
        get() = R.layout.fragment_service_detail

    override val menuResId: Int?
        get() = null

    override val viewModel: ServiceDetailViewModel
        get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view from the base implementation is discarded, and the binding's ScrollView becomes
        // the fragment's root instead.
        super.onCreateView(inflater, container, savedInstanceState)

        val bindings = FragmentServiceDetailBinding.inflate(inflater)
        scrollView = bindings.scrollview
        serviceItem = bindings.serviceItem
        gallery = bindings.gallery
        indicator = bindings.indicator
        detailGroup = bindings.detailGroup
        description = bindings.description
        deviceData = bindings.deviceData
        deviceControl = bindings.deviceControl
        permissionTitle = bindings.permissionTitle
        provider = bindings.provider
        providerContact = bindings.providerContact
        serviceCategory = bindings.serviceCategory
        functionCategory = bindings.functionCategory
        language = bindings.language
        privacyTermsGroup = bindings.privacyTermsGroup
        privacyTerms = bindings.privacyTerms
        faqGroup = bindings.faqGroup
        faq = bindings.faq
        unsubscribeGroup = bindings.unsubscribeGroup
        unsubscribe = bindings.unsubscribe

        // A view that already has a parent can't be added to the fragment container, so scrollview
        // has to be the binding's root.
        return scrollView
    }

    override fun onResume() {
        super.onResume()

        // The uuid goes into the shared view model before the detail observer is attached below.
        viewModel.serviceUuid.value = serviceUuid
        // Without this removal, every resume would add one more observer on the same owner, and
        // each update would bind the entity once per stacked observer.
        viewModel.serviceDetailLiveData.removeObservers(viewLifecycleOwner)
        viewModel
            .serviceDetailLiveData
            .observe(viewLifecycleOwner, ServiceDetailObserver(this, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        serviceItem.summary.visibility = View.GONE

        with(navArgs) {
            // This must run here because onViewCreated precedes onResume, which reads serviceUuid.
            this@ServiceDetailFragment.serviceUuid = this.serviceUuid

            // The service argument is nullable. When it is present, the header shows at once
            // instead of waiting for detail data, and bindEntity later rebinds it from the entity.
            service?.run {
                serviceItem.bindService(
                    this,
                    MultiClickListener(
                        this@ServiceDetailFragment,
                        this,
                        13
                    )
                )
            }
        }

        gallery.applyGalleryPadding(
            edge = R.dimen.home_post_gallery_edge_padding,
            item = R.dimen.home_post_gallery_item_padding
        )
        // Each view creation brings a fresh RecyclerView, so the single snap-helper attach never
        // meets an existing fling listener, which would throw.
        LinearSnapHelper().attachToRecyclerView(gallery)

        // Because the adapter instance is reused, items set before a view recreation reappear in
        // the new gallery.
        gallery.adapter = thumbAdapterLazy.value

        viewModel.galleryLiveData.observe(viewLifecycleOwner, MultiCaseObserver(this, 8))
    }

    override fun onServiceSelected(service: NDServiceV2) {
        findNavController().navigate(
            ServiceEntryToPermissionDirections(service)
        )
    }

    /**
     * Every visibility here is set both ways. Binding a second entity therefore leaves no row
     * hidden or shown from the previous one.
     */
    fun bindEntity(entity: ServiceDetailEntity) {
        val thumbAdapter = thumbAdapterLazy.value

        with(entity) {
            serviceItem.bindService(
                convertToService(),
                MultiClickListener(
                    this@ServiceDetailFragment,
                    convertToService(),
                    13
                )
            )

            // Each thumbnail is wrapped as an ImageItem, and the whole list replaces the adapter's
            // items.
            thumbAdapter.setItems(thumbnails.map { ImageItem(it) })

            // The qualified name is the fragment's FoldTextView, while the bare description is the
            // entity's text.
            this@ServiceDetailFragment.description.setText(description) {}

            val deviceDataList = permissions.deviceData
            deviceData.visibility = if (deviceDataList.isNotEmpty()) View.VISIBLE else View.GONE
            // The separator is "\n • " and the prefix is " • ", so ["A","B"] becomes " • A\n • B".
            // An empty list yields just " • ", but the row is hidden in that case.
            deviceData.setContentText(deviceDataList.joinToString("\n \u2022 ", " \u2022 "))

            val deviceControlList = permissions.deviceControl
            deviceControl.visibility =
                if (deviceControlList.isNotEmpty()) View.VISIBLE else View.GONE
            deviceControl.setContentText(deviceControlList.joinToString("\n \u2022 ", " \u2022 "))

            // The permission heading stays visible while either list has entries, and it is hidden
            // only when both are empty.
            permissionTitle.visibility =
                if (deviceDataList.isNotEmpty() || deviceControlList.isNotEmpty())
                    View.VISIBLE
                else
                    View.GONE

            provider.setContentText(info.provider)
            val contact = info.contact
            providerContact.setContentText(contact)
            // This resolves the theme's selectableItemBackground to a drawable id for touch
            // feedback on the contact value. If the attribute is unresolved, resourceId stays 0,
            // and 0 clears the background.
            providerContact.content.setBackgroundResource(TypedValue().also { requireContext().theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true) }.resourceId)
            providerContact.content.setOnClickListener(
                ViewClickListener(this@ServiceDetailFragment, contact.orEmpty(), 11)
            )

            // With the default ", " separator, ["Energy","Home"] becomes "Energy, Home".
            serviceCategory.setContentText(category.service.joinToString())
            functionCategory.setContentText(category.functional.joinToString())

            // The qualifier selects the fragment's view; the bare language is the entity's value.
            this@ServiceDetailFragment.language.setContentText(this.language)

            // The privacy group is hidden when privacy is null or empty.
            privacyTermsGroup.visibility =
                if (privacy.isNullOrEmpty()) View.GONE else View.VISIBLE
            privacyTerms.setOnClickListener(
                MultiClickListener(this, this@ServiceDetailFragment, 12)
            )

            faqGroup.visibility = if (faq.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The entity's faq is read at click time. A null faq or a detached fragment (null
            // context) makes the click do nothing.
            this@ServiceDetailFragment.faq.setOnClickListener {
                faq?.let { url -> context?.let { ExternalLinks.openUrl(it, url) } }
            }

            // The unsubscribe option is hidden only for UNSUBSCRIBED, and every other status shows
            // it.
            unsubscribeGroup.visibility =
                if (status == NDServiceV2.EnabledState.UNSUBSCRIBED) View.GONE else View.VISIBLE
            unsubscribe.setOnClickListener(
                ViewClickListener(this@ServiceDetailFragment, this, 12)
            )
        }
    }
}
