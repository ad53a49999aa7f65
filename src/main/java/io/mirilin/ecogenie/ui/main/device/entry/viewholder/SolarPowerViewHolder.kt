/*
 * Binds a solar power accessory to a device card with two tabs, a now panel for the instantaneous
 * reading and an acc panel for the generated-energy difference, plus a weather icon. The
 * constructor looks up the views once and hides the acc panel. onBind attaches the tab listeners.
 * In a coroutine it then reads the card's cached tab choice from the database and hands it to
 * switchContentView, while refreshDashboardInfo fills the values right away. switchContentView
 * writes the chosen tab back to the cache and swaps the visible panel, so the choice survives
 * rebinding. The disabled tab button marks the tab currently shown.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.toIconDrawable
import numberformat.toDisplayText
import app.hilt.linkdevice.ActionClickListener
import app.ui.textsize.TextViewAutoSizer
import io.mirilin.ecogenie.architecture.ui.dialog.MultiClickListener
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.data.DeviceCardCacheInfo
import io.mirilin.ecogenie.storage.cache.data.SolarPowerCardCacheData
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower.NDSolarPowerDashboardInfo
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.ecogenie.storage.cache.data.CacheData
import kotlinx.coroutines.launch

class SolarPowerViewHolder(view: DeviceCardView) :
    DeviceViewHolder<AccessoryInfo>(view) {

    private val nowButton: AppCompatTextView
    private val accButton: AppCompatTextView

    private val nowView: ConstraintLayout
    private val accView: ConstraintLayout

    private val nowValue: TextView
    private val accValue: TextView

    private val weatherImage: ImageView

    companion object {
        private const val defaultValue = 0
    }

    init {
        nowButton = view.findViewById<AppCompatTextView>(R.id.nowBtn).apply {
            TextViewAutoSizer.setUniformAutoSize(
                this,
                R.dimen.TextSize_C4,
                R.dimen.TextSize_Button
            )
        }
        accButton = view.findViewById<AppCompatTextView>(R.id.accBtn).apply {
            TextViewAutoSizer.setUniformAutoSize(
                this,
                R.dimen.TextSize_C4,
                R.dimen.TextSize_Button
            )
        }

        nowView = view.findViewById(R.id.solarPowerNowView)
        // Hidden at start so that only the now panel shows until onBind restores the cached tab.
        accView = view.findViewById<ConstraintLayout>(R.id.solarPowerAccView).apply {
            visibility = View.GONE
        }

        nowValue = nowView.findViewById(R.id.solarPowerNowValue)
        accValue = accView.findViewById(R.id.solarPowerAccValue)

        weatherImage = view.findViewById(R.id.weatherImage)
    }

    /**
     * Both lists hold the same fifteen ids and differ only in where stateContainer sits. Every
     * other state returns null.
     */
    override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? = when (state) {
        DeviceCardView.State.Connecting, DeviceCardView.State.Error -> listOf(
            // @formatter:off
            R.id.headerGuideline,
            R.id.leftGuideline,
            R.id.rightGuideline,
            R.id.footerGuideline,

            R.id.tabBottomLine,
            R.id.weatherImageBottomLine,

            R.id.weatherImage,

            R.id.solarPowerNowView,
            R.id.solarPowerAccView,
            R.id.tabBackground,
            R.id.nowBtn,
            R.id.accBtn,

            // Others
            R.id.stateContainer,
            R.id.name,
            R.id.more
            // @formatter:on
        )
        DeviceCardView.State.Offline -> listOf(
            // @formatter:off
            R.id.headerGuideline,
            R.id.leftGuideline,
            R.id.rightGuideline,
            R.id.footerGuideline,

            R.id.tabBottomLine,
            R.id.weatherImageBottomLine,

            R.id.weatherImage,

            R.id.solarPowerNowView,
            R.id.solarPowerAccView,
            R.id.stateContainer,

            R.id.tabBackground,
            R.id.nowBtn,
            R.id.accBtn,

            // Others
            R.id.name,
            R.id.more
            // @formatter:on
        )
        else -> null
    }

    override fun onBind(data: AccessoryInfo?) {
        super.onBind(data)
        nowButton.setOnClickListener(
            MultiClickListener(
                this,
                data,
                10
            )
        )
        accButton.setOnClickListener(
            ActionClickListener(
                this,
                data,
                7
            )
        )
        // Only a non-null item gets its tab restored and values filled. A null item still gets
        // both click listeners.
        data?.run {
            // Restore the last selected tab from the card cache
            launch {
                // A missing row falls back to a fresh entry wrapping default card data. A null
                // database instance throws inside the coroutine, so no tab is restored.
                val cache = (CachedDatabase.instance ?: throw IllegalStateException("Need init the database first.")).deviceCardCacheDao().getByUuid(uuid)
                    ?: DeviceCardCacheInfo(
                        uuid,
                        SolarPowerCardCacheData()
                    )
                // Reflection needs the no-argument constructor of SolarPowerCardCacheData. This
                // instance is the fallback when the stored text is null or parses to null.
                val defaultData: CacheData = SolarPowerCardCacheData::class.java.newInstance()
                val cachedData = cache.cacheData.run {
                    this?.let {
                        // The stored cacheData is JSON text decoded with the shared Moshi
                        // instance. Malformed text makes fromJson throw instead of falling back to
                        // the default.
                        EcogenieMoshiProvider.moshi.adapter(SolarPowerCardCacheData::class.java)
                            .fromJson(this)
                    }
                } ?: defaultData
                (cachedData as SolarPowerCardCacheData).run {
                    // The shown tab's button is disabled. TODAY shows the acc panel, so here it
                    // enables nowButton and disables accButton. switchContentView sets the same
                    // states and also saves the tab again.
                    nowButton.isEnabled = (selectedTab == SolarPowerCardCacheData.SelectedTab.TODAY)
                    accButton.isEnabled = (selectedTab == SolarPowerCardCacheData.SelectedTab.CURRENT)
                    switchContentView(
                        selectedTab = selectedTab
                    )
                }
            }
            // Runs as soon as launch returns, so the values appear before the cached tab is
            // applied.
            refreshDashboardInfo(this)
        }
    }

    override fun refreshDashboardInfo(data: AccessoryInfo) {
        val dashboardInfo =
            data.getLatestDashboardInfo<NDSolarPowerDashboardInfo>()

        val info = dashboardInfo?.info
        // With no dashboard info, both panels show a placeholder and the weather icon is cleared.
        if (info == null) {
            nowValue.text = "--"
            accValue.text = "--"
            weatherImage.setImageDrawable(null)
        } else {
            nowValue.text = info.instanceElectricity.toDisplayText()
            accValue.text = info.generatedElectricityDiff.toDisplayText(1)
            // A null weather gives a null drawable, which clears the image rather than keeping the
            // previous icon.
            weatherImage.setImageDrawable(
                info.weather?.toIconDrawable(cardView.context)
            )
        }

    }

    /**
     * Saves the tab under the current item's uuid and then shows the matching panel. CURRENT shows
     * the now panel and disables nowButton, and TODAY shows the acc panel and disables accButton.
     * Any other tab value is still saved but leaves the views as they are.
     */
    fun switchContentView(selectedTab: SolarPowerCardCacheData.SelectedTab) {
        launch {
            // With no item, nothing is saved, but the views still switch.
            item?.run {
                (CachedDatabase.instance ?: throw IllegalStateException("Need init the database first.")).deviceCardCacheDao().insert(
                    DeviceCardCacheInfo(
                        uuid,
                        SolarPowerCardCacheData(selectedTab)
                    )
                )
            }
            when (selectedTab) {
                SolarPowerCardCacheData.SelectedTab.CURRENT -> {
                    nowButton.isEnabled = false
                    accButton.isEnabled = true
                    nowView.visibility = View.VISIBLE
                    accView.visibility = View.GONE
                }
                SolarPowerCardCacheData.SelectedTab.TODAY -> {
                    nowButton.isEnabled = true
                    accButton.isEnabled = false
                    accView.visibility = View.VISIBLE
                    nowView.visibility = View.GONE
                }
                else -> {}
            }
        }
    }
}
