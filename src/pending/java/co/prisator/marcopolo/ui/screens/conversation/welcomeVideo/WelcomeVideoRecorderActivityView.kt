/*
 * Builds the screen for recording and then reviewing a welcome video, in code rather than from
 * XML, around a recorder fragment and a player fragment owned by the activity. The constructor
 * inflates the layout, asks the activity to attach both fragments into their container frames, and
 * subscribes to the activity's configuration stream. Each emitted Configuration is passed to
 * applyConfiguration, which shows or hides the fragments, containers, recording indicator, timer
 * and control rows for that state. While recording, updateRecordingTime is called once per tick to
 * blink the indicator and print the elapsed time as minutes and seconds.
 */
package co.prisator.marcopolo.ui.screens.conversation.welcomeVideo

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.conversation.welcomeVideo.WelcomeVideoRecorderActivity.Configuration
import co.prisator.marcopolo.ui.screens.player.PlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.pass
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import rx.functions.Action1

/**
 * The view has no (Context, AttributeSet) constructor, so it cannot be inflated from XML and must
 * be built in code with the activity and both fragments.
 */
@SuppressLint("ViewConstructor")
class WelcomeVideoRecorderActivityView(val _activity: WelcomeVideoRecorderActivity,
                                       val _recorderFragment: RecorderFragment,
                                       val _playerFragment: PlayerFragment) :
        FrameLayout(_activity) {

    /**
     * These lazy lookups resolve on first access and use !! on the result, so they must not be
     * read until init has inflated the layout into this view.
     */
    internal val recorderPlayerView: RecorderPlayerView by lazy {
        findViewById<RecorderPlayerView>(R.id.welcome_video_recorder_recorder_player_view)!!
    }

    /**
     * The recorder and player frames are the fragment containers; the states switch between them
     * by making one VISIBLE and the other GONE.
     */
    internal val recorder: View by lazy {
        findViewById<FrameLayout>(R.id.welcome_video_recorder_activity_stub_recorder)!!
    }

    internal val player: View by lazy {
        findViewById<FrameLayout>(R.id.welcome_video_recorder_activity_stub_player)!!
    }

    /**
     * The layout holds an ImageButton, which is a subclass of ImageView, so setImageResource can
     * swap the start, stop, play and pause icons through this typed field.
     */
    internal val startStopButton: ImageView by lazy {
        findViewById<ImageButton>(R.id.welcome_video_recorder_activity_start_stop_button)!!
    }

    internal val close: View by lazy {
        findViewById<FrameLayout>(R.id.welcome_video_recorder_activity_close)!!
    }

    internal val saveButton: Button by lazy {
        findViewById<Button>(R.id.welcome_video_recorder_review_save)!!
    }

    internal val retakeButton: Button by lazy {
        findViewById<Button>(R.id.welcome_video_recorder_review_retake)!!
    }

    internal val deleteButton: Button by lazy {
        findViewById<Button>(R.id.welcome_video_recorder_edit_delete)!!
    }

    internal val recordNewButton: Button by lazy {
        findViewById<Button>(R.id.welcome_video_recorder_edit_record_new)!!
    }

    /**
     * Reused by every updateRecordingTime call as a scratch value for formatting, instead of
     * making a new Calendar on each tick.
     */
    private val _calendar: Calendar = Calendar.getInstance()

    init {
        ActivityUtils.setActionBarVisible(_activity, false)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated children become children of this FrameLayout;
        // every findViewById below and every lazy field depends on this having run first.
        inflater.inflate(R.layout.welcome_video_recorder_activity_view, this, true)

        // Set title depending on if we're in edit mode
        if (_activity.isEditMode) {
            // Only edit mode replaces the title; otherwise the text from the layout stays.
            val title = findViewById<TextView>(R.id.welcome_video_recorder_title)!!

            title.text = context.getString(R.string.welcome_video_recorder_edit_title)
        }

        // Started here, after inflation, which is the first read of the lazy recorderPlayerView
        // field.
        recorderPlayerView.start()

        // Add the current fragments
        _activity.addFragments(Pair(R.id.welcome_video_recorder_activity_stub_recorder, _recorderFragment),
                Pair(R.id.welcome_video_recorder_activity_stub_player, _playerFragment))

        // The fragments are attached first and only then handed to the activity, so the binding
        // below always finds them in place.
        _activity.setManagedChildFragments(_recorderFragment, _playerFragment)

        // Bind the configuration property to the UI
        ViewObservable(this).bind(_activity.configuration, Action1<Configuration> { configuration ->
            applyConfiguration(configuration)
        })

        val indicator = findViewById<ImageView>(R.id.welcome_video_recorder_activity_recording_indicator)!!
        // Hidden until recording ticks start toggling it.
        indicator.visibility = View.INVISIBLE
    }

    /**
     * Visibility is applied in two passes: fragments as a group first, then the views for the
     * given state. PRERECORD and RECORDING set only the icon, timer, control rows and, for
     * RECORDING, the close button, so the containers and indicator stay as the previous state left
     * them. NONE and any state with no branch only hide or show the fragments.
     */
    fun applyConfiguration(configuration: Configuration) {
        // All changes below touch views, so the method asserts it is running on the main thread.
        PlatformUtils.AssertMainThread()

        log.info("Configuration ${configuration.name}")

        // NONE hides both fragments; any other value shows both, and the container visibility set
        // below decides which one is seen.
        if (configuration == Configuration.NONE) {
            _activity.hideFragments(_playerFragment, _recorderFragment)
        } else {
            _activity.showFragments(_recorderFragment, _playerFragment)
        }

        when (configuration) {
            // LOADING shows the recorder container with touch on its surface turned off, but does
            // not request a surface yet.
            Configuration.LOADING -> {
                recorder.visibility = View.VISIBLE
                player.visibility = View.GONE
                findViewById<ImageView>(R.id.welcome_video_recorder_activity_recording_indicator)!!.visibility =
                        View.INVISIBLE
                findViewById<TextView>(R.id.welcome_video_recorder_activity_recording_time)!!.visibility =
                        View.GONE
                startStopButton.setImageResource(R.drawable.btn_welcome_record_start)
                close.visibility = View.VISIBLE
                _recorderFragment.setSurfaceInteractionEnabled(false)
                findViewById<LinearLayout>(R.id.welcome_video_recorder_review_controls)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.welcome_video_recorder_edit_controls)!!.visibility = View.GONE
            }
            // PREVIEW matches LOADING apart from asking the recorder fragment for its surface.
            Configuration.PREVIEW -> {
                recorder.visibility = View.VISIBLE
                player.visibility = View.GONE
                _recorderFragment.requestSurface()
                findViewById<ImageView>(R.id.welcome_video_recorder_activity_recording_indicator)!!.visibility =
                        View.INVISIBLE
                findViewById<TextView>(R.id.welcome_video_recorder_activity_recording_time)!!.visibility =
                        View.GONE
                startStopButton.setImageResource(R.drawable.btn_welcome_record_start)
                close.visibility = View.VISIBLE
                _recorderFragment.requestSurface()
                _recorderFragment.setSurfaceInteractionEnabled(false)
                findViewById<LinearLayout>(R.id.welcome_video_recorder_review_controls)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.welcome_video_recorder_edit_controls)!!.visibility = View.GONE
            }
            // PRERECORD switches to the stop icon and shows the timer but leaves the close button
            // unchanged.
            Configuration.PRERECORD -> {
                startStopButton.setImageResource(R.drawable.btn_welcome_record_stop)
                findViewById<TextView>(R.id.welcome_video_recorder_activity_recording_time)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.welcome_video_recorder_review_controls)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.welcome_video_recorder_edit_controls)!!.visibility = View.GONE
            }
            // RECORDING differs from PRERECORD only in hiding the close button.
            Configuration.RECORDING -> {
                startStopButton.setImageResource(R.drawable.btn_welcome_record_stop)
                findViewById<TextView>(R.id.welcome_video_recorder_activity_recording_time)!!.visibility = View.VISIBLE
                close.visibility = View.GONE
                findViewById<LinearLayout>(R.id.welcome_video_recorder_review_controls)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.welcome_video_recorder_edit_controls)!!.visibility = View.GONE
            }
            // Review swaps to the player container. Edit mode shows the edit row (delete, record
            // new) together with close; otherwise the review row (save, retake) is shown and close
            // is hidden.
            Configuration.REVIEW_PAUSED -> {
                recorder.visibility = View.GONE
                player.visibility = View.VISIBLE
                _playerFragment.requestSurface()
                findViewById<ImageView>(R.id.welcome_video_recorder_activity_recording_indicator)!!.visibility =
                        View.GONE
                findViewById<TextView>(R.id.welcome_video_recorder_activity_recording_time)!!.visibility =
                        View.GONE
                startStopButton.setImageResource(R.drawable.btn_welcome_playback_start)

                if (_activity.isEditMode) {
                    findViewById<LinearLayout>(R.id.welcome_video_recorder_review_controls)!!.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.welcome_video_recorder_edit_controls)!!.visibility = View.VISIBLE
                    close.visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.welcome_video_recorder_review_controls)!!.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.welcome_video_recorder_edit_controls)!!.visibility = View.GONE
                    close.visibility = View.GONE
                }
            }
            Configuration.REVIEW_PLAYING -> {
                recorder.visibility = View.GONE
                player.visibility = View.VISIBLE
                _playerFragment.requestSurface()
                findViewById<ImageView>(R.id.welcome_video_recorder_activity_recording_indicator)!!.visibility =
                        View.GONE
                findViewById<TextView>(R.id.welcome_video_recorder_activity_recording_time)!!.visibility =
                        View.GONE
                startStopButton.setImageResource(R.drawable.btn_welcome_playback_pause)
                // In edit mode the branch below sets close back to VISIBLE, so this line has
                // effect only outside edit mode.
                close.visibility = View.GONE

                if (_activity.isEditMode) {
                    findViewById<LinearLayout>(R.id.welcome_video_recorder_review_controls)!!.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.welcome_video_recorder_edit_controls)!!.visibility = View.VISIBLE
                    close.visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.welcome_video_recorder_review_controls)!!.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.welcome_video_recorder_edit_controls)!!.visibility = View.GONE
                    close.visibility = View.GONE
                }
            }
            else -> pass
        }
    }

    /**
     * Each call flips the indicator between VISIBLE and INVISIBLE, so it blinks at the rate the
     * ticks arrive. For example, with timeInSec = 75 the cleared Calendar gets SECOND = 75, which
     * leniently rolls over to 00:01:15 and prints "01:15".
     */
    internal fun updateRecordingTime(timeInSec: Long) {
        // Blink the recording indicator on each tick
        val recordingIndicator = findViewById<ImageView>(R.id.welcome_video_recorder_activity_recording_indicator)!!
        // Any value other than VISIBLE, including GONE left by the review states, flips to VISIBLE
        // on the next tick.
        val visibility = recordingIndicator.visibility
        recordingIndicator.visibility = if (visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        // clear() resets every field so the previous tick's value cannot carry over into this one.
        _calendar.clear()
        _calendar.set(Calendar.SECOND, timeInSec.toInt())
        findViewById<TextView>(R.id.welcome_video_recorder_activity_recording_time)!!.text =
                TIME_FORMATTER.format(_calendar.time)
    }

    companion object {
        /**
         * The pattern has no hour field, so a time of 3661 seconds prints as "01:01". The locale
         * is read once, when the class is first loaded.
         */
        private val TIME_FORMATTER: SimpleDateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
    }
}
