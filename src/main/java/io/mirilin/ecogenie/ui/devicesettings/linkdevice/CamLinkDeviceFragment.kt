/*
 * Lists link candidates through an adapter owned by the view model. Tapping a candidate sends its
 * uuid to updateConfig when it is marked linked, or an empty string when it is not. The observed
 * event then shows a loading dialog, followed by either a fading text toast on success or an error
 * dialog on failure. The fragment holds the toast's animator in toastAnimator, so a new toast can
 * detach the previous listener and onDestroyView can cancel the fade.
 */
package io.mirilin.ecogenie.ui.devicesettings.linkdevice

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import hilt.devicesetup.DividerDecoration
import extensions.setupRecyclerView
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.hilt.linkdevice.HiltSettingsFragmentBase
import app.hilt.linkdevice.LinkDeviceAdapter
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class CamLinkDeviceFragment : HiltSettingsFragmentBase<AccessoryInfo, CamLinkDeviceSettingViewModel>() {

    class LinkDeviceListener(private val fragment: CamLinkDeviceFragment) :
        LinkDeviceAdapter.OnItemClickListener {
        override fun onItemClick(checkedDevice: CamLinkDeviceSettingViewModel.LinkCandidate) {
            // The candidate's linked flag chooses between linking and unlinking, and the success
            // message at the SUCCESS branch follows the same flag.
            val uuid = if (checkedDevice.linked) {
                checkedDevice.uuid
            } else {
                ""
            }
            // Observing with viewLifecycleOwner stops delivery of results once the fragment's view
            // is destroyed.
            fragment.viewModel.updateConfig(uuid).observe(fragment.viewLifecycleOwner) { result ->
                handleLinkResult(fragment, checkedDevice, result)
            }

        }

        companion object {


            @JvmStatic
            fun handleLinkResult(
                fragment: CamLinkDeviceFragment,
                checkedDevice: CamLinkDeviceSettingViewModel.LinkCandidate,
                result: Event<Resource<Unit>>
            ) {
                val resource = result.getContentIfNotHandled()
                // A null resource makes the status null, so it falls to the empty else branch and
                // nothing is shown.
                when (resource?.status) {
                    Status.LOADING -> fragment.showFullscreenLoadingDialog(0)
                    Status.SUCCESS -> {
                        // The toast is shown from the block handed to dismissDialog, so it follows
                        // the loading dialog rather than appearing beside it.
                        fragment.dismissDialog {
                            if (checkedDevice.linked) {
                                showLinkToast(
                                    fragment,
                                    fragment.getString(R.string.link_to, checkedDevice.name)
                                )
                            } else {
                                showLinkToast(
                                    fragment,
                                    fragment.getString(R.string.unlink_to, checkedDevice.name)
                                )
                            }
                        }
                    }

                    Status.ERROR -> {
                        fragment.dismissDialog {
                            // requireContext throws once the fragment is detached; the catch
                            // prints that failure instead of crashing.
                            try {
                                fragment.showDialog(
                                    fragment.requireContext().createGeneralErrorConfig(resource!!.code)
                                )

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    else -> {}
                }
            }
        }

    }

    override val layoutResId: Int? = R.layout.fragment_cam_link_device

    override val requiresHostUuid: Boolean = true

    override val menuResId: Int?
        get() = null

    override val viewModel: CamLinkDeviceSettingViewModel by viewModels()

    private val linkDeviceListener = LinkDeviceListener(this)

    // Reloads the link candidates once accessory info is available.
    override fun onDataLoaded(accessoryInfo: AccessoryInfo) {
        if (accessoryInfo != null) {
            viewModel.getLinkedCandidates()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linkDeviceView = requireView().findViewById<RecyclerView>(R.id.linkDeviceListView)
        linkDeviceView.setupRecyclerView()
        // The adapter belongs to the view model, so a recreated view reattaches the same instance
        // with its candidate list intact.
        val adapter = viewModel.candidateStore

        adapter.listener = linkDeviceListener
        linkDeviceView.adapter = adapter
        linkDeviceView.addItemDecoration(DividerDecoration(linkDeviceView.context, R.drawable.item_divider))
    }

    /**
     * This is shared between showLinkToast and onDestroyView. It stays null until the first toast
     * is shown.
     */
    private var toastAnimator: ViewPropertyAnimator? = null

    override fun onDestroyView() {
        // The adapter outlives the view, so the list lets go of it here.
        view?.findViewById<RecyclerView>(R.id.linkDeviceListView)?.adapter = null
        super.onDestroyView()
        // Cancelling stops a fade that is still running after the view has gone.
        toastAnimator?.cancel()
    }

    companion object {


        private fun showLinkToast(fragment: CamLinkDeviceFragment, text: String) {
            // Both lookups return the same view; the first sets the text and the second drives the
            // fade.
            val view = fragment.requireView().findViewById<TextView>(R.id.linkToastView)
            view.text = text
            val toastView = fragment.requireView().findViewById<TextView>(R.id.linkToastView)
            // Alpha is reset so that a toast shown during an earlier fade starts fully opaque
            // again.
            toastView.alpha = 1.0f
            toastView.visibility = View.VISIBLE
            // This detaches the earlier toast's listener, so its end callback, which hides the
            // view, does not stay on the animator now being reused.
            fragment.toastAnimator?.setListener(null)
            fragment.toastAnimator = toastView.animate()
                .alpha(0.0f)
                .setDuration(3000)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // The view is looked up again through fragment.view, so if it has already
                        // been destroyed the hide step does nothing.
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            val tv = fragment.view?.findViewById<TextView>(R.id.linkToastView)
                            tv?.visibility = View.GONE
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
        }



    }

}
