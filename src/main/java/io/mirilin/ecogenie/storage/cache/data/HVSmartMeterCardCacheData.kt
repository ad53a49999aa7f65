package io.mirilin.ecogenie.storage.cache.data

/**
 * DeviceCardCacheInfo's encoder has no branch for this type, so it stores null there.
 */
class HVSmartMeterCardCacheData(
    var selectedTab: SelectedTab = SelectedTab.DEMAND
) : CacheData() {
    enum class SelectedTab {
        DEMAND,
        TODAY
    }
}
