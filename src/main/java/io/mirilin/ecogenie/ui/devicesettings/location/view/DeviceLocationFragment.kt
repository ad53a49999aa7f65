/*
 * Shows a gateway's stored location in one setting cell and opens the location editor when the
 * cell is tapped. onDataLoaded receives a GatewayInfo, fills the cell and records a LocationType.
 * It relies on onViewCreated having bound the cell first, because reading the lateinit field
 * before then throws. The click handler passes the recorded type and the uuid argument on to the
 * editor.
 */
package io.mirilin.ecogenie.ui.devicesettings.location.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.devicelocation.SettingBaseFragment
import androidx.navigation.fragment.findNavController
import app.devicelocation.SetLocationDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.component.SettingItemCellView

class DeviceLocationFragment : SettingBaseFragment<GatewayInfo, DeviceLocationViewModel>() {


    @SuppressLint("SetTextI18n")
    override fun onDataLoaded(data: GatewayInfo) {
        data.run {
            // A postal code takes priority over coordinates. If there is no postal code and the
            // two coordinates are not both present, the cell and locationType are left unchanged.
            when {
                !postalCode.isNullOrEmpty() -> {
                    locationSetting.titleValue = getString(R.string.postal_code_title)
                    // Example: folding "1234567" adds a dash before index 3, which gives
                    // 〒123-4567. If an IllegalArgumentException is thrown, the cell shows "--"
                    // instead.
                    locationSetting.primaryTextValue = (
                        try {
                            // Formats the postal code as 〒XXX-XXXX
                            requireNotNull(postalCode).foldIndexed("〒") { i, s, c -> (if (i == 3) "$s-" else s) + c }
                        } catch (e: IllegalArgumentException) {
                            "--"
                        }
                    )
                    locationType = LocationType.JP
                }
                !latitude.isNullOrEmpty() && !longitude.isNullOrEmpty() -> {
                    locationSetting.titleValue = getString(R.string.address_title)
                    locationSetting.primaryTextValue = city
                    locationType = LocationType.OTHER
                }
            }
        }
    }

    override val layoutResId: Int?
        get() = R.layout.fragment_device_location

    override val menuResId: Int?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationSetting = view.findViewById<SettingItemCellView>(R.id.locationSetting).apply {
            setOnClickListener {
                when (locationType) {
                    LocationType.JP -> {
                    }
                    LocationType.OTHER -> {
                    }
                    LocationType.NONE -> {
                    }
                }
                // Every type opens the location editor with this gateway's uuid and its type.
                val uuid = arguments?.getString("uuid") ?: return@setOnClickListener
                findNavController().navigate(SetLocationDirections(uuid, locationType))
            }
        }
    }

    override val viewModel: DeviceLocationViewModel by viewModels()

    private lateinit var locationSetting: SettingItemCellView

    /**
     * This stays NONE until onDataLoaded matches a case. So a tap before loading, or on a gateway
     * with no location, passes NONE to the editor.
     */
    var locationType: LocationType = LocationType.NONE

    override fun clearCachedEntries() {
        cachedEntries.clear()
    }

    override val requiresHostUuid = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView, so cached entries are dropped together with the view.
        clearCachedEntries()
    }
}
