/*
 * Hosts a ViewPager2 whose pages come from ServicePagerAdapter, with a TabLayout linked to the
 * pager by TabLayoutMediator. Swiping is disabled, so the user changes pages through the tabs. The
 * binding is created in onCreateView and used in onViewCreated, so the pager and tabs are set up
 * only once the view exists.
 */
package io.mirilin.ecogenie.ui.main.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.binding.FragmentServiceEntryBinding
import app.service.ServicePagerAdapter
import io.mirilin.ecogenie.feneecohome.R
import com.google.android.material.tabs.TabLayoutMediator

class ServiceEntryFragment : Fragment() {

    private lateinit var binding: FragmentServiceEntryBinding

    private lateinit var serviceViewPagerAdapter: ServicePagerAdapter

    private lateinit var viewPager: ViewPager2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is kept in a field because onViewCreated reads the pager and the tab layout
        // from it.
        binding = FragmentServiceEntryBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        serviceViewPagerAdapter = ServicePagerAdapter(this@ServiceEntryFragment)
        viewPager = binding.pager
        viewPager.isUserInputEnabled = false
        viewPager.adapter = serviceViewPagerAdapter

        val tabLayout = binding.tabLayout
        // Position 0 gets the explore title and every other position gets the my-services title.
        // attach must run after the pager's adapter is set, because the mediator builds one tab
        // per adapter page and throws when the adapter is null.
        TabLayoutMediator(
            tabLayout,
            viewPager,
        ) { tab, position ->
            tab.text = getString(if (position == 0) R.string.service_tab_explore else R.string.service_tab_my)
        }.attach()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
