/*
 * Lets the user set a device's location, either by a postal code in JP mode or by a typed address
 * in the other mode, and shows matches in a selectable list. The view is inflated and bound by
 * hand; onViewCreated then wires the mode buttons, the postal code watcher, the list and the view
 * model observers. A postal code lookup runs in the view model and posts into
 * geocodeResultLiveData, and results come back through the observers registered on
 * viewLifecycleOwner. The save outcome comes back to handleResult, which either finishes the flow
 * or hands the status code to onRequestFailed.
 */
package io.mirilin.ecogenie.ui.devicesettings.location.view

import android.content.res.Resources
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import viewbinding.SetLocationBinding
import app.devicelocation.NDInjectableFragment
import app.devicelocation.LocationClickListener
import app.devicelocation.LocationItem
import app.devicelocation.LocationJpListener
import app.devicelocation.LocationSelectionAdapter
import app.devicelocation.LocationSetListener
import app.devicelocation.SeparatorTextWatcher
import app.devicelocation.SetLocationFragmentArgs
import app.devicelocation.SetLocationEditorActionListener
import app.location.PostalLocation
import app.location.model.GeocodeResult
import devicesetup.DeviceSetupNameArgs
import hilt.devicesetup.DividerDecoration
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.OutlinedButton
import io.mirilin.ecogenie.architecture.ui.button.RoundButton
import io.mirilin.ecogenie.architecture.ui.activity.SwitchObserver
import io.mirilin.ecogenie.architecture.ui.fragment.ObserverDispatcher
import io.mirilin.ecogenie.architecture.ui.fragment.TaggedChangeObserver
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.ui.mainheader.MainHeader
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import kotlinx.coroutines.launch
import extensions.setupRecyclerView
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import java.net.HttpURLConnection
import java.util.Locale

/**
 * Needs navigation arguments with at least uuid, which keys lookups and the next screen; type,
 * steps and name are optional.
 */
class SetLocationFragment : NDInjectableFragment() {

    override val layoutResId: Int = R.layout.fragment_set_location

    override val menuResId: Int?
        get() = null

    /**
     * Scoped to this fragment, so mode, query and selection survive view recreation but not the
     * fragment's removal.
     */
    val viewModel: SetLocationViewModel by viewModels()
    val args: SetLocationFragmentArgs by navArgs()

    /**
     * Set in onCreateView; reading it or any view field below before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SetLocationBinding
    lateinit var geocoder: Geocoder
    /**
     * These view fields are reassigned on every onViewCreated, so they always point at the current
     * view.
     */
    lateinit var inputPostalCode: TextInput
    lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var list: RecyclerView
    private lateinit var skipButton: OutlinedButton
    lateinit var confirmButton: FilledButton
    private lateinit var chooseTypeJPButton: RoundButton
    private lateinit var chooseTypeOtherButton: RoundButton
    lateinit var addressTextInput: TextInput

    /**
     * Created once per fragment and reattached to each new RecyclerView, so its items outlive a
     * view recreation.
     */
    private val locationAdapter = LocationSelectionAdapter()

    /**
     * Built once here, but registered against viewLifecycleOwner in onViewCreated, so each view
     * gets its own subscription.
     */
    private val stateObserver = ObserverDispatcher(this, 7)
    private val messageObserver = TaggedChangeObserver(this, 9)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext is valid here because onCreate runs after the fragment is attached.
        geocoder = Geocoder(requireContext(), Locale.getDefault())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, so the layout root's own layout parameters are not applied;
        // the fragment manager attaches the returned view.
        val root = inflater.inflate(R.layout.fragment_set_location, null, false)

        // Looks up a view of the layout, failing with the missing view's resource name
        fun <T : View> bindView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val addressInputView = bindView<TextInput>(R.id.addressTextInput)
        // Views that are not kept are still looked up, so a layout missing any of them fails here
        // with its resource name.
        bindView<TextView>(R.id.chooseInputType)
        val confirmButtonView = bindView<FilledButton>(R.id.confirmButton)
        val deviceSetupStepsView = bindView<TextView>(R.id.deviceSetupSteps)
        bindView<TextView>(R.id.footerText)
        bindView<MainHeader>(R.id.header)
        bindView<ImageView>(R.id.ic_wifi)
        val locationJPButtonView = bindView<RoundButton>(R.id.locationJPButton)
        val locationListView = bindView<RecyclerView>(R.id.locationList)
        val locationOtherButtonView = bindView<RoundButton>(R.id.locationOtherButton)
        bindView<ConstraintLayout>(R.id.nestedConstraintLayout)
        val postalCodeView = bindView<TextInput>(R.id.postalCodeEditText)
        val skipButtonView = bindView<OutlinedButton>(R.id.skipButton)
        val swipeView = bindView<SwipeRefreshLayout>(R.id.swipe)

        // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
        binding = SetLocationBinding(
            root as ConstraintLayout,
            addressInputView,
            confirmButtonView,
            deviceSetupStepsView,
            locationJPButtonView,
            locationListView,
            locationOtherButtonView,
            postalCodeView,
            skipButtonView,
            swipeView
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inputPostalCode = binding.postalCodeEditText
            .also {
                it.editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_postal_code,
                    0,
                    0,
                    0
                )
                // Converts 4 dp to pixels with the system density; at a density of 2.75 this gives
                // 11 pixels.
                it.editText.compoundDrawablePadding = (4 * Resources.getSystem().displayMetrics.density).toInt()
            }
        swipeRefresh = binding.swipe
        list = binding.locationList
        confirmButton = binding.confirmButton
        skipButton = binding.skipButton
        // The same listener classes serve the skip and confirm buttons below, told apart only by
        // their second argument.
        chooseTypeJPButton = binding.locationJPButton.apply {
            setOnClickListener(LocationJpListener(this@SetLocationFragment, 1))
        }
        chooseTypeOtherButton = binding.locationOtherButton.apply {
            setOnClickListener(LocationSetListener(this@SetLocationFragment, 1))
        }

        // A type passed in navigation forces that mode and clears any selection; without one the
        // view model keeps its current mode.
        when (args.type) {
            LocationType.JP -> {
                viewModel.locationType.value = LocationType.JP
                viewModel.selectItem(null)
            }

            LocationType.OTHER -> {
                viewModel.locationType.value = LocationType.OTHER
                viewModel.selectItem(null)
            }

            else -> {}
        }

        SeparatorTextWatcher(inputPostalCode.editText)
            .apply {
                onValueChanged = { value ->
                    viewModel.run {
                        // currentQuery still holds the previous value here, so a lookup fires only
                        // when the input grows from 6 to 7 characters. Dropping back from 7
                        // instead posts an empty successful result and clears loading, so stale
                        // matches disappear.
                        if (currentQuery.length == 6 && value.length == 7) {
                            // The lookup is made for the gateway's uuid.
                            searchKey.let { uuid ->
                                try {
                                    // An IllegalArgumentException is only printed, so no lookup
                                    // runs and nothing is posted for that input. Because the check
                                    // needs the previous length to be exactly 6, pasting a full
                                    // 7-character value into an empty field starts no lookup.
                                    useCaseExecutor.execute(
                                        viewModelScope.coroutineContext,
                                        getPostalCodeLocationUseCase,
                                        PostalLocation(uuid, value),
                                        geocodeResultLiveData
                                    )
                                } catch (exception: IllegalArgumentException) {
                                    exception.printStackTrace()
                                }
                            }
                        } else if (currentQuery.length == 7) {
                            geocodeResultLiveData.postValue(
                                Event(Resource(Status.SUCCESS, GeocodeResult.PostalCodeResult(emptyList())))
                            )
                        }
                        // Updated after the check so the next call compares against this value.
                        currentQuery = value
                    }
                }
            }

        skipButton.setOnClickListener(LocationJpListener(this, 0))
        confirmButton.setOnClickListener(LocationSetListener(this, 0))

        // When setup steps are passed, the step text is shown, the up button is hidden and back
        // finishes the whole activity instead of popping this screen.
        args.steps?.let { steps ->
            binding.deviceSetupSteps.text = steps
            binding.deviceSetupSteps.isVisible = true
            setUpButtonVisible(false)
            // Registered with the fragment as owner, so the callback is removed when the fragment
            // is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                activity?.finish()
            }
        }

        // Swipe gestures are turned off; the layout only serves as a loading spinner through
        // isRefreshing.
        swipeRefresh.isEnabled = false
        locationAdapter.listener = LocationClickListener(this)
        list.run {
            adapter = locationAdapter
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            setupRecyclerView()
            addItemDecoration(DividerDecoration(context, R.drawable.item_divider))
        }

        addressTextInput = binding.addressTextInput.apply {
            editText.setOnEditorActionListener(
                SetLocationEditorActionListener(this, this@SetLocationFragment)
            )
        }

        with(viewModel) {
            // Set before any user input can reach the watcher, because the lookup reads searchKey
            // for its PostalLocation.
            searchKey = args.uuid
            // Observers are bound to the view lifecycle, so they stop when the view is destroyed
            // and none pile up across recreations.
            geocodeResult.observe(viewLifecycleOwner, stateObserver)
            saveResult.observe(viewLifecycleOwner, messageObserver)
            // Confirm is enabled once a location is picked from the list.
            hasSelectedItem.observe(viewLifecycleOwner, SwitchObserver(this@SetLocationFragment, 8))

            /*
             * When new JP choose state is set, it either hides or shows the postal code address input field
             * and resets the address guide list
             */
            viewLifecycleOwner.lifecycleScope.launch {
                // Each emission clears the postal code text and the list, so switching modes never
                // shows matches from the other mode.
                isJp.collect { chooseState ->
                    inputPostalCode.editText.setText("")
                    inputPostalCode.isVisible = chooseState
                    chooseTypeJPButton.isSelected = chooseState
                    updateAddressList(emptyList())
                }
            }

            // Collected in its own coroutine, because collect suspends and would otherwise block
            // the isJp collector. Both stop when the view lifecycle is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                isOther.collect { chooseState ->
                    addressTextInput.editText.setText("")
                    addressTextInput.isVisible = chooseState
                    chooseTypeOtherButton.isSelected = chooseState
                    updateAddressList(emptyList())
                }
            }
        }
    }

    /**
     * A missing name is passed on as an empty string and the second argument is always null.
     */
    fun navigateToDeviceSetupName() {
        findNavController().navigate(
            R.id.action_setupLocationFragment_to_deviceSetupNameFragment,
            DeviceSetupNameArgs(args.uuid, null, args.name ?: "").toBundle()
        )
    }

    /**
     * Stops the spinner and re-enables the input of whichever mode is selected; only JP mode gets
     * the postal code error text. An error dialog appears only when status is not HTTP_OK, so 200
     * shows none while 500 shows one. An IllegalStateException, such as requireContext on a
     * detached fragment, is only printed.
     */
    fun onRequestFailed(status: Int) {
        swipeRefresh.isRefreshing = false
        if (chooseTypeJPButton.isSelected) {
            inputPostalCode.apply {
                isEnabled = true
                error = this@SetLocationFragment.getText(R.string.postal_code_error)
            }
        } else if (chooseTypeOtherButton.isSelected) {
            addressTextInput.isEnabled = true
        }
        if (HttpURLConnection.HTTP_OK != status) {
            try {
                showDialog(requireContext().createGeneralErrorConfig(status))
            } catch (exception: java.lang.IllegalStateException) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Resets the selection to -1 before swapping items, so an old index never points into the new
     * list; the whole list is redrawn.
     */
    fun updateAddressList(addressList: List<LocationItem>) {
        swipeRefresh.isRefreshing = false
        // A new list has no selected row yet.
        locationAdapter.selectedPosition = -1
        locationAdapter.setItems(addressList)
        locationAdapter.notifyDataSetChanged()
    }

    /**
     * A null content yields nothing. LOADING shows a full-screen dialog, and SUCCESS and ERROR
     * first dismiss it and then act in its callback.
     */
    fun handleResult(event: Event<Resource<Unit>>) {
        event.content?.run {
            when (status) {
                Status.LOADING -> showFullscreenLoadingDialog(0)
                Status.SUCCESS -> dismissDialog {
                    // The same fragment serves two navigation graphs: inside nav_device_location
                    // it returns to the previous screen, and elsewhere it moves on to device
                    // naming.
                    if (findNavController().graph.id == R.id.nav_device_location) {
                        activity?.onBackPressed()
                    } else {
                        navigateToDeviceSetupName()
                    }
                }

                Status.ERROR -> dismissDialog {
                    // Passes the result's code, which onRequestFailed compares with HTTP_OK to
                    // decide on the dialog.
                    onRequestFailed(code)
                }

                else -> {}
            }
        }
    }
}
