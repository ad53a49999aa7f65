package io.mirilin.ecogenie.ui.main.device.detail.cam.fragment;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.ui.recyclerview.adapter.NDConcurrentRecyclerViewAdapter;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.CameraCalendarView;
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.NDVideoView;
import io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel.CameraDetailViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel.CameraDetailViewModel$createCalendarDataSource$1;
import io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel.WebRTCViewModel;
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCUnavailableException;

import java.util.List;

import m6.Event;
import m6.Resource;

import data.hems.AccessoryInfoSource;

/**
 * One observer serves four streams, chosen by mode: 0 online state, 1 list items, 2 loading flag,
 * and anything else a Resource. Each branch casts obj to its type, so a mismatched mode throws
 * ClassCastException.
 */
public final class CamDetailObserver implements Observer {
    public final CamDetailFragment fragment;
    public final int mode;

    public CamDetailObserver(CamDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0:
                {
                    AccessoryInfoSource.OnlineState state = (AccessoryInfoSource.OnlineState) obj;
                    // Unreachable is checked before the offline flag, so it only takes the
                    // runAction path and never touches the player or the RTC connection.
                    if (state instanceof AccessoryInfoSource.OnlineState.Unreachable) {
                        fragment.runAction(new CamDetailFragment$init$1$1$1$2$1(fragment));
                    } else if (!state.offline) {
                        NDVideoView videoView = fragment.videoPlayer;
                        // Tear down an active stream once the camera is no longer reachable over RTC
                        if (videoView.streaming) {
                            WebRTCViewModel viewModel = fragment.getWebRTCViewModel();
                            viewModel.disconnect();
                            // postValue delivers later on the main thread, so error observers run
                            // after this call returns, not inside it.
                            viewModel.errorEvent.postValue(new Event<>(new RTCUnavailableException(null)));
                        }
                    } else {
                        // When offline, the camera is marked offline and the connection is always
                        // dropped and the error posted, even if nothing was streaming.
                        NDVideoView videoView = fragment.videoPlayer;
                        videoView.setCamOnline(false);
                        WebRTCViewModel viewModel = fragment.getWebRTCViewModel();
                        viewModel.disconnect();
                        viewModel.errorEvent.postValue(new Event<>(new RTCUnavailableException(null)));
                    }
                    break;
                }
            case 1:
                {
                    List list = (List) obj;
                    NDConcurrentRecyclerViewAdapter adapter = fragment.adapter;
                    adapter.setItems(list);
                    break;
                }
            case 2:
                {
                    Boolean loading = (Boolean) obj;
                    NDVideoView videoView = fragment.videoPlayer;
                    videoView.setShowLoading(loading);
                    break;
                }
            default:
                {
                    Resource resource = (Resource) obj;
                    Status status = resource.status;
                    // INTERMEDIATE also rebuilds the data source, so partial results reach the
                    // calendar. Other statuses leave it unchanged. A null calendarView drops the
                    // update rather than deferring it.
                    if (status == Status.SUCCESS || status == Status.INTERMEDIATE) {
                        CameraCalendarView calendarView = fragment.calendarView;
                        if (calendarView != null) {
                            CameraDetailViewModel viewModel = fragment.getCameraDetailViewModel();
                            calendarView.setDataSource(new CameraDetailViewModel$createCalendarDataSource$1(viewModel));
                        }
                    }
                    break;
                }
        }
    }
}
