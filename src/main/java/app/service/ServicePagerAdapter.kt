/*
 * Feeds a ViewPager2 with two pages, the explore page at position 0 and the user's services at
 * position 1, creating a new fragment whenever the adapter asks for one.
 */
package app.service

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.mirilin.ecogenie.ui.main.service.MyServiceFragment
import io.mirilin.ecogenie.ui.main.service.ServiceExploreFragment

class ServicePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ServiceExploreFragment()
        1 -> MyServiceFragment()
        else -> throw Exception("Please define the position $position fragment in ServiceEntryFragment")
    }
}
