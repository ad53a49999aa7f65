/*
 * Sets up the About screen. It titles the activity by filling a format string with the app name
 * and shows a fixed version string on the appVersion row. It attaches a click listener to each of
 * four setting rows. Its layout comes from layoutResId, and it inflates no options menu because
 * menuResId is null. lastIndex is reset to DEFAULT_INDEX every time the fragment pauses.
 */
package io.mirilin.ecogenie.ui.main.account

import android.os.Bundle
import android.view.View
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import app.listeners.ClickDispatcher
import observers.AboutClickListener
import observers.TermsClickListener

class AboutUsFragment : NDBaseFragment() {
    private val datePattern = "yyyy-MM-dd HH:mm:ss"
    private var lastIndex = DEFAULT_INDEX

    override fun onPause() {
        super.onPause()
        lastIndex = DEFAULT_INDEX
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // account_about is used as a format pattern, with the app name as its only argument.
        activity?.title = String.format(
            getString(R.string.account_about),
            getString(R.string.app_name)
        )

        // The version shown is a literal in code, not read from package info.
        requireView().findViewById<SettingItemCellView>(R.id.appVersion).titleValue =
            "1.4.5000"
        requireView().findViewById<SettingItemCellView>(R.id.privacy)
            .setOnClickListener(ClickDispatcher(this, 26))
        requireView().findViewById<SettingItemCellView>(R.id.termOfService)
            .setOnClickListener(TermsClickListener(this, 0))
        // setupGuide and appVersion share AboutClickListener and are told apart by its second
        // argument, 0 or 1.
        requireView().findViewById<SettingItemCellView>(R.id.setupGuide)
            .setOnClickListener(AboutClickListener(this, 0))
        requireView().findViewById<SettingItemCellView>(R.id.appVersion)
            .setOnClickListener(AboutClickListener(this, 1))
    }

    override val menuResId: Int?
        get() = null

    override val layoutResId: Int?
        get() = R.layout.fragment_about_us

    companion object {
        const val DEFAULT_INDEX = 0

    }
}
