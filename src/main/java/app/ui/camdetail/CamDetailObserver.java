/*
 * Reacts to four live-data streams on behalf of one camera detail fragment, with kind picking both
 * the branch and the type obj is cast to: a Resource, an Integer, an ICE connection state or a
 * network state. Accessory info sets whether the camera is linked to another device and installs
 * the calendar date listener. Rotation requests reach updateOrientation, a disconnected ICE
 * connection closes WebRTC and marks the camera offline, and a returning network restarts the live
 * stream. A value of the wrong type for the kind fails with ClassCastException.
 */
package app.ui.camdetail;

import android.app.Activity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo;
import io.mirilin.ecogenie.ui.main.device.detail.cam.fragment.CamDetailFragment;
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.CameraCalendarView;
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.NDVideoView;
import io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel.CameraDetailViewModel;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.CameraAttrs;

import org.webrtc.PeerConnection;

import app.network.NetworkState;

import io.mirilin.ecogenie.architecture.util.Resource;

/**
 * Shared observer for CamDetailFragment. kind 0 handles accessory info, 1 the rotation asked for, 2 ICE
 * connection state, and any other value network state.
 */
public final class CamDetailObserver implements Observer {
    /**
     * Fixed at construction; values other than 0, 1 and 2 all take the network-state branch.
     */
    public final int kind;
    public final CamDetailFragment fragment;

    public CamDetailObserver(CamDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean linked = false;
        switch (this.kind) {
            case 0:
                {
                    CamDetailFragment this$0 = this.fragment;
                    Resource resource = (Resource) obj;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    // Only a successful resource with data is handled; any other status, or null
                    // data, leaves the linked flag and calendar listener untouched.
                    if (resource.getStatus() == Status.SUCCESS && resource.getData() != null) {
                        int i = CamDetailFragment.defaultIndex;
                        CameraDetailViewModel cameraViewModel = this$0.getCameraViewModel();
                        CameraAttrs attributes = (CameraAttrs) ((AccessoryInfo) resource.getData()).getAttributes();
                        // Linked only when the attributes carry a non-empty link UUID; null
                        // attributes, a null UUID or an empty string all give false, so a flag
                        // that was true is reset.
                        if (attributes != null) {
                            String linkwithDeviceUuid = attributes.getLinkwithDeviceUuid();
                            if (linkwithDeviceUuid != null && linkwithDeviceUuid.length() > 0) {
                                linked = true;
                            }
                        }
                        cameraViewModel.linkedToDevice = linked;
                        CameraCalendarView cameraCalendarView = this$0.calendarView;
                        // Skipped when the calendar view is not set, in which case no date
                        // listener is installed for this update.
                        if (cameraCalendarView != null) {
                            cameraCalendarView.setCalendarSelectedChanged(new CamDetailDateListener(this$0));
                        }
                    }
                    return;
                }
            case 1:
                {
                    CamDetailFragment this$0 = this.fragment;
                    Integer num = (Integer) obj;
                    int i = CamDetailFragment.defaultIndex;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    NDVideoView nDVideoView = this$0.videoPlayer;
                    // An unset videoPlayer throws UninitializedPropertyAccessException rather than
                    // skipping the request.
                    if (nDVideoView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                        throw null;
                    }
                    // Rotation requests apply only while the camera is online or a playback source
                    // is loaded. Otherwise they are dropped.
                    if (nDVideoView.camOnline || nDVideoView.hasPlaybackSource()) {
                        // An IllegalStateException from updateOrientation is printed and
                        // swallowed, so the request is dropped instead of propagating to the
                        // caller.
                        try {
                            Intrinsics.checkNotNullExpressionValue(num, "it");
                            this$0.updateOrientation(num);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            case 2:
                {
                    CamDetailFragment this$0 = this.fragment;
                    PeerConnection.IceConnectionState iceConnectionState = (PeerConnection.IceConnectionState) obj;
                    int i = CamDetailFragment.defaultIndex;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    // Only DISCONNECTED is acted on; every other ICE state, including FAILED and
                    // CLOSED, passes through unchanged.
                    if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
                        this$0.getWebRtcViewModel().close();
                        NDVideoView nDVideoView = this$0.videoPlayer;
                        if (nDVideoView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                            throw null;
                        }
                        // Runs whether or not the player is in live mode; the orientation request
                        // and offline dialog below apply only in live mode.
                        nDVideoView.setCamOnline(false);
                        nDVideoView = this$0.videoPlayer;
                        if (nDVideoView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                            throw null;
                        }
                        if (nDVideoView.inLive) {
                            Activity activity = this$0.getActivity();
                            if (activity != null) {
                                // Requests portrait, or reverse portrait if the user's settings
                                // allow it, before the offline dialog is shown.
                                activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                            }
                            this$0.showCameraOfflineDialog();
                        }
                    }
                    return;
                }
            default:
                {
                    CamDetailFragment this$0 = this.fragment;
                    NetworkState networkState = (NetworkState) obj;
                    int i = CamDetailFragment.defaultIndex;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    // Restart the stream once the network is back and the old connection is closed.
                    if ((networkState instanceof NetworkState.Available) && this$0.getWebRtcViewModel().iceConnectionState.getValue() == PeerConnection.IceConnectionState.CLOSED) {
                        this$0.startLiveStream();
                    }
                    return;
                }
        }
    }
}
