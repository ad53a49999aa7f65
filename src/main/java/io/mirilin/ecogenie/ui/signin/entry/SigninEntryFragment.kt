/*
 * Shows the sign-in entry choices and connects each button, plus the view model's auto sign-in
 * LiveData, to a listener built from this fragment and an integer code. onCreateView inflates the
 * layout, checks that its views are present, and stores them in public lateinit fields.
 * onViewCreated wires those fields and hides the activity's action bar. Each onResume logs a
 * screen view to Firebase analytics.
 */
package io.mirilin.ecogenie.ui.signin.entry

import clicks.ActionClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.gallery.ViewClickListener
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.OutlinedButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.ui.main.device.detail.pv.fragment.MultiCaseObserver
import signin.hilt.HiltSigninEntryFragment
import signin.hilt.SigninEntryClickListener

class SigninEntryFragment : HiltSigninEntryFragment() {
    override val layoutResId: Int = R.layout.fragment_signin_entry

    override val menuResId: Int?
        get() = null

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes for as long as
     * the fragment's ViewModelStore lives.
     */
    private val viewModel: SigninEntryViewModel by viewModels()

    /**
     * Set in onCreateView; reading any of these view fields earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var signAccountInfo: TextView
    lateinit var signInWithBiometrics: FilledButton
    lateinit var signIn: FilledButton
    lateinit var signInManually: OutlinedButton
    lateinit var signUp: OutlinedButton

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_signin_entry, null, false)

        // Every view of the layout must be present; the first missing one is reported.
        fun requireChild(id: Int): View =
            ViewBindings.findChildViewById<View>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Lookup order decides which missing view the exception names; a view of the wrong type
        // throws ClassCastException instead.
        val accountInfo = requireChild(R.id.sigInAccountInfo) as TextView
        val signInButton = requireChild(R.id.signIn) as FilledButton
        val signInManuallyButton = requireChild(R.id.signInManually) as OutlinedButton
        val signInWithBiometricsButton = requireChild(R.id.signInWithBiometrics) as FilledButton
        val signUpButton = requireChild(R.id.signUp) as OutlinedButton
        signAccountInfo = accountInfo
        signIn = signInButton
        signUp = signUpButton
        signInManually = signInManuallyButton
        signInWithBiometrics = signInWithBiometricsButton
        // The root must be a ConstraintLayout, or this cast throws.
        return root as ConstraintLayout
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a later screen logs the view again.
        FirebaseHelper.instance.logScreenView("view_sign_in_sign_up", "SigninEntryFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.let {
            it.hide()
        }
        // Sign in and sign up share one listener class and differ only by the code 0 or 1; the
        // other two buttons each use a different listener class.
        signIn.setOnClickListener(SigninEntryClickListener(this, 0))
        signInWithBiometrics.setOnClickListener(ActionClickListener(this, 18))
        signInManually.setOnClickListener(ViewClickListener(this, 15))
        signUp.setOnClickListener(SigninEntryClickListener(this, 1))
        // Bound to viewLifecycleOwner, so the observer stops at onDestroyView and a recreated view
        // registers a fresh one rather than stacking observers on the fragment's own lifecycle.
        viewModel.getAutoSignInLiveData().observe(viewLifecycleOwner, MultiCaseObserver(this, 12))
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val INITIAL_VALUE = 0
    }
}
