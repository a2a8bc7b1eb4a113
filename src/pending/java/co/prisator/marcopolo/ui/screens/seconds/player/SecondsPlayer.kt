/*
 * A ConstraintLayout that inflates the Seconds player layout, drives its GL texture view through a
 * PlayerRenderer, and passes touch gestures and close-button taps to listeners set by the host.
 * The init block inflates the layout, wraps the texture view in a renderer whose fit mode reads
 * _fitPlayback, and installs a gesture detector that forwards swipes, drags, down, long-up and
 * single taps to the surface interaction listener. startPlayer and onDetachedFromWindow pair the
 * texture view's resume and pause through the _started flag. setPlaybackData fills the header and
 * gives the second to the view model shared with the scrubbing thumbnail, which
 * showScrubbingOverlay and hideScrubbingOverlay show or hide. Setters that call AssertMainThread
 * must run on the main thread.
 */
package co.prisator.marcopolo.ui.screens.seconds.player

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageView
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageViewModel
import co.prisator.marcopolo.ui.screens.seconds.SecondsUtils
import co.prisator.marcopolo.ui.widgets.GLTextureView
import co.prisator.marcopolo.ui.widgets.ViewGestureDetector
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.video.player.PlayerRenderer

class SecondsPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Created once in init around the texture view and exposed so other code can reach the
     * renderer directly.
     */
    val playerRenderer: PlayerRenderer
    private lateinit var _gestureDetector: ViewGestureDetector
    /**
     * Value returned by the renderer's isViewModeFit callback; starts false.
     */
    private var _fitPlayback = false
    private var _surfaceInteractionListener: OnSurfaceInteractionListener? = null
    private var _onPlayerBackListener: OnPlayerBackListener? = null
    /**
     * True between a resume in startPlayer and the pause on detach, so each call changes the
     * texture view's state at most once.
     */
    private var _started = false

    /**
     * These lazy lookups resolve on first access, which must come after the layout is inflated in
     * init.
     */
    private val _playerView by lazy { findViewById<GLTextureView>(R.id.seconds_player_view) }
    private val _scrubbingThumbView by lazy { findViewById<SecondsImageView>(R.id.seconds_player_scrubber_thumb) }
    private val _playerCloseBtn by lazy { findViewById<ImageView>(R.id.seconds_player_close_btn) }
    private val _playerName by lazy { findViewById<TextView>(R.id.seconds_player_name) }
    private val _playerTime by lazy { findViewById<TextView>(R.id.seconds_player_time) }

    /**
     * Passed as the third argument to the view model built in init.
     */
    private val SCRUBBER_THUMB_DIMENSION = 480
    /**
     * Shared between the scrubbing thumbnail, which gets it in init, and setPlaybackData, which
     * replaces its second.
     */
    private val _playingSecondViewModel: SecondsImageViewModel

    private var _headerClickListener: OnHeaderClickedListener? = null
    interface OnHeaderClickedListener

    init {
        // Starts with no second until setPlaybackData supplies one.
        _playingSecondViewModel = SecondsImageViewModel(null, false, SCRUBBER_THUMB_DIMENSION)
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.seconds_player, this)

        val playerView = findViewById<GLTextureView>(R.id.seconds_player_view)

        // The renderer asks this override for the fit mode, so it always reads the current
        // _fitPlayback without being set up again.
        playerRenderer = object : PlayerRenderer(playerView) {
            override fun isViewModeFit(): Boolean {
                return _fitPlayback
            }
        }
        playerRenderer.setRenderingEnabled(true)
        isClickable = false

        // Each callback forwards to whatever interaction listener is set at that moment; with none
        // set, the callbacks that return a Boolean return false.
        _gestureDetector = ViewGestureDetector(this, object : ViewGestureDetector.GestureListener {
            override fun onLeftSwipe() {
                _surfaceInteractionListener?.onLeftSwipe()
            }

            override fun onRightSwipe() {
                _surfaceInteractionListener?.onRightSwipe()
            }

            // Reports the event as unhandled whether or not a listener exists.
            override fun onLongUp(event: MotionEvent): Boolean {
                _surfaceInteractionListener?.onLongUp()
                return false
            }

            override fun onScrollStart(startX: Float, startY: Float) {
                pass
            }

            override fun onScroll(currentX: Float, currentY: Float, distanceX: Float, distanceY: Float) {
                pass
            }

            override fun onDrag(dx: Float, dy: Float): Boolean {
                return _surfaceInteractionListener?.onDrag(dx, dy) ?: false
            }

            override fun onDragFinished() {
                _surfaceInteractionListener?.onDragFinished()
            }

            override fun onScrollEnd() {
                pass
            }

            override fun onDown(event: MotionEvent): Boolean {
                _surfaceInteractionListener?.onDown()
                return false
            }

            override fun onLongPress() {
                pass
            }

            override fun onSingleTapUp(event: MotionEvent): Boolean {
                return _surfaceInteractionListener?.onSingleTapUp(event) ?: false
            }

            override fun onDoubleTap() {
                pass
            }
        })

        // Turns off long-press detection on the detector's inner gesture detector, matching the
        // empty onLongPress.
        _gestureDetector._gestureDetector.setIsLongpressEnabled(false)

        // A tap is ignored until setPlayerBackListener has supplied a listener.
        _playerCloseBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (_onPlayerBackListener != null) {
                    _onPlayerBackListener!!.onPlayerBackPressed()
                }
            }
        })

        _scrubbingThumbView.setViewModel(_playingSecondViewModel)
    }

    /**
     * Pauses only if startPlayer resumed the view, and clears the flag so that a later startPlayer
     * resumes it again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (_started) {
            _playerView.onPause()
            _started = false
        }
    }

    /**
     * Reached only through setPlayerSurfaceListeners.
     */
    private fun setSurfaceInteractionListener(listener: OnSurfaceInteractionListener?) {
        PlatformUtils.AssertMainThread()
        _surfaceInteractionListener = listener
    }

    private fun setSurfaceLifecycleListener(listener: OnSurfaceLifecycleListener) {
        PlatformUtils.AssertMainThread()
    }

    fun hideScrubbingOverlay() {
        _scrubbingThumbView.visibility = View.GONE
    }

    /**
     * A null user shows the localized "me" label; the time stays blank until setPlaybackData fills
     * it.
     */
    fun initTitle(user: User?) {
        _playerName.text = if (user != null) user.fullName else
            context.getString(R.string.seconds_home_me)
        _playerTime.text = ""
    }

    fun setHeaderClickedListener(headerClickedListener: OnHeaderClickedListener) {
        _headerClickListener = headerClickedListener
    }

    /**
     * When showHeader is true and isCurrentUser is false, second.publisher must be a User or the
     * cast throws; when showHeader is false, both labels are hidden and keep their old text.
     */
    fun setPlaybackData(
        second: Second,
        isCurrentUser: Boolean,
        showHeader: Boolean
    ) {
        PlatformUtils.AssertMainThread()
        if (showHeader) {
            _playerTime.visibility = View.VISIBLE
            _playerName.visibility = View.VISIBLE

            _playerTime.text = SecondsUtils.formatTimestamp(context, second.addedUTC)
            _playerName.text =
                if (isCurrentUser) context.getString(R.string.seconds_home_me) else (second.publisher as User).fullName
            _playerTime.setOnClickListener { pass }
            _playerName.setOnClickListener { pass }
        } else {
            _playerTime.visibility = View.GONE
            _playerName.visibility = View.GONE
        }
        // Runs in both branches, so the scrubbing thumbnail follows the current second even when
        // the header is hidden.
        _playingSecondViewModel.second = (second)
    }

    fun setPlayerBackListener(onPlayerBackListener: OnPlayerBackListener) {
        this._onPlayerBackListener = onPlayerBackListener
    }

    /**
     * Checks for the main thread before setting the lifecycle listener first and the interaction
     * listener second.
     */
    fun setPlayerSurfaceListeners(surfaceLifecycleListener: OnSurfaceLifecycleListener, surfaceInteractionListener: OnSurfaceInteractionListener) {
        PlatformUtils.AssertMainThread()
        setSurfaceLifecycleListener(surfaceLifecycleListener)
        setSurfaceInteractionListener(surfaceInteractionListener)
    }

    fun showScrubbingOverlay() {
        _scrubbingThumbView.visibility = View.VISIBLE
    }

    /**
     * Calling this again while already started does nothing.
     */
    fun startPlayer() {
        if (!_started) {
            _playerView.onResume()
            _started = true
        }
    }

    interface OnPlayerBackListener {
        fun onPlayerBackPressed()
    }

    interface OnSurfaceLifecycleListener

    /**
     * The gesture detector in init calls these methods; the Boolean results of onDrag and
     * onSingleTapUp become its own results for those events.
     */
    interface OnSurfaceInteractionListener {
        fun onLeftSwipe()

        fun onRightSwipe()

        fun onLongUp()

        fun onDrag(dx: Float, dy: Float): Boolean

        fun onDragFinished()

        fun onDown()

        fun onSingleTapUp(event: MotionEvent): Boolean
    }
}
