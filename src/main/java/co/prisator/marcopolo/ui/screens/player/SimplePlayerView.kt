/*
 * Plays one URL at a time as a progressive media source through an ExoPlayer that this view owns.
 * Seek back and seek forward share one increment read from XML. playerListener turns playback
 * state changes into SimplePlayerViewListener calls, and hiding the view stops playback. In edit
 * mode the player field is never assigned, so every lifecycle override guards its player calls
 * with isInEditMode.
 */
package co.prisator.marcopolo.ui.screens.player

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View

import co.prisator.common.utils.log
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.pass

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

/**
 * Wraps an ExoPlayer that is built in init. The player is attached to this view only while the
 * view is in a window, and released when the view leaves it; its events are forwarded to `listener`.
 */
class SimplePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PlayerView(context, attrs) {
    // region Observables / Listeners
    interface SimplePlayerViewListener {
        fun simplePlayerBuffering()
        fun simplePlayerStarted(position: Long, duration: Long)
        fun simplePlayerEnded()
        /**
         * Has a default body, so implementers may leave it out; the other four callbacks must be
         * implemented.
         */
        fun simplePlayerIsPlayingChanged(isPlaying: Boolean) = pass
        fun simplePlayerError()
    } // endregion

    // region Setup
    private val dataSourceFactory: DataSource.Factory by lazy {
        // Lazy, so the data source factory is built on the first play call, when
        // mediaSourceFactory is first used.
        DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.packageName)
        )
    }
    private val mediaSourceFactory by lazy {
        ProgressiveMediaSource.Factory(dataSourceFactory)
    }
    // region Private Data
    private val defaultSeekIncrementMs = 5000
    /**
     * Assigned in init only outside edit mode; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var player: ExoPlayer

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            log.debug("ExoPlayer onPlaybackStateChanged playbackState {}", playbackState)
            // STATE_IDLE, reached after stop() or an error, is not forwarded; errors reach the
            // listener separately through onPlayerError.
            when (playbackState) {
                Player.STATE_IDLE -> pass
                Player.STATE_BUFFERING -> listener?.simplePlayerBuffering()
                Player.STATE_READY -> {
                    // READY is reached again after every rebuffer, so simplePlayerStarted can fire
                    // several times for one item, each time with the position and duration at that
                    // moment.
                    listener?.simplePlayerStarted(player.currentPosition, player.duration)
                }
                Player.STATE_ENDED -> listener?.simplePlayerEnded()
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            log.debug("ExoPlayer onIsPlayingChanged isPlaying {}", isPlaying)
            listener?.simplePlayerIsPlayingChanged(isPlaying)
        }

        override fun onPlayerError(error: PlaybackException) {
            log.debug("ExoPlayer onPlayerError {}", error)
            listener?.simplePlayerError()
        }
    }
    // endregion

    // region Properties
    var listener: SimplePlayerViewListener? = null
    // endregion

    // region Life Cycle
    init {
        val playerBuilder = ExoPlayer.Builder(context)
        context.theme.obtainStyledAttributes(attrs, R.styleable.SimplePlayerView, 0, 0).apply {
            try {
                // With no seekIncrementMs attribute this is 5000, so seek back and seek forward
                // both move 5 seconds.
                val seekIncrement = getInteger(
                    R.styleable.SimplePlayerView_seekIncrementMs,
                    defaultSeekIncrementMs
                ).toLong()
                playerBuilder
                    .setSeekBackIncrementMs(seekIncrement)
                    .setSeekForwardIncrementMs(seekIncrement)
            } finally {
                if (!isInEditMode) {
                    player = playerBuilder.build()
                }
                // recycle() sits in finally, so the TypedArray is returned even if reading the
                // attribute throws.
                recycle()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        setPlayer(player)
        player.addListener(playerListener)
    }

    override fun onDetachedFromWindow() {
        // Removing the listener first means no events from the detached, then released, player
        // reach listener.
        if (!isInEditMode) player.removeListener(playerListener)
        // The view drops its reference before release, so it never holds a released player.
        setPlayer(null)
        if (!isInEditMode) player.release()
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        when (visibility) {
            // Only GONE and INVISIBLE stop playback; becoming VISIBLE again does not resume it,
            // and a new play call is needed.
            View.GONE, View.INVISIBLE -> if (!isInEditMode) player.stop()
            else -> pass
        }
    }
    // endregion

    // region Public Interface
    override fun getPlayer(): Player? {
        return super.getPlayer()
    }

    /**
     * Reads the owned player directly instead of super.getPlayer(), so it does not depend on
     * whether the view has set its player.
     */
    val currentPosition: Long
        get() = player.currentPosition

    fun play(url: String) {
        val mediaItem = MediaItem.Builder()
            .setUri(Uri.parse(url))
            .build()
        val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
        // playWhenReady is set before prepare, so playback starts once the source reaches READY;
        // each call replaces any earlier source.
        player.playWhenReady = true
        player.prepare(mediaSource)
    }

    fun setRepeat(repeat: Boolean) {
        // REPEAT_MODE_ONE loops the current item, so STATE_ENDED, and with it simplePlayerEnded,
        // is not reached while repeat is on.
        player.repeatMode = if (repeat)
            Player.REPEAT_MODE_ONE
        else
            Player.REPEAT_MODE_OFF
    }

    /**
     * Stops without releasing; a later play call prepares the player again.
     */
    fun stop() {
        player.stop()
    }
    // endregion
}
