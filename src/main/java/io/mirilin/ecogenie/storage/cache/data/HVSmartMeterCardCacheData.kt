/*
 * HV smart meter card cache holding the selected tab, DEMAND by default.
 */
package io.mirilin.ecogenie.storage.cache.data

class HVSmartMeterCardCacheData(
    var selectedTab: SelectedTab = SelectedTab.DEMAND
) : CacheData() {
    enum class SelectedTab {
        DEMAND,
        TODAY
    }
}
