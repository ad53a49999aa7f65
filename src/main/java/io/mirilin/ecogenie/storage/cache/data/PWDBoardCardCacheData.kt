/*
 * PWD board card cache holding the selected tab, USED by default.
 */
package io.mirilin.ecogenie.storage.cache.data

class PWDBoardCardCacheData(
    val selectedTab: SelectedTab = SelectedTab.USED
) : CacheData() {
    enum class SelectedTab {
        USED,
        SOLD
    }
}
