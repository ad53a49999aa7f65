/*
 * Supplies two pages, each a new TabListFragment whose selectedTab is set to its page position, 0
 * or 1.
 */
package ui.aircon

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment.TabListFragment

class BeepSettingPagerAdapter(container: Fragment) : FragmentStateAdapter(container) {

	//TAB数
	override fun getItemCount() = 2

	override fun createFragment(position: Int): Fragment {
		val fgm = TabListFragment()
		fgm.selectedTab = position

		return fgm
	}
}
