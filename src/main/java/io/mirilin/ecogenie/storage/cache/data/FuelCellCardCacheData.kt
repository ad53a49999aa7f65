/*
 * Fuel cell card cache holding the selected tab, NOW by default.
 */
package io.mirilin.ecogenie.storage.cache.data

class FuelCellCardCacheData(
    val selectedTab: SelectedTab = SelectedTab.NOW
) : CacheData() {
    enum class SelectedTab {
        NOW,
        TODAY
    }
}
