/*
 * Fills a gateway device card from a GatewayInfo, with one layout for a virtual gateway and
 * another for a physical one. Both onBind and refreshDashboardInfo call updateGateway. For a
 * physical gateway, updateGateway sets the card's OTA state, a setup hint, the weather block, the
 * city line and a network signal icon. Weather appears only when the gateway is online and its
 * firmware reports updated; otherwise the plain gateway icon shows in its place. The context is
 * resolved lazily and read through the context getter at the end of the class.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayWeatherInfo
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.StatusCode

class GatewayViewHolder(view: DeviceCardView) : DeviceViewHolder<GatewayInfo>(view) {
    /**
     * Resolved on first read of the context property, then reused for every later bind.
     */
    val contextLazy = lazy { view.context }

    val gatewayIcon: ImageView = view.findViewById(R.id.iconGateway)
    val lteRssiIcon: ImageView = view.findViewById(R.id.lteRssi)
    val weatherAnimation: LottieAnimationView = view.findViewById(R.id.weatherImage)
    val weatherInfoGroup: ViewGroup = view.findViewById(R.id.weatherInfo)
    val situationText: TextView = view.findViewById(R.id.situation)
    val gotoSettingText: TextView = view.findViewById(R.id.gotoSetting)
    val cityText: TextView = view.findViewById(R.id.city)
    val stateFaqImage: ImageView = view.findViewById(R.id.stateFaqImage)

    /**
     * Returns null for every card state, so this holder supplies no state-specific view ids.
     */
    override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? {
        return null
    }

    /**
     * Pairs each Wi-Fi signal level with its icon; updateGateway picks the level from the dBm
     * thresholds.
     */
    enum class RSSI_WiFi(override val drawableResId: Int) : DrawableResource {
        UNKNOWN(R.drawable.ic_wifi_unknown),
        EXCELLENT(R.drawable.ic_wifi_excellent),
        GOOD(R.drawable.ic_wifi_good),
        FAIR(R.drawable.ic_wifi_fair),
        POOR(R.drawable.ic_wifi_poor),
        VERY_POOR(R.drawable.ic_wifi_none);

        companion object
    }

    /**
     * Declared in a different order from RSSI_WiFi, so ordinals of matching levels differ between
     * the two enums.
     */
    enum class RSSI_LTE(override val drawableResId: Int) : DrawableResource {
        UNKNOWN(R.drawable.ic_rssi_unknown),
        VERY_POOR(R.drawable.ic_rssi_none),
        EXCELLENT(R.drawable.ic_rssi_excellent),
        GOOD(R.drawable.ic_rssi_good),
        FAIR(R.drawable.ic_rssi_fair),
        POOR(R.drawable.ic_rssi_poor);

        companion object
    }

    /**
     * Gives both signal enums one common type, so the network branch in updateGateway can return
     * either one.
     */
    interface DrawableResource {
        val drawableResId: Int
    }

    override fun onBind(info: GatewayInfo?) {
        // A null info is allowed and only skips the gateway update.
        super.onBind(info)

        // Taps on the setup hint and the FAQ image are handled by this holder itself.
        gotoSettingText.setOnClickListener(this)
        stateFaqImage.setOnClickListener(this)
        info?.let { updateGateway(it) }
    }

    /**
     * Repeats only the gateway update; the base bind and the click listeners from onBind are not
     * run again.
     */
    override fun refreshDashboardInfo(info: GatewayInfo) {
        updateGateway(info)
    }

    fun updateGateway(data: GatewayInfo) {
        // A virtual gateway hides everything but the gateway icon, using INVISIBLE so the hidden
        // views still take up layout space.
        when (data.model) {
            NDDeviceModel.VirtualGateway -> {
                cardView.more?.visibility = View.INVISIBLE
                weatherInfoGroup.visibility = View.INVISIBLE
                lteRssiIcon.visibility = View.INVISIBLE
                gotoSettingText.visibility = View.INVISIBLE
                cityText.visibility = View.INVISIBLE
                weatherAnimation.visibility = View.INVISIBLE
                situationText.visibility = View.INVISIBLE
                gatewayIcon.visibility = View.VISIBLE
            }

            else -> {
                cardView.more?.visibility = View.VISIBLE
                // The card state changes only while online, so an offline gateway keeps whatever
                // state the recycled card already had. For example, FirmwareUpdating gives
                // OTAUpdating, and any other code besides FirmwareUpdated, including null, gives
                // OTAUpdateError.
                if (data.onlineStatus == NDDevice.OnlineStatus.ONLINE) {
                    when (data.otaStatus) {
                        StatusCode.FirmwareUpdating -> cardView.currentState = DeviceCardView.State.OTAUpdating
                        StatusCode.FirmwareUpdated -> cardView.currentState = DeviceCardView.State.Normal
                        else -> cardView.currentState = DeviceCardView.State.OTAUpdateError
                    }
                }
                when (data.onlineStatus) {
                    // While setup is unfinished, ATTO models get no hint and all other models are
                    // asked to finish network setup.
                    NDDevice.OnlineStatus.UNFINISHED -> {
                        if (data.model == NDDeviceModel.ATTO) {
                            gotoSettingText.visibility = View.GONE
                        } else {
                            gotoSettingText.text =
                                context.getText(R.string.need_network_hint)
                            gotoSettingText.visibility = View.VISIBLE
                        }
                    }

                    NDDevice.OnlineStatus.ONLINE -> {
                        // An online gateway with a null or empty location key is asked to set a
                        // location.
                        if (data.locationKey.isNullOrEmpty()) {
                            gotoSettingText.visibility = View.VISIBLE
                            gotoSettingText.text =
                                context.getText(R.string.need_location_hint)
                        } else {
                            gotoSettingText.visibility = View.GONE
                        }
                    }

                    else -> {
                        gotoSettingText.visibility = View.GONE
                    }
                }

                // Weather needs both conditions; an online gateway that is still updating shows
                // the plain icon instead.
                if (data.onlineStatus == NDDevice.OnlineStatus.ONLINE && data.otaStatus == StatusCode.FirmwareUpdated) {
                    // 获取gateway网关天气信息
                    val gateWayWeatherInfo: GatewayWeatherInfo? = data.weather

                    gateWayWeatherInfo?.let { info ->
                        val contextWrapper = context
                        // Builds the resource name from the weather icon, for example icon 3 gives
                        // "lottie_gateway_card_weather_3". If no such string exists, getIdentifier
                        // returns 0 and getString throws NotFoundException, which is caught here.
                        val lottieRes = try {
                            contextWrapper.getString(contextWrapper.resources.getIdentifier(
                                "lottie_gateway_card_weather_${info.icon}",
                                "string",
                                contextWrapper.packageName
                            ))
                        } catch (e: Resources.NotFoundException) {
                            e.printStackTrace()
                            null
                        }
                        // When lookup failed, the animation that was set before stays as it is;
                        // otherwise the string value is passed to Lottie as the animation to load.
                        lottieRes?.let {
                            weatherAnimation.setAnimation(it)
                            weatherAnimation.playAnimation()
                        }
                    }
                    // Missing weather data shows placeholders rather than leaving text from an
                    // earlier bind.
                    situationText.text =
                        gateWayWeatherInfo?.text ?: "--"
                    weatherInfoGroup.findViewById<TextView>(R.id.temperature).text =
                        gateWayWeatherInfo?.temperature ?: "_ _"
                    val temperatureUnit =
                        weatherInfoGroup.findViewById<TextView>(R.id.temperatureUnit)
                    // The unit is always the Celsius sign, whatever scale the temperature value
                    // itself is in.
                    temperatureUnit.text = TemperatureScale.CELSIUS.sign
                    weatherInfoGroup.findViewById<TextView>(R.id.humidity).text =
                        gateWayWeatherInfo?.humidity ?: "_ _"
                    weatherInfoGroup.findViewById<TextView>(R.id.humidityUnit).text = "%"
                    weatherAnimation.visibility = View.VISIBLE
                    weatherInfoGroup.visibility = View.VISIBLE
                    situationText.visibility = View.VISIBLE
                    // The gateway icon stays in the layout but is hidden while the weather block
                    // shows.
                    gatewayIcon.visibility = View.INVISIBLE
                } else {
                    weatherAnimation.visibility = View.GONE
                    weatherInfoGroup.visibility = View.GONE
                    situationText.visibility = View.GONE
                    gatewayIcon.visibility = View.VISIBLE
                }
                // The city is shown whenever the gateway is online, even when the weather block is
                // hidden.
                if (data.onlineStatus == NDDevice.OnlineStatus.ONLINE) {
                    cityText.text = data.city ?: "_ _"
                    cityText.visibility = View.VISIBLE
                } else {
                    cityText.visibility = View.GONE
                }
                // A missing or non-numeric signal string becomes null and maps to the UNKNOWN icon
                // below.
                val rssiInt = data.rssi?.toIntOrNull()
                val rssiResource: DrawableResource? = when (data.activeNetwork) {
                    NDGateway.ActiveNetwork.WIFI -> {
                        when {
                            // For example, -60 falls in -67..-56 and gives GOOD. A positive
                            // reading matches no range and gives UNKNOWN.
                            rssiInt != null && rssiInt in -55..0 -> RSSI_WiFi.EXCELLENT
                            rssiInt != null && rssiInt in -67..-56 -> RSSI_WiFi.GOOD
                            rssiInt != null && rssiInt in -78..-68 -> RSSI_WiFi.FAIR
                            rssiInt != null && rssiInt in -88..-79 -> RSSI_WiFi.POOR
                            rssiInt != null && rssiInt in Int.MIN_VALUE..-89 -> RSSI_WiFi.VERY_POOR
                            else -> RSSI_WiFi.UNKNOWN
                        }
                    }
                    // 如果当前网关连接网络为LTE，将icon设置为LTE信号强度对应的icon
                    NDGateway.ActiveNetwork.LTE -> {
                        when {
                            // LTE uses wider bands than Wi-Fi: -90 gives POOR, and -110 or lower
                            // gives VERY_POOR.
                            rssiInt != null && rssiInt in -65..0 -> RSSI_LTE.EXCELLENT
                            rssiInt != null && rssiInt in -75..-66 -> RSSI_LTE.GOOD
                            rssiInt != null && rssiInt in -85..-76 -> RSSI_LTE.FAIR
                            rssiInt != null && rssiInt in -109..-86 -> RSSI_LTE.POOR
                            rssiInt != null && rssiInt in Int.MIN_VALUE..-110 -> RSSI_LTE.VERY_POOR
                            else -> RSSI_LTE.UNKNOWN
                        }
                    }
                    else -> null
                }
                // Any network other than Wi-Fi or LTE yields null; resource id 0 then clears the
                // image and the icon is hidden.
                lteRssiIcon.setImageResource(rssiResource?.drawableResId ?: 0)
                lteRssiIcon.visibility = if (rssiResource == null) View.GONE else View.VISIBLE
            }
        }
    }

    val context: Context get() = contextLazy.value
}
