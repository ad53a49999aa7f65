/*
 * Runs one live camera stream over WebRTC, using a WebSocket as the signalling channel for a
 * single room. The task's request is a join message with a fresh random session id. Once execute
 * hands the task the socket, replies arrive in onResponse and published messages in onPublish. An
 * accept reply sets up the ICE servers and starts a call, and the SDP that call creates goes out
 * as an offer. The answer sets the remote description and releases the local ICE candidates held
 * back until then, while peer connection events feed the video track and ICE state to the
 * listeners; most failure paths end in hangUp followed by reportError.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.tasks

import android.content.Context
import android.util.Log
import callback.TaskCallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.webrtc.PeerConnectionObserver
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.webrtc.RTCClient
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.EmptyData
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSPayload
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCAccept
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCAnswer
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCBasic
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCCamUnavailableException
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCCandidate
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCCandidateData
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCGatewayOfflineException
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCGeneralException
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCHangUp
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCHangUpData
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCJoin
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCJoinData
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCOffer
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCOfferData
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCRoomFullException
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCUnavailableException
import java.util.ArrayList
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.WebSocket
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack
import rtc.RtcSessionHolder
import tasks.WebSocketTask

/**
 * The task also serves as the RtcSessionHolder, so callers attach the three listeners and read
 * rtcClient through it, and callback hears that the task finished only from hangUp.
 */
internal class WSLiveStreamingTask(
    context: Context,
    private val callback: TaskCallback<in WebSocketTask<*, *>>,
    private val roomId: String
) : WebSocketTask<RTCJoin, WSPayload<EmptyData>>(
    RTCJoin(sessionId = UUID.randomUUID().toString(), data = RTCJoinData(roomId = roomId))
), RtcSessionHolder {

    /**
     * Receives each ICE state change, called from a coroutine on the IO scope rather than on the
     * main thread.
     */
    override var iceConnectionListener: ((PeerConnection.IceConnectionState?) -> Unit)? = null
    /**
     * Receives the first video track of an added stream, called on the main thread.
     */
    override var videoTrackListener: ((VideoTrack?) -> Unit)? = null
    /**
     * Receives the exception passed to reportError; it can fire more than once for one session,
     * because hangUp's guard does not stop the reportError calls that follow it.
     */
    override var errorListener: ((e: Exception) -> Unit)? = null

    /**
     * Each callback returns at once after hangUp has run, so a closed session emits no further
     * tracks, candidates or state changes.
     */
    override val rtcClient = RTCClient(context, object : PeerConnectionObserver() {
        override fun onAddStream(stream: MediaStream?) {
            if (hungUp) return
            Log.d("WebRtcLive", "onAddStream called : videoTracks size = ${stream?.videoTracks?.size}")
            // Streams without a video track are ignored; only the first track is delivered, after
            // cancelTracking.
            stream?.videoTracks?.firstOrNull()?.let { videoTrack ->
                cancelTracking()
                scope.launch {
                    withContext(Dispatchers.Main) { videoTrackListener?.invoke(videoTrack) }
                }
            }
        }

        override fun onIceCandidate(candidate: IceCandidate?) {
            if (hungUp) return
            Log.d("WebRtcLive", "onIceCandidate candidate?.serverUrl = ${candidate?.serverUrl}")
            scope.launch{
                // Local helper matching the one in the ANSWER branch: id carries sdpMid, label
                // carries sdpMLineIndex and candidate carries the SDP line.
                fun sendCandidate(c: IceCandidate) {
                    val sendPayload = candidateAdapter.toJson(RTCCandidate(
                        sessionId = sessionId(),
                        data = RTCCandidateData(
                            roomId = roomId,
                            id = c.sdpMid,
                            label = c.sdpMLineIndex,
                            candidate = c.sdp
                        )
                    ))
                    Log.d("WebRtcLive", "send candidate: $sendPayload")
                    // The safe call skips the send if execute has not stored a socket yet.
                    messageSink?.send(sendPayload)
                }
                // A null candidate is dropped before the lock is taken.
                candidate ?: return@launch
                // Candidates found before the answer arrives are queued and sent once it does
                mutex.withLock {
                    // Example: candidates A and B arrive before the answer and wait in
                    // pendingCandidates; the ANSWER branch sends A then B and sets the flag, so a
                    // later candidate C goes out here directly. The shared mutex keeps a candidate
                    // from being queued after the flush has already run.
                    if (answerReceived) {
                        sendCandidate(candidate)
                    } else {
                        pendingCandidates.add(candidate)
                    }
                }
            }
        }

        override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
            if (hungUp) return
            // The listener is invoked inside this IO coroutine, not on the main thread.
            scope.launch{
                Log.d("WebRtcLive", "onIceConnectionChange called : newState = $newState")
                iceConnectionListener?.invoke(newState)
            }
        }
    })
    /**
     * A getter, so the adapter is looked up from moshi on each read rather than stored.
     */
    override val joinAdapter: JsonAdapter<RTCJoin>
        get() = moshi.adapter(RTCJoin::class.java)
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others launched on this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO) + SupervisorJob()

    private val moshi: Moshi = EcogenieMoshiProvider.moshi
    private val basicAdapter: JsonAdapter<RTCBasic> = EcogenieMoshiProvider.moshi.adapter(RTCBasic::class.java)
    private val offerAdapter: JsonAdapter<RTCOffer> = EcogenieMoshiProvider.moshi.adapter(RTCOffer::class.java)
    private val candidateAdapter: JsonAdapter<RTCCandidate> = EcogenieMoshiProvider.moshi.adapter(RTCCandidate::class.java)
    private val hangUpAdapter: JsonAdapter<RTCHangUp> = EcogenieMoshiProvider.moshi.adapter(RTCHangUp::class.java)

    /**
     * Set in execute; until then every send through the safe calls below is skipped.
     */
    private var messageSink: WebSocket? = null
    /**
     * Makes hangUp run its teardown once; the peer connection observer checks it too.
     */
    private var hungUp = false
    /**
     * Read and written under mutex together with pendingCandidates; it stays false until the
     * ANSWER branch has flushed the queue.
     */
    private var answerReceived: Boolean = false
    private var mutex = Mutex()
    private var pendingCandidates = arrayListOf<IceCandidate>()

    override val timeout: Long = 15_000L

    /**
     * Tears down locally before telling the server: the surface is detached, the client cleared
     * and the peer connection closed, then a hangup for the room is sent and
     * callback.onTaskFinished runs. A repeated call returns at once, so the hangup message and the
     * finish notice go out once per task.
     */
    override fun hangUp() {
        if (hungUp) return
        hungUp = true
        cancelTracking()
        rtcClient.initSurfaceView(null)
        rtcClient.clear()
        rtcClient.closePeerConnection()
        hangUpAdapter.toJson(RTCHangUp(
            sessionId = sessionId(),
            data = RTCHangUpData(roomId = roomId)
        )).let {
            Log.d("WebRtcLive", "send hangup: $it")
            messageSink?.send(it)
        }
        callback.onTaskFinished(this)
    }

    /**
     * The socket is stored after the base's execute, and later offers, candidates and hangups are
     * sent through it.
     */
    override fun execute(sink: WebSocket) {
        super.execute(sink)
        messageSink = sink
    }

    /**
     * Passed to rtcClient.call in the ACCEPT branch of onResponse.
     */
    private val sdpObserver: SdpObserver = object : SdpObserver {
        override fun onCreateSuccess(session: SessionDescription?) {
            // Only a non-null created description is sent, as an offer carrying its SDP text for
            // this room.
            session?.let {
                scope.launch {
                    offerAdapter.toJson(RTCOffer(
                        sessionId = sessionId(),
                        data = RTCOfferData(roomId = roomId, sdp = session.description)
                    )).let {
                        Log.d("WebRtcLive", "send offer: $it")
                        messageSink?.send(it)

                    }
                }
            }
        }

        // A successful set needs no action here.
        override fun onSetSuccess() {}

        override fun onCreateFailure(failure: String?) {
            // A failure to create or set an SDP ends the session through hangUp and is reported
            // to errorListener.
            hangUp()
            reportError(RTCGeneralException(RTCCommandType.UNAVAILABLE, roomId, 900, failure))
        }

        override fun onSetFailure(failure: String?) {
            hangUp()
            reportError(RTCGeneralException(RTCCommandType.UNAVAILABLE, roomId, 900, failure))
        }
    }

    /**
     * Reads the command type with the basic model, then parses the same text again with the model
     * for that command. A parse error is only printed without hanging up, and unlisted command
     * types are ignored.
     */
    override fun onPublish(receiveMessage: String) {
        try {
            basicAdapter.fromJson(receiveMessage)?.data?.commandType?.let {
                when (it) {
                    RTCCommandType.HANGUP -> {
                        // A remote hangup is reported as the gateway being offline, the same error
                        // as an OFFLINE reply.
                        hangUp()
                        reportError(RTCGatewayOfflineException(roomId))
                    }
                    RTCCommandType.CANDIDATE -> {
                        // Fields map back the same way they are sent: id to sdpMid, label to
                        // sdpMLineIndex, candidate to the SDP line.
                        moshi.adapter(RTCCandidate::class.java).fromJson(receiveMessage)?.data?.let { candidateData ->
                            rtcClient.addIceCandidate(IceCandidate(
                                candidateData.id,
                                candidateData.label,
                                candidateData.candidate
                            ))
                        } ?: kotlin.run {
                            Log.w("WebRtcLive", "doesn't have ice candidate info. raw: $receiveMessage")
                        }
                    }
                    RTCCommandType.UNAVAILABLE -> {
                        hangUp()
                        reportError(RTCUnavailableException(roomId))
                    }
                    else -> {}
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same two-step parse as onPublish, for replies to the join request.
     */
    override fun onResponse(receiveMessage: String): Boolean {
        try {
            try {
                basicAdapter.fromJson(receiveMessage)?.let { basic ->
                    when (basic.data?.commandType) {
                        RTCCommandType.ACCEPT -> {
                            moshi.adapter(RTCAccept::class.java).fromJson(receiveMessage)?.data?.let { payload ->
                                val iceServers: ArrayList<PeerConnection.IceServer> = arrayListOf()
                                // Each URL of each server becomes its own IceServer with that
                                // server's username and credential; for example, one server with
                                // two URLs plus one with a single URL gives three entries.
                                for (server in payload.iceServers) {
                                    for (url in server.urls) {
                                        val peerServer = PeerConnection.IceServer
                                            .builder(url)
                                            .setUsername(server.username)
                                            .setPassword(server.credential)
                                            .createIceServer()
                                        iceServers.add(peerServer)
                                    }
                                }
                                // The ICE servers are set before call starts, and sdpObserver's
                                // onCreateSuccess then sends the offer.
                                rtcClient.setIceServers(iceServers)
                                rtcClient.call(sdpObserver)
                            } ?: run {
                                Log.w("WebRtcLive", "accept response doesn't have data, raw: $receiveMessage")
                                // An accept without data ends the session, reported with the
                                // reply's status or 900 when it has none.
                                hangUp()
                                reportError(RTCGeneralException(
                                    RTCCommandType.ACCEPT,
                                    roomId,
                                    basic.status ?: 900,
                                    "accept response doesn't have data"
                                ))
                            }
                        }

                        RTCCommandType.ANSWER -> {
                            // The remote answer is applied before the queued candidates are
                            // flushed.
                            moshi.adapter(RTCAnswer::class.java).fromJson(receiveMessage)?.data?.sdp?.let {
                                SessionDescription(SessionDescription.Type.ANSWER, it).let { sdp ->
                                    rtcClient.onRemoteSessionReceived(sdp)
                                    // Flush the candidates queued while waiting for the answer
                                    scope.launch {
                                        fun sendCandidate(c: IceCandidate) {
                                            val sendPayload = candidateAdapter.toJson(RTCCandidate(
                                                sessionId = sessionId(),
                                                data = RTCCandidateData(
                                                    roomId = roomId,
                                                    id = c.sdpMid,
                                                    label = c.sdpMLineIndex,
                                                    candidate = c.sdp
                                                )
                                            ))
                                            Log.d("WebRtcLive", "send candidate: $sendPayload")
                                            messageSink?.send(sendPayload)
                                        }
                                        mutex.withLock {
                                            pendingCandidates.forEach {
                                                sendCandidate(it)
                                            }
                                            // The flag is set under the lock after the flush. From
                                            // here on, onIceCandidate sends new candidates
                                            // straight away instead of queueing them.
                                            answerReceived = true
                                        }
                                    }
                                }
                            } ?: run {
                                // An answer without SDP ends the session as unavailable.
                                Log.w("WebRtcLive", "answer doesn't have sdp, raw: $receiveMessage")
                                hangUp()
                                reportError(RTCGeneralException(
                                    RTCCommandType.UNAVAILABLE,
                                    roomId,
                                    900,
                                    "answer doesn't have sdp."
                                ))
                            }
                        }

                        // A rejection is reported as the room being full.
                        RTCCommandType.REJECT -> {
                            hangUp()
                            reportError(RTCRoomFullException(roomId))
                        }

                        RTCCommandType.OFFLINE -> {
                            hangUp()
                            reportError(RTCGatewayOfflineException(roomId))
                        }

                        RTCCommandType.SERVICE_UNAVAILABLE -> {
                            hangUp()
                            reportError(RTCCamUnavailableException())
                        }

                        else -> {
                            // This branch also covers a missing command type. It calls
                            // cancelTracking instead of hangUp, so no hangup message is sent and
                            // callback is not told the task finished, though reportError still
                            // closes the peer connection.
                            cancelTracking()
                            Log.w("WebRtcLive", "doesn't have webrtc data payload its unknown error case, raw: $receiveMessage")
                            reportError(RTCGeneralException(
                                RTCCommandType.UNAVAILABLE,
                                roomId,
                                900,
                                "doesn't have webrtc data payload its unknown error case"
                            ))
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown while parsing or handling a reply ends the session and is
                // reported with its message.
                hangUp()
                reportError(RTCGeneralException(
                    RTCCommandType.UNAVAILABLE,
                    roomId,
                    900,
                    e.message
                ))
            }
        } finally {
            // The return sits in finally, so the method yields true on every path and discards
            // anything thrown from the catch block.
            return true
        }
    }

    /**
     * After the base handles the timeout, the session is hung up and reported as unavailable.
     */
    override fun onTimeout() {
        super.onTimeout()
        hangUp()
        reportError(RTCUnavailableException(roomId))
    }

    /**
     * Repeats hangUp's teardown, which is how the unknown-reply branch of onResponse, which skips
     * hangUp, still detaches the surface and closes the peer connection. The listener then runs on
     * the calling thread.
     */
    private fun reportError(exception: Exception) {
        rtcClient.initSurfaceView(null)
        rtcClient.clear()
        rtcClient.closePeerConnection()
        errorListener?.invoke(exception)
    }
}
