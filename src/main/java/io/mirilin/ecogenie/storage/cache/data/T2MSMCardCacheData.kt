/*
 * Cache record for which tab, used or sold, is selected, defaulting to used.
 */
package io.mirilin.ecogenie.storage.cache.data

class T2MSMCardCacheData(
    val selectedTab: SelectedTab = SelectedTab.USED,
): CacheData() {

    enum class SelectedTab {
        USED, SOLD
    }

}
