/*
 * Shows system media controls (a media session and a media-style notification) for a message that
 * plays while the app is in the background. Clients bind through Connection, receive the autoplay
 * controller and detached player, and then must call setDelegate before any transport control
 * arrives, because the session callback dereferences the lateinit delegate. Callers push state
 * through updatePlayingMessage, updatePlaybackState and updateProgress, which write three state
 * flows. Lazy flows derived from those build the notification, the session metadata and the
 * session playback state, and setDelegate launches their collection in the delegate's scope.
 * Media-button intents reach the session through onStartCommand or the nested broadcast receiver,
 * and the callback forwards them to the delegate.
 */
package co.prisator.marcopolo.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.AudioManager
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.media.session.MediaButtonReceiver
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.hbmx.VideoPlayerIntf
import co.prisator.hbmx.mp.AutoplayControllerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.UserUtils
import co.prisator.marcopolo.utils.pass
import co.prisator.hbmx.PlatformUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BackgroundAudioService : Service() {

    /**
     * The message being played. Null hides the notification (the combine emits null) and
     * deactivates the session once setDelegate has started collecting.
     */
    private val playingMessage = MutableStateFlow<Message?>(null)
    /**
     * Last value passed to updateProgress. It is used as the session position only when the scrub
     * flag is off, and it stays null until the first update, so the state reports
     * PLAYBACK_POSITION_UNKNOWN until then.
     */
    private val nowPlayingProgress = MutableStateFlow<Long?>(null)
    /**
     * Starts as STOPPED, which maps to the play action and STATE_PAUSED until a caller reports
     * PLAYING.
     */
    private val playbackState = MutableStateFlow(VideoPlaybackState.STOPPED)

    // Dependencies
    internal val planFeatures = SubscriptionPlanFeatures()

    // Delegate
    internal lateinit var delegate: Delegate

    // Dependencies that need context
    private val notificationManager by lazy {
        // Lazy so the service's context is only used after the service has been attached and
        // created.
        NotificationManagerCompat.from(this)
    }

    // Managers handed to clients through the binder connection.
    // It might make sense to extract that into another interface, especially if there are other things that need it besides this Service.
    internal val autoplayController by lazy { AutoplayControllerIntf.create(null)!! }

    /**
     * Created from the autoplay controller on first access; the `!!` throws if either factory
     * returns null. Both objects are handed to clients in Connection's onServiceConnected.
     */
    internal val messagePlayer by lazy { autoplayController.createDetachedMessagePlayer()!! }

    // -------- Media Session Stuff Start (may need to extract this) --------
    internal val mediaSession by lazy {
        // First accessed from onCreate via setupBroadcastReceiver, so the session exists for the
        // whole life of the service and is released in onDestroy.
        MediaSessionCompat(MPApplication.getInstance(), LOGTAG).apply {
            // While the session is active, volume keys adjust the music stream.
            setPlaybackToLocal(AudioManager.STREAM_MUSIC)
            // Every transport control the session receives, from media buttons, the notification
            // or the system UI, ends up in this callback.
            setCallback(mediaSessionCallback)
            @Suppress("DEPRECATION")
            setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            )
        }
    }

    /**
     * Each override calls super first and then forwards to the delegate. Most hop to the main
     * thread through runOnMain before touching playback.
     */
    private val mediaSessionCallback by lazy {
        object : MediaSessionCompat.Callback() {
            override fun onPlay() {
                super.onPlay()

                // Play is the only control that also records analytics, marking background audio
                // as used for the current message before resuming.
                PlatformUtils.runOnMain {
                    Analytics.instance?.plus?.setBackgroundAudioUsedForCurrentMessage(true)
                    delegate.resumePlayback()
                }
            }

            override fun onPause() {
                super.onPause()

                PlatformUtils.runOnMain {
                    delegate.pausePlayback()
                }
            }

            override fun onStop() {
                super.onStop()

                PlatformUtils.runOnMain {
                    delegate.stopPlayback()
                }
            }

            override fun onRewind() {
                super.onRewind()

                PlatformUtils.runOnMain {
                    delegate.rewind()
                }
            }

            override fun onFastForward() {
                super.onFastForward()

                PlatformUtils.runOnMain {
                    delegate.skipForward()
                }
            }

            override fun onSeekTo(pos: Long) {
                super.onSeekTo(pos)
                // Unlike the other controls this is not wrapped in runOnMain, so seekTo runs on
                // whichever thread the session delivers callbacks on.
                delegate.seekTo(pos)
            }

            override fun onCustomAction(action: String?, extras: Bundle?) {
                super.onCustomAction(action, extras)

                // The action strings match the two CustomActions registered in stateCompatBuilder;
                // any other string is ignored.
                when (action) {
                    NOTIFICATION_ACTION_FORWARD -> delegate.skipForward()
                    NOTIFICATION_ACTION_BACKWARD -> delegate.rewind()
                }
            }
        }
    }

    // -------- Media Session Stuff End --------

    // -------- Notification Stuff Start --------
    // Precondition: notification channel exists

    // Contracts
    interface Delegate {
        /**
         * The scope that bounds every collection launched in setDelegate; cancelling it stops
         * notification and session updates.
         */
        fun lifecycleScope(): LifecycleCoroutineScope

        fun resumePlayback()

        fun pausePlayback()

        fun stopPlayback()

        fun rewind()

        fun skipForward()

        /**
         * Receives the position the session reports for a scrub, which is only offered while the
         * scrub flag is off.
         */
        fun seekTo(pos: Long)
    }

    /**
     * Re-emits on every playbackState change. Only PLAYING yields the pause button; every other
     * state, including STOPPED, yields play. Both buttons send the same ACTION_PLAY_PAUSE
     * media-button intent, so the session's own state decides whether onPlay or onPause runs.
     */
    private val playPauseAction by lazy {
        playbackState.map {
            val isPlayingVideo = it == VideoPlaybackState.PLAYING
            val (string, drawable) = when (isPlayingVideo) {
                true -> getString(R.string.pause) to R.drawable.notification_pause
                false -> getString(R.string.play) to R.drawable.notification_play
            }

            NotificationCompat.Action(
                drawable,
                string,
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                    this@BackgroundAudioService,
                    PlaybackStateCompat.ACTION_PLAY_PAUSE
                )
            )
        }
    }

    /**
     * Rebuilt whenever any of the five inputs changes. It emits null while no message is set or
     * the plan lacks background audio, and emits a full notification otherwise.
     */
    private val notification by lazy {
        combine(
            playingMessage,
            nowPlayingImage,
            playPauseAction,
            nowPlayingTitle,
            nowPlayingDescription
        ) { message, notificationImage, notificationPlayPauseAction, notificationTitle, notificationDescription ->
            if (message == null || !planFeatures.isBackgroundAudioEnabled) {
                return@combine null
            }

            // CHANNEL_ID must already exist; onCreate creates it before any collection starts.
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setNotificationSilent()
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(notificationIntent())
                .setLargeIcon(notificationImage)
                .setSmallIcon(R.drawable.ic_notification)
                .addAction(skipBackwardsAction)
                .addAction(notificationPlayPauseAction)
                .addAction(skipForwardsAction)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentTitle(notificationTitle)
                .setContentText(notificationDescription)
                .setStyle(
                    androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mediaSession.sessionToken)
                        .setShowActionsInCompactView(0, 1, 2)
                )
                .build()
        }
    }

    // ------- Media Session Playing Stuff Start -------

    private val nowPlayingInfo by lazy {
        // With the flag on, metadata carries no duration; with it off, a known duration is added
        // so the system can show a seek bar.
        if (FeatureManager.killBackgroundAudioScrubFixAndroid.get()) {
            combine(
                nowPlayingImage,
                nowPlayingTitle,
                nowPlayingDescription
            ) { image, title, description ->
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, description)
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, image)
                    .build()
            }
        } else {
            combine(
                nowPlayingImage,
                nowPlayingTitle,
                nowPlayingDescription,
                nowPlayingDuration
            ) { image, title, description, duration ->
                val mediaMetadataBuilder = MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, description)
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, image)

                // Duration is null when there is no message or when durationMs is not positive,
                // for example 0, so the key is left out rather than set to zero.
                if (duration != null) {
                    mediaMetadataBuilder.putLong(
                        MediaMetadataCompat.METADATA_KEY_DURATION,
                        duration
                    )
                }

                mediaMetadataBuilder.build()
            }
        }
    }

    /**
     * One builder shared by every emission of playbackStateInfo; setState overwrites the previous
     * state on it. Only this builder advertises ACTION_SEEK_TO and the two custom skip actions.
     */
    internal val stateCompatBuilder by lazy {
        val customActionBuilder = PlaybackStateCompat.CustomAction.Builder(
            NOTIFICATION_ACTION_BACKWARD,
            getString(R.string.content_description_background_audio_back_five_seconds),
            R.drawable.notification_back_5sec
        ).build()

        val customFastForward = PlaybackStateCompat.CustomAction.Builder(
            @Suppress("SpellCheckingInspection")
            NOTIFICATION_ACTION_FORWARD,
            getString(R.string.content_description_background_audio_forward_ten_seconds),
            R.drawable.notification_fwd_10sec
        ).build()

        PlaybackStateCompat.Builder()
            .setActions(
                PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                    PlaybackStateCompat.ACTION_REWIND or
                    PlaybackStateCompat.ACTION_FAST_FORWARD or
                    PlaybackStateCompat.ACTION_SEEK_TO
            )
            .addCustomAction(customActionBuilder)
            .addCustomAction(customFastForward)
            .setActiveQueueItemId(0L)
    }

    /**
     * Maps playback state to the session's playback state. Any state other than PLAYING is
     * reported as STATE_PAUSED.
     */
    private val playbackStateInfo by lazy {
        if (FeatureManager.killBackgroundAudioScrubFixAndroid.get()) {
            playbackState.map {
                val state = when (it) {
                    VideoPlaybackState.PLAYING -> PlaybackStateCompat.STATE_PLAYING
                    else -> PlaybackStateCompat.STATE_PAUSED
                }

                // With the flag on, a fresh builder is used without the seek action or custom
                // actions, and the position is always unknown, so the system offers no scrubbing.
                PlaybackStateCompat.Builder()
                    .setActions(
                        PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_PLAY_PAUSE or
                            PlaybackStateCompat.ACTION_REWIND or
                            PlaybackStateCompat.ACTION_FAST_FORWARD or
                            PlaybackStateCompat.ACTION_PLAY
                    )
                    .setActiveQueueItemId(0L)
                    .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
                    .build()
            }
        } else {
            // Example: PLAYING with progress 12000 gives STATE_PLAYING at position 12000 and speed
            // 1.0. STOPPED with no progress gives STATE_PAUSED at PLAYBACK_POSITION_UNKNOWN.
            combine(playbackState, nowPlayingProgress) { videoPlaybackState, progress ->

                val state = when (videoPlaybackState) {
                    VideoPlaybackState.PLAYING -> PlaybackStateCompat.STATE_PLAYING
                    else -> PlaybackStateCompat.STATE_PAUSED
                }

                @Suppress("UnnecessaryVariable")
                val finalProgress = progress

                stateCompatBuilder.setState(
                    state,
                    finalProgress ?: PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                    1.0f
                )
                    .build()
            }
        }
    }

    /**
     * Tries the creator's image from the Fresco cache first. If that is missing it falls back to
     * the conversation avatar drawable converted to a bitmap, and to null if neither is available.
     */
    private val nowPlayingImage by lazy {
        playingMessage.map {
            val message = it ?: return@map null

            FrescoUtils.loadImageFromCache(message.creator)
                ?: ContextCompat.getDrawable(
                    this,
                    UserUtils.getConversationAvatar(message.conversation, false)
                )?.toBitmap()
        }
    }

    /**
     * Yields an empty title when there is no message or the message has no conversation.
     */
    private val nowPlayingTitle by lazy {
        playingMessage.map {
            val message = it ?: return@map ""

            message.conversation?.buildFullTitle() ?: ""
        }
    }

    private val nowPlayingDescription by lazy {
        playingMessage.map {
            val message = it ?: return@map ""
            // With no creator name the description stays empty instead of showing the format
            // string without a name.
            val fullName = message.creator?.fullName ?: return@map ""

            getString(
                R.string.background_audio_now_playing_description,
                fullName
            )
        }
    }

    /**
     * Feeds nowPlayingInfo only when the scrub flag is off.
     */
    private val nowPlayingDuration by lazy {
        playingMessage.map {
            val message = it ?: return@map null

            message.video?.durationMs?.takeIf { duration ->
                duration > 0
            }
        }
    }

    /**
     * Sends an ACTION_REWIND media-button intent; the session routes it to onRewind, which calls
     * delegate.rewind.
     */
    internal val skipBackwardsAction by lazy {
        NotificationCompat.Action(
            R.drawable.notification_back_5sec,
            resources.getString(R.string.content_description_skip_back),
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                this@BackgroundAudioService,
                PlaybackStateCompat.ACTION_REWIND
            )
        )
    }

    /**
     * Sends ACTION_FAST_FORWARD, which the session routes to onFastForward and from there to
     * delegate.skipForward.
     */
    internal val skipForwardsAction by lazy {
        NotificationCompat.Action(
            R.drawable.notification_fwd_10sec,
            resources.getString(R.string.content_description_forward_10),
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                this@BackgroundAudioService,
                PlaybackStateCompat.ACTION_FAST_FORWARD
            )
        )
    }

    // ------- Media Session Playing Stuff End -------

    // -------- Notification Stuff End --------

    // Lifecycle Methods

    override fun onBind(intent: Intent?): IBinder = BackgroundAudioServiceBinder(service = this)

    /**
     * Returning true makes the system call onRebind when clients bind again after all have
     * unbound; onRebind does nothing.
     */
    override fun onUnbind(intent: Intent?): Boolean = true

    override fun onRebind(intent: Intent?) {
        pass
    }

    /**
     * The channel must exist before any notification is posted, and setupBroadcastReceiver is what
     * first creates the media session.
     */
    override fun onCreate() {
        super.onCreate()

        createNotificationChannel()
        setupBroadcastReceiver()
    }

    override fun onDestroy() {
        // The session is released before super so its callback stops before the service is torn
        // down.
        mediaSession.release()

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Handles media-button intents delivered by startService by dispatching them to the
        // session callback.
        MediaButtonReceiver.handleIntent(mediaSession, intent)

        return super.onStartCommand(intent, flags, startId)
    }

    // Public Methods

    fun setDelegate(delegate: Delegate) {
        // Set before the session is activated, because an active session can deliver callbacks
        // that dereference delegate.
        this.delegate = delegate

        mediaSession.isActive = true

        // All collectors are children of this coroutine, so they stop together when the delegate's
        // scope is cancelled. Each call to setDelegate launches another full set.
        delegate.lifecycleScope().launch {
            notification.bind(this@BackgroundAudioService, notificationManager, this)
            playbackStateInfo.bindPlaybackStateInfo(mediaSession, this)
            nowPlayingInfo.bindNowPlayingInfo(mediaSession, this)

            // TODO Until we extract any media session specific stuff into its own object let's just do this here.
            playingMessage.onEach {
                // The session stays active only while a message is set, and it is reactivated when
                // a new one arrives.
                mediaSession.isActive = it != null
            }.launchIn(this)
        }
    }

    fun updatePlayingMessage(message: MessageRoom?) {
        if (message != null) {
            // Loads the full Message by the room row's xid synchronously on the main thread; null
            // clears the playing message.
            playingMessage.value = Message.queryByXid(message.xid).synchronouslyOnMain
        } else {
            playingMessage.value = null
        }
    }

    @Deprecated("Use updatePlayingMessage as it uses MessageRoom")
    fun updatePlayingMessageDeprecated(message: Message?) {
        playingMessage.value = message
    }

    fun updatePlaybackState(state: VideoPlaybackState) {
        playbackState.value = state
    }

    fun updateProgress(progress: Long) {
        nowPlayingProgress.value = progress
    }

    // Private Methods

    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "MarcoPolo",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationManager.createNotificationChannel(channel)
    }

    private fun setupBroadcastReceiver() {
        // The companion copy lets the manifest-declared receiver, which has no reference to the
        // service, reach this session.
        Companion.mediaSession = mediaSession
        // This equals the PendingIntent that is needed for the broadcast receiver
        val broadcastPendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            Intent(this, BackgroundAudioBroadcastReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Media buttons aimed at this session after it stops being active are delivered as a
        // broadcast to BackgroundAudioBroadcastReceiver.
        mediaSession.setMediaButtonReceiver(broadcastPendingIntent)
    }

    internal fun notificationIntent(): PendingIntent {
        val notificationIntent = Intent(this, RootNavigationActivity::class.java)
        notificationIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // The request code comes from the current time truncated to Int, so successive calls
        // usually produce distinct PendingIntents rather than updating one shared intent.
        // CLEAR_TOP with SINGLE_TOP reuses an existing RootNavigationActivity instead of stacking
        // a new one.
        return PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt(),
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    // Constants

    companion object {

        // API

        val mediaSessionIsInitialized: Boolean
            get() = ::mediaSession.isInitialized

        // Constants

        const val CHANNEL_ID = "MarcoPoloBackgroundAudioService"
        const val NOTIFICATION_ID = 4021995

        /**
         * Set in setupBroadcastReceiver and read by the receiver. It keeps the session of the most
         * recently created service in this process.
         */
        private lateinit var mediaSession: MediaSessionCompat

        private const val LOGTAG = "MarcoPolo"

        /**
         * These must match the strings passed to the CustomAction builders and checked in
         * onCustomAction.
         */
        private const val NOTIFICATION_ACTION_FORWARD = "co.prisator.marcopolo.FORWARD"
        private const val NOTIFICATION_ACTION_BACKWARD = "co.prisator.marcopolo.BACKWARDS"

        var appBackgroundedWhilePoloPlaying: Boolean = false
    }

    class BackgroundAudioBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Drops the intent when no service has run onCreate in this process yet, since the
            // lateinit session would otherwise throw.
            if (!mediaSessionIsInitialized) {
                return
            }

            MediaButtonReceiver.handleIntent(mediaSession, intent)
        }
    }

    /**
     * Client side of the binding. Subclasses implement onConnected, call bind, and later call
     * unbind with the same context.
     */
    abstract class Connection {

        lateinit var service: BackgroundAudioService
            private set

        private val serviceConnection by lazy {
            object : ServiceConnection {
                override fun onServiceConnected(
                    className: ComponentName?,
                    binder: IBinder?
                ) {
                    // If the binder is not this service's binder the method returns silently,
                    // leaving service uninitialized so that reading it throws.
                    service = (binder as? BackgroundAudioServiceBinder)?.service ?: return

                    onConnected(service.autoplayController, service.messagePlayer)
                }

                /**
                 * service is not cleared on disconnect, so it keeps referencing the old instance.
                 */
                override fun onServiceDisconnected(className: ComponentName?) {}
            }
        }

        abstract fun onConnected(
            autoplayController: AutoplayControllerIntf,
            videoPlayer: VideoPlayerIntf
        )

        /**
         * BIND_AUTO_CREATE creates the service if it is not already running, which runs onCreate
         * before onBind.
         */
        fun bind(context: Context) {
            context.bindService(
                Intent(context, BackgroundAudioService::class.java),
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        }

        fun unbind(context: Context) {
            // The lazy connection guarantees the same object that was passed to bindService.
            // Unbinding without a prior bind throws IllegalArgumentException.
            context.unbindService(serviceConnection)
        }
    }
}
