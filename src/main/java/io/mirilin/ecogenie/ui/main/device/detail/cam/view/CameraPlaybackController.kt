/*
 * Drives one ExoPlayer instance for a camera video and keeps a seek bar and a progress text in
 * step with it. prepare() builds the player on first use, attaches it to the view, wires the seek
 * bar and loads mediaSource, so mediaSource must be set before it is called. Player callbacks
 * update the playing flag, size the seek bar to the duration once ready, and send a delayed
 * message to the main-looper handler each time playback starts. release() stores the window index
 * and position before freeing the player, and a later prepare() builds a fresh one.
 */
package io.mirilin.ecogenie.ui.main.device.detail.cam.view

import android.content.Context
import android.os.Looper
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import app.ui.common.formatDateWithDefaults
import com.google.android.exoplayer2.PlaybackException
import java.io.IOException
import kotlin.math.max
import kotlin.math.min

class CameraPlaybackController(
    val context: Context,
    val playerView: StyledPlayerView,
    val seekBar: AppCompatSeekBar
) {
    /**
     * Combined with playing to decide whether a newly built player starts on its own.
     */
    var autoPlay = true         // 是否自动播放
    var windowIndex = 0         // 当前窗口索引
    var savedPosition = 0L      // 保存的播放位置
    val updateIntervalMs = 80L
    // 状态键名
    val windowKey = "window"
    val positionKey = "position"
    val totalLengthKey = "total_length"
    val autoPlayKey = "auto_play"
    val playingStatusKey = "playing_status"
    val progressMessageKey = "progress_message"

    val emptyTimeText = "--:--"
    var mediaSource: MediaSource? = null
    var player: SimpleExoPlayer? = null
    var counter = 0
    var maxProgress = 1

    //时间文字变化回调函数
    var progressTextListener: ((String) -> Unit)? = null

    var progressText = emptyTimeText

    //是否正在播放视频回调函数
    var playingChangedListener: ((Boolean) -> Unit)? = null

    // 播放状态
    var playing = true
    /**
     * Bound to the main looper; message 0 is sent to it 80 ms after playback starts.
     */
    val handler = PlaybackHandler(this, Looper.getMainLooper())


    /**
     * Returns early when there is no player, and shows the position clamped to the duration; a
     * negative clamped value shows "00:00". The seek bar gets the raw position in milliseconds,
     * matching the max set from the duration.
     */
    fun updateProgressDisplay() {
        val progressMs = player?.currentPosition ?: return
        val totalLengthMs = player?.duration ?: return
        val realProgressMs = min(progressMs, totalLengthMs)

        val formattedProgress = if (realProgressMs < 0L) "00:00" else realProgressMs.formatDateWithDefaults("mm:ss")
        val formattedTotal = if (totalLengthMs >= 0L) totalLengthMs.formatDateWithDefaults("mm:ss") else "00:00"
        val displayText = "$formattedProgress / $formattedTotal"
        progressText = displayText
        progressTextListener?.invoke(displayText)
        seekBar.progress = progressMs.toInt()
    }

    /**
     * 准备播放器
     */
    fun prepare(): Boolean {
        // Without a media source nothing is built and false is returned.
        val mediaSource = mediaSource ?: return false

        // The player and its listener are created once; later calls reuse them and only rewire the
        // seek bar and reload the source.
        if (this.player == null) {
            this.player = SimpleExoPlayer.Builder(context).build()

            //播放器事件监听函数
            this.player?.addListener(object : Player.Listener {
                //是否正在播放视频变化
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    playing = isPlaying
                    if (isPlaying) handler.sendEmptyMessageDelayed(0, updateIntervalMs)
                    playingChangedListener?.invoke(isPlaying)
                }

                // 播放状态变化
                override fun onPlaybackStateChanged(state: Int) {
                    when (state) {
                        // 1:空闲、播放失败
                        Player.STATE_IDLE -> {
                        }

                        // 2:缓冲
                        Player.STATE_BUFFERING -> {
                        }
                        // 3:可以播放
                        Player.STATE_READY -> {
                            player?.let {
                                // The duration in milliseconds becomes the seek bar range, so one
                                // step equals one millisecond.
                                maxProgress = (it.duration).toInt()
                                seekBar.max = maxProgress
                            }
                        }
                        // 4:播放完成
                        Player.STATE_ENDED -> {
                        }
                    }
                    // Clearing playWhenReady here leaves an idle or finished player paused until
                    // something sets it again.
                    if (state == Player.STATE_IDLE || state == Player.STATE_ENDED) {
                        player?.playWhenReady = false
                    }
                }

                // 播放异常
                override fun onPlayerError(error: PlaybackException) {
                    if (error !is ExoPlaybackException) return
                    when (error.type) {

                        // 播放源异常
                        ExoPlaybackException.TYPE_SOURCE -> {
                            val cause = error.sourceException
                            if (cause is IOException) {
                                var error: Throwable? = cause as Throwable?
                                while (error != null) {
                                    error = error.cause
                                }
                            }
                        }

                    }
                }
            })
            // Both default to true, so a fresh player starts once ready unless autoPlay was turned
            // off or playback was last paused.
            this.player?.playWhenReady = autoPlay && playing
            playerView.player = this.player

            seekBar.progress = 0
        }

        //进度条滚动事件
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            var isPlaying: Boolean = false

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // 暂停时才跳转到进度条位置
                if (((this@CameraPlaybackController.player?.isPlaying) == false)) {
                    this@CameraPlaybackController.player?.let {
                        it.seekTo(it.currentWindowIndex, progress.toLong())
                    }
                }
                updateProgressDisplay()
            }

            // 开始滚动回调函数
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Remembers whether playback ran before the drag, treating a missing player as
                // playing, so the end of the drag can resume it.
                isPlaying = player?.isPlaying ?: true
                player?.playWhenReady = false

            }

            // 停止滚动回调函数
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (isPlaying)
                    player?.playWhenReady = true

            }

        })
        // windowIndex starts at 0 and savePlaybackState copies the player's window index, so this
        // is false only when it equals C.INDEX_UNSET.
        val haveStartPosition = (windowIndex != C.INDEX_UNSET)
        seekBar.post(ProgressUpdateRunnable(haveStartPosition, this))


        // 没有起始位置时从默认位置开始播放
        this.player?.let {
            // The second argument resets the position only when there is no start window;
            // otherwise the player's current position is kept.
            it.setMediaSource(mediaSource, !haveStartPosition)
        }
        player?.prepare()
        return true
    }


    /**
     * 是否在一秒内播放完成
     */
    fun isWithinSameSecond(): Boolean {
        // Compares whole seconds of the current position and the duration, e.g. 59400 and 59900 ms
        // both give 59 and return true; with no player both are 0 and it also returns true.
        val totalLengthMs = player?.currentPosition ?: 0L
        val progressMs = player?.duration ?: 0L
        return totalLengthMs / 1000 == progressMs / 1000
    }

    /**
     * 释放播放器
     */
    fun release() {
        // State is saved while the player is still alive, since it is read from the player.
        player?.let { exoPlayer ->
            savePlaybackState()
            exoPlayer.release()
        }
        // Cleared even when already null, so the next prepare() always builds a new player.
        player = null
    }

    // 保存播放状态
    fun savePlaybackState() {
        player?.let {
            windowIndex = it.currentWindowIndex
            // Negative content positions are stored as 0.
            savedPosition = max(0L, it.contentPosition)
        }
    }
}
