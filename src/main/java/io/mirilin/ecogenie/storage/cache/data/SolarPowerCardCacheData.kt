/*
 * Cache data with a mutable selectedTab, CURRENT by default, otherwise TODAY.
 */
package io.mirilin.ecogenie.storage.cache.data

class SolarPowerCardCacheData(var selectedTab: SelectedTab = SelectedTab.CURRENT) : CacheData() {
  enum class SelectedTab {
    CURRENT, TODAY
  }
}
