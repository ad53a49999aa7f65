/*
 * Shows app notifications through one shared helper that registers three high-importance channels
 * on Android O and later when it is first built. showNotification wraps the given intents in a
 * back-stack PendingIntent and draws ids from a stored counter. It takes the large icon from a
 * weak-reference cache or a default bitmap, and adds sound only if at least a second has passed
 * since the previous notification. The counter, the last-shown time and the bitmap cache all live
 * on the single instance, so callers go through getInstance.
 */
package io.mirilin.ecogenie.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.preference.Preference
import java.lang.ref.WeakReference

class NotificationHelper private constructor(context: Context) : ContextWrapper(context) {
    companion object {
        @Volatile
        private var instance: NotificationHelper? = null

        /**
         * Double-checked locking: the volatile field lets the fast path skip the lock, and the
         * second null check inside stops two threads from both building an instance. Only the
         * context from the first call is kept.
         */
        fun getInstance(context: Context): NotificationHelper {
            return instance ?: synchronized(this) {
                instance ?: NotificationHelper(context).also { instance = it }
            }
        }
    }

    /**
     * Builds a channel with high importance, public lock-screen visibility, a fixed vibration
     * pattern and the given sound, then registers it. Registering an id that already exists does
     * not change that channel's sound or vibration.
     */
    private fun createChannel(sound: Uri, name: String, id: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            NotificationChannel(
                id, name, importance
            ).apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                enableVibration(true)
                vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                setSound(
                    sound,
                    AudioAttributes.Builder().build()
                )
                NotificationManagerCompat.from(this@NotificationHelper).createNotificationChannel(
                    this
                )
            }

        }
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The !! makes construction throw if the device reports no default notification sound.
            val sound = (RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)!!)

            // Channel ids are fixed strings, and the visible names come from string resources.
            createChannel(
                sound, getString(R.string.general_channel),
                "general_channel"
            )

            createChannel(
                sound, getString(R.string.article_channel),
                "article_channel"
            )

            createChannel(
                sound, getString(R.string.event_channel),
                "event_channel"
            )
        }

    }

    /**
     * Reads the stored counter, adds one, writes it back through Preference and returns the new
     * value. When the next value would reach Int.MAX_VALUE it wraps to 0, so a stored
     * Int.MAX_VALUE - 1 yields 0.
     */
    private fun nextMessageId(): Int {
        val data =
            Preference.read(this, NotificationPreference::class.java).apply {
                var mid = messageId
                mid = if (mid + 1 == Int.MAX_VALUE) 0 else mid + 1
                messageId = mid
                Preference.write(this@NotificationHelper, this)
            }

        return data.messageId
    }

    /**
     * Wall-clock millis of the previous showNotification call, used only to throttle sound; 0
     * until the first notification.
     */
    private var lastShownTime = 0L

    fun showNotification(title: String?, body: String?, intents: List<Intent>, channelId: String?,
                         @DrawableRes imageIconRes: Int? = null) {
        // Android 12 (S) and later reject a PendingIntent without an explicit mutability flag, so
        // FLAG_MUTABLE is added there. FLAG_UPDATE_CURRENT replaces the extras of an existing
        // PendingIntent with the same request code.
        val flag =
            Build.VERSION.SDK_INT.let {
                return@let if (it >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE or
                            PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            }
        // This id becomes the PendingIntent request code. The notify call below draws another id,
        // so the notification id is the next counter value.
        val messageId = this.nextMessageId()

        // Intents are stacked in order: the last one is launched and the earlier ones form its
        // back stack. An empty list makes getPendingIntent throw.
        val pendingIntent = TaskStackBuilder.create(this).run {
            intents.forEach(this::addNextIntent)
            return@run this.getPendingIntent(
                messageId,
                flag
            )
        }

        val currentTime = System.currentTimeMillis()
        // Sound plays unless the previous notification came 0 to 999 ms ago. With the last one at
        // 10_000, now = 10_500 gives 500, which is in range, so it stays silent; 11_000 gives 1000
        // and plays. A negative gap after a clock change also plays.
        var playSound = (currentTime - this.lastShownTime) !in 0L..999L

        this.lastShownTime = currentTime
        // A null title or body becomes empty text, so the ticker never shows null; both null give
        // a single space.
        val tickerText = buildString {
            append(title ?: "")
            append(' ')
            append(body ?: "")
        }

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // channelId!! throws if no channel id is given.
        NotificationCompat.Builder(
            this.applicationContext,
            channelId!!
        ).apply {
            setAutoCancel(true)
            setContentTitle(title)
            setContentText(body)
            setContentIntent(pendingIntent)
            setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(body)
            )
            setTicker(tickerText)
            setWhen(currentTime)
            setCategory("alarm")

            setSmallIcon(smallIconRes)

            setLargeIcon(
                kotlin.run {
                    // A null resource gives the default bitmap, and the default's own resource
                    // reuses the lazily decoded default. Any other resource comes from the weak
                    // cache or, if absent or collected, is loaded as a drawable, converted to a
                    // bitmap and cached. A null drawable or any exception falls back to the
                    // default.
                    var bitmap : Bitmap? = null

                    if (imageIconRes != null)
                        kotlin.runCatching {
                            bitmap =
                                if(imageIconRes == largeIconRes)
                                    defaultLargeIcon
                                else
                                    bitmapCache[imageIconRes]?.get() ?: run {
                                        ContextCompat
                                            .getDrawable(
                                                this@NotificationHelper,
                                                imageIconRes
                                            )
                                            ?.toBitmap().also { bm ->
                                                if(bm != null)
                                                bitmapCache[imageIconRes] =
                                                    WeakReference(bm)
                                            }
                                    }
                        }.onFailure {
                            Log.i("NotificationHelper", "fail to decode $imageIconRes")
                            bitmap = defaultLargeIcon
                        }

                    return@run bitmap ?: defaultLargeIcon
                }
            )

            // Sets the default sound only when playSound is true, clearing the flag through also.
            // On Android O and later the channel's own sound applies instead.
            if (playSound) playSound = false
                .also { setSound(defaultSoundUri) }

        }.also { builder ->
            NotificationManagerCompat.from(this)
                .notify(
                    this.nextMessageId() /* ID of notification */,
                    builder.build()
                )
        }
    }

    val smallIconRes = R.drawable.ic_notification_small
    @DrawableRes val largeIconRes = R.drawable.ic_notification_large

    /**
     * Decoded only on first use, so showNotification calls that never need the default icon skip
     * the decode.
     */
    private val defaultLargeIcon : Bitmap by lazy {
        BitmapFactory.decodeResource(resources, largeIconRes)
    }

    /**
     * Weak references let cached bitmaps be garbage-collected once nothing else holds them; a
     * cleared entry is reloaded on its next use.
     */
    private val bitmapCache = hashMapOf<Int, WeakReference<Bitmap>?>()
}
