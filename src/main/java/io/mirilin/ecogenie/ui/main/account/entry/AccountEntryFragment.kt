/*
 * Account screen that wires its text views to click listeners and observes contact info from its
 * view model. Three listener classes share the clicks, each given the fragment and an index:
 * signOut and faq share one class, profile and contact us share another, and about uses a third.
 * Observers use viewLifecycleOwner, so they detach with the view.
 */
package io.mirilin.ecogenie.ui.main.account.entry

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.ui.clicks.AccountEntryClickListener as ActionClickListener
import clicks.ActionClickListener as FragmentClickListener
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.feneecohome.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class AccountEntryFragment : NDBaseFragment(), CoroutineScope by MainScope() {

    /**
     * Scoped to this fragment by viewModels(), and also read by AccountEntryDialogCallback.
     */
    val viewModel: AccountEntryViewModel by viewModels()

    override val layoutResId: Int?
        get() = R.layout.fragment_account_entry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Index 0 here; the dialog callback builds the same observer with 1 for sign-out results.
        viewModel.contactInfo.observe(viewLifecycleOwner, AccountEntryObserver(this, 0))
        requireView().findViewById<TextView>(R.id.signOut).setOnClickListener(AccountEntryClickListener(this, 0))
        requireView().findViewById<TextView>(R.id.profileTextView).setOnClickListener(ActionClickListener(this, 0))
        val aboutTextView = requireView().findViewById<TextView>(R.id.aboutTextView)
        // account_about is a format string, and the app name fills its placeholder.
        aboutTextView.text = String.format(getString(R.string.account_about), getString(R.string.app_name))
        requireView().findViewById<TextView>(R.id.aboutTextView).setOnClickListener(FragmentClickListener(this, 0))
        requireView().findViewById<TextView>(R.id.faqTextView).setOnClickListener(AccountEntryClickListener(this, 1))
        requireView().findViewById<TextView>(R.id.contactUsTextView).setOnClickListener(ActionClickListener(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This screen has no options menu.
     */
    override val menuResId: Int?
        get() = null
}
