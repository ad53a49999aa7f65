/*
 * Builds the biometric offer screen and sends each button to its outcome. onCreateView inflates
 * the layout, checks that each listed view is present, and keeps the two buttons in lateinit
 * fields. onViewCreated then wires those fields, so it depends on onCreateView having run first.
 * Skipping writes showSigInWithBiometrics = false into the stored SettingConfig before leaving. A
 * back press leaves without making that write.
 */
package io.mirilin.ecogenie.ui.signin.bioauth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.OutlinedButton
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.ui.mainheader.MainHeader
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.preference.Preference
import io.mirilin.ecogenie.storage.preference.data.SettingConfig
import app.ui.common.navigateIfAtDestination
import bioauth.BioAuthCallback
import io.mirilin.ecogenie.ui.main.account.biometrics.launchBiometricAuth

/**
 * Offers biometric sign-in. Confirm runs the biometric prompt (BioAuthCallback turns it on and
 * goes to mainActivity); skip turns the offer off; skip and back go to mainActivity. Every path
 * finishes this activity.
 */
class BioAuthPromptFragment : NDBaseFragment() {
    /**
     * Assigned in onCreateView; reading either button field before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var skipbutton: OutlinedButton
    private lateinit var confirmButton: FilledButton
    override val layoutResId: Int
        get() = R.layout.fragment_bio_auth_prompt
    override val menuResId: Int?
        get() = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val root = inflater.inflate(R.layout.fragment_bio_auth_prompt, null, false)

        // Every view of the layout must be present; the first missing one is reported.
        fun requireChild(id: Int): View =
            ViewBindings.findChildViewById<View>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val confirm = requireChild(R.id.confirmButton) as FilledButton
        // Header, divider and images are looked up only to prove they exist; a view of the wrong
        // type fails the cast with ClassCastException.
        requireChild(R.id.deviceSetupHeader) as MainHeader
        requireChild(R.id.divider)
        requireChild(R.id.faceIdImageView) as ImageView
        val skip = requireChild(R.id.skipButton) as OutlinedButton
        requireChild(R.id.touchIdImageView) as ImageView
        skipbutton = skip
        confirmButton = confirm
        // The layout's root must be a ConstraintLayout, or this cast throws.
        return root as ConstraintLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpButtonVisible(false)
        // Registered with this fragment as lifecycle owner, so the back override is active only
        // while the fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // bioAuthPromptFragment is passed as the expected current destination and mainActivity
            // as the target, with no arguments; finish then takes the sign-in activity off the
            // stack.
            findNavController().navigateIfAtDestination(
                R.id.bioAuthPromptFragment,
                R.id.mainActivity,
                null
            )
            activity?.finish()
        }

        skipbutton.setOnClickListener {
            // The preference is written before navigating away, so the flag is already stored when
            // mainActivity opens.
            skipBioAuth()
            findNavController().navigateIfAtDestination(
                R.id.bioAuthPromptFragment,
                R.id.mainActivity,
                null
            )
            activity?.finish()
        }
        confirmButton.setOnClickListener {
            // Results of the biometric prompt go to the BioAuthCallback bound to this fragment,
            // not to code here.
            launchBiometricAuth(this, BioAuthCallback(this))
        }
    }

    fun skipBioAuth() {
        val context = requireContext()
        // Read-modify-write of the whole SettingConfig: only the biometric flag changes, and every
        // other setting is written back as read.
        val settingConfig = Preference.read(context, SettingConfig::class.java)
        settingConfig.showSigInWithBiometrics = false
        Preference.write(context, settingConfig)
    }
}
