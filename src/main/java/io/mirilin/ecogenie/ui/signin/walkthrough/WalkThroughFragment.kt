/*
 * Runs the walk-through pager as a bottom sheet: it attaches the view model's page adapter to a
 * ViewPager2 with tab dots, lets back step to the previous page, and on the button asks for
 * notification permission when needed. The permission launcher is registered in a property
 * initializer, before the fragment is created, as the result API requires. Its callback ignores
 * the grant result, so granted or denied both end in finishWalkThrough, which clears the
 * showWalkThrough setting and moves to sign-in entry.
 */
package io.mirilin.ecogenie.ui.signin.walkthrough

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.preference.Preference
import io.mirilin.ecogenie.storage.preference.data.SettingConfig
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import walkthrough.WalkThroughPageChangeCallback

class WalkThroughFragment : BottomSheetDialogFragment() {
    companion object {
        const val DEFAULT_PAGE_INDEX = 0
    }

    private val viewModel by viewModels<WalkThroughViewModel>()

    // Create launcher for permission
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { _ ->
        finishWalkThrough()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager2>(R.id.pager)
        pager.adapter = viewModel.pageAdapter.value
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.tabDots), pager) { _, _ -> }.attach()
        // Use OnBackPressedCallback to handle back button
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // This callback stays enabled while the view lives, so it takes every back press: from
            // page 2 it moves to page 1, and on page 0 nothing happens.
            if (pager.currentItem > 0) {
                val prevIndex = pager.currentItem - 1
                pager.setCurrentItem(if (prevIndex > 0) prevIndex else 0, true)
            }
        }
        pager.registerOnPageChangeCallback(WalkThroughPageChangeCallback(this))


        view.findViewById<Button>(R.id.requestPermit).setOnClickListener {
            // Below Android 13, notifications need no runtime permission, and an existing grant
            // needs no prompt, so both cases finish at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                finishWalkThrough()
            } else {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    fun finishWalkThrough() {
        // The whole settings object is read, one flag is changed and the object is written back
        // before navigating, so the stored flag is already false when sign-in entry opens.
        val setting = Preference.read(viewModel.context, SettingConfig::class.java)
        setting.showWalkThrough = false
        Preference.write(viewModel.context, setting)
        findNavController().navigate(
            R.id.action_walkThroughFragment_to_signinEntryFragment
        )
    }

    override val menuResId: Int? = null

    /**
     * onViewCreated looks up pager, tabDots and requestPermit by id, so this layout must provide
     * them.
     */
    override val layoutResId: Int = R.layout.fragment_walk_through
}
