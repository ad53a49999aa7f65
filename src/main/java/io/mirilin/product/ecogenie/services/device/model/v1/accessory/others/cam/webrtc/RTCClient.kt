package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.webrtc

import android.content.Context
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer
import org.webrtc.DefaultVideoDecoderFactory

/**
 * A receive-only WebRTC peer connection for a camera's live stream. The native library is loaded
 * only when a call starts, that is once the gateway has accepted the join.
 */
class RTCClient(context: Context, private val observer: PeerConnection.Observer) {
    private val appContext = context.applicationContext
    private val eglBase: EglBase by lazy { EglBase.create() }
    private val factory: PeerConnectionFactory by lazy {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(appContext).createInitializationOptions()
        )
        PeerConnectionFactory.builder()
            .setVideoDecoderFactory(DefaultVideoDecoderFactory(eglBase.eglBaseContext))
            .createPeerConnectionFactory()
    }
    private var iceServers: List<PeerConnection.IceServer> = emptyList()
    private var peerConnection: PeerConnection? = null
    private var surfaceView: SurfaceViewRenderer? = null

    fun setIceServers(servers: List<PeerConnection.IceServer>) {
        iceServers = servers
    }

    /**
     * Binds the view the stream is drawn on; null releases the current one.
     */
    fun initSurfaceView(view: SurfaceViewRenderer?) {
        if (surfaceView === view) return
        surfaceView?.release()
        surfaceView = view
        view?.apply {
            setMirror(false)
            setEnableHardwareScaler(true)
            init(eglBase.eglBaseContext, null)
        }
    }

    /**
     * Opens the peer connection and creates the offer; the offer goes to sdpObserver once it is
     * set as the local description.
     */
    fun call(sdpObserver: SdpObserver) {
        val connection = factory.createPeerConnection(PeerConnection.RTCConfiguration(iceServers), observer) ?: return
        peerConnection = connection
        val constraints = MediaConstraints().apply {
            mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
            mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
        }
        connection.createOffer(object : SdpObserver by sdpObserver {
            override fun onCreateSuccess(session: SessionDescription?) {
                connection.setLocalDescription(sdpObserver, session)
                sdpObserver.onCreateSuccess(session)
            }
        }, constraints)
    }

    fun onRemoteSessionReceived(session: SessionDescription) {
        peerConnection?.setRemoteDescription(object : SdpObserver {
            override fun onCreateSuccess(session: SessionDescription?) {}
            override fun onSetSuccess() {}
            override fun onCreateFailure(failure: String?) {}
            override fun onSetFailure(failure: String?) {}
        }, session)
    }

    fun addIceCandidate(candidate: IceCandidate) {
        peerConnection?.addIceCandidate(candidate)
    }

    /**
     * Clears the last frame from the view.
     */
    fun clear() {
        surfaceView?.clearImage()
    }

    fun closePeerConnection() {
        peerConnection?.close()
        peerConnection?.dispose()
        peerConnection = null
    }
}
