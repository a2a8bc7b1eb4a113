/*
 * Drives the seconds player's quick-reply bar: a text field with a send button, and an audio
 * record button whose press length is handed to the view model. configure wires everything: it
 * registers this view as the reply callback, binds the state, timer and playing-second
 * observables, and installs the text watcher and the record-button touch listener. Each
 * QuickReplyState emitted by the view model goes through handleViewConfigurationChange, which
 * shows and hides child views. applyPlaybackMode and toggleQuickReplyEnabled recolor and enable
 * the controls. configure must run before applyPlaybackMode or any touch, because both read the
 * lateinit view model.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.quickReply

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsQuickReplyViewBinding
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.seconds.NeedsPermissionsIntf
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackViewModel
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.getColor
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.pass

import kotlin.jvm.JvmOverloads

/**
 * Implements the view model's finish callback so reply outcomes come back here as toasts.
 */
class SecondsQuickReplyView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs), SecondsQuickReplyViewModel.OnFinishReplyCallback {
  /**
   * Set only in configure; reading it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var _quickReplyViewModel: SecondsQuickReplyViewModel
  /**
   * Inflated and attached to this layout during construction, so the child getters below already
   * work in init.
   */
  private val _viewBinding = SecondsQuickReplyViewBinding.inflate(LayoutInflater.from(context), this, true)
  private val _viewObservable = ViewObservable(this)
  /**
   * Stays null until configure; a permission request on touch is then skipped through the safe
   * call.
   */
  private var _needsPermissionsIntf: NeedsPermissionsIntf? =null;

  fun configure(quickReplyViewModel: SecondsQuickReplyViewModel, needsPermissionsIntf: NeedsPermissionsIntf) {
    _needsPermissionsIntf = needsPermissionsIntf
    _quickReplyViewModel = quickReplyViewModel
    _quickReplyViewModel.setQuickReplyCallback(this)
    _viewObservable.bind(_quickReplyViewModel.quickReplyConfiguration) { config ->
      handleViewConfigurationChange(config)
    }
    // This binding and the next one write the same timer text, so whichever observable emits last
    // is shown.
    _viewObservable.bind(_quickReplyViewModel.timeInMillis) { time ->
      _recorderTimer.text = StringUtils.formatMillisToTimer(time)
    }
    _viewObservable.bind(_quickReplyViewModel.playbackTimeinMillis) { time ->
      _recorderTimer.text = StringUtils.formatMillisToTimer(time)
    }
    // Quick reply is disabled when nothing is playing or the playing second is a card.
    _viewObservable.bind(_quickReplyViewModel.playingSecond) { second ->
      toggleQuickReplyEnabled(second != null && !second.isCard)
    }

    // text based reply
    _textReplyEditText.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        pass
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        pass
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // In RECORDING_PLAYBACK the send button belongs to the audio-send listener, so text edits
        // must not replace it.
        if (_quickReplyViewModel.quickReplyConfiguration.get() != QuickReplyState.RECORDING_PLAYBACK) {
          // Whitespace-only input such as three spaces counts as blank and keeps the button
          // disabled.
          if (s.isNullOrBlank()) {
            // text is not present show disabled state and do not trigger a click trigger for dismissal
            _replySendBtn.setImageResource(R.drawable.seconds_reply_send_disabled)
            _replySendBtn.soundEffectsEnabled = false
            // Setting any click listener also makes the button clickable, so the tap is consumed
            // here and not passed to views behind it.
            _replySendBtn.setOnClickListener { log.debug("swallow the click to prevent dismissing")}
          } else {
            _replySendBtn.setImageResource(R.drawable.seconds_reply_send)
            _replySendBtn.soundEffectsEnabled = true
            _replySendBtn.setOnClickListener(OnClickListener {
              // The text is read when the button is clicked, not when the listener was installed.
              _quickReplyViewModel.sendTextReply(_textReplyEditText.text.toString())
            })
          }
        }
      }
    })

    // touch handling of audio record button
    _audioRecordButton.setOnTouchListener { _, event ->
      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          // Without mic permission it asks the host for permissions and returns false, leaving the
          // touch unconsumed; no timer starts.
          if (!PermissionsUtils.hasMicPermissions) {
            _needsPermissionsIntf?.getPermissions()
            return@setOnTouchListener false
          } else  {
            // Returning true claims the gesture, so the matching ACTION_UP reaches this listener.
            _quickReplyViewModel.startRecordingTimer()
            return@setOnTouchListener true;
          }
        }
        MotionEvent.ACTION_UP -> {
          // Press length in milliseconds: a down at 1000 and an up at 1350 gives 350, which the
          // view model uses to choose the next state.
          val tapDuration = event.eventTime - event.downTime
          // Uses the configure parameter, which is the same object as the field.
          quickReplyViewModel.determineRecordingStateWithTapTime(tapDuration)
          return@setOnTouchListener true
        }
        else ->{
          // Other actions, for example MOVE or CANCEL, return false and never reach the view
          // model.
          return@setOnTouchListener false
        }
      }
    }
  }

  /**
   * Seconds playback mode affects the colors of the audio record button and text input field.
   * If it switches into looping mode, make sure state is either READY or PRERECORD else do nothing.
   * If playback mode switches to anything else -- revert back to grey colors.
   *
   *  @param mode the activity's [PlaybackMode]
   */
  fun applyPlaybackMode(mode: SecondsPlaybackViewModel.PlaybackMode) {
    when (mode) {
      SecondsPlaybackViewModel.PlaybackMode.LOOPING -> {
        // In any other state, for example RECORDING, switching to looping leaves the colors as
        // they are.
        if (_quickReplyViewModel.quickReplyConfiguration.get() == QuickReplyState.READY ||
          _quickReplyViewModel.quickReplyConfiguration.get() == QuickReplyState.PRERECORD ) {
          _audioRecordButton.background = ContextCompat.getDrawable(context, R.drawable.seconds_audio_record_oval_blue)
          _textReplyEditText.background = ContextCompat.getDrawable(
            context,
            R.drawable.bg_semi_round_border_blue_20dp
          )
          _textReplyEditText.setHintTextColor(ContextCompat.getColor(context, R.color.blue_primary))
        }
      }
      else -> {
        _audioRecordButton.background = ContextCompat.getDrawable(context, R.drawable.seconds_audio_record_oval_grey)
        _textReplyEditText.background = ContextCompat.getDrawable(context, R.drawable.bg_semi_round_border_grey_20dp)
        _textReplyEditText.setHintTextColor(ContextCompat.getColor(context, R.color.white_primary_sixty_percent))
      }
    }
    // Runs last so the disabled styling wins: a card playing while LOOPING and READY is first
    // painted blue and then repainted grey.
    val second = _quickReplyViewModel.playingSecond.get()
    toggleQuickReplyEnabled(second != null && !second.isCard)
  }

  /**
   * These getters have no backing field and read through the binding on each access.
   */
  private val _audioRecordButton: View
    get() = _viewBinding.secondsQuickReplyRecordBtn

  private val _replySendBtn: ImageView
    get() = _viewBinding.secondsQuickReplySendBtn

  private val _textReplyEditText: EditText
    get() = _viewBinding.secondsQuickReplyNoteEditText

  private val _recorderTimer: TextView
    get() = _viewBinding.secondsQuickReplyRecorderTimerText

  private val _preRecordText: TextView
    get() = _viewBinding.secondsQuickReplyPrerecordMsg

  private val _recorderIndicator: View
    get() = _viewBinding.secondsQuickReplyRecorderIndicator

  private val _recordingLayout: View
    get() = _viewBinding.secondsQuickReplyRecordingLayout

  private val _recordingCancelBtn: ImageView
    get() = _viewBinding.secondsQuickReplyAudioPlaybackCancel

  private val _recordingText: TextView
    get() = _viewBinding.secondsQuickReplyRecorderText

  private val _playbackIndicator: ImageView
    get() = _viewBinding.secondsQuickReplyAudioPlayback

  /**
   * Runs after the property initializers above it, so the binding already exists here.
   */
  init {
    _replySendBtn.isClickable = true
    _replySendBtn.isEnabled = true
  }

  /**
   * States not listed fall into the empty else branch and leave the views unchanged.
   */
  private fun handleViewConfigurationChange(config: QuickReplyState) {
    when (config) {
      QuickReplyState.READY -> {
        _textReplyEditText.isCursorVisible = false
        // If the field held text, clearing it fires the text watcher, which puts the send button
        // back into its disabled, click-swallowing mode.
        _textReplyEditText.text.clear()
        _audioRecordButton.visibility = View.VISIBLE
        _textReplyEditText.visibility = View.VISIBLE
        _recordingLayout.visibility = View.GONE
        _recorderTimer.visibility = View.GONE
        _recorderIndicator.visibility = View.GONE
        _preRecordText.visibility = View.GONE
        _replySendBtn.visibility = View.GONE
        // The keyboard is hidden whenever the bar returns to READY.
        ActivityUtils.hideKeyboard(this)
      }
      QuickReplyState.TEXT_REPLY -> {
        // toggle states of relevant views
        _replySendBtn.setImageResource(R.drawable.seconds_reply_send_disabled)
        _textReplyEditText.setHintTextColor(ContextCompat.getColor(context, R.color.white_primary_sixty_percent))
        _textReplyEditText.background = ContextCompat.getDrawable(context, R.drawable.bg_semi_round_border_white_20dp)
        _textReplyEditText.isCursorVisible = true
        _textReplyEditText.visibility = View.VISIBLE
        _replySendBtn.visibility = View.VISIBLE
        _recordingLayout.visibility = View.GONE
        _recorderTimer.visibility = View.GONE
        _recorderIndicator.visibility = View.GONE
        _preRecordText.visibility = View.GONE
        // hide views that should not be visible
        _audioRecordButton.visibility = View.GONE
      }
      QuickReplyState.PRERECORD -> {
        _audioRecordButton.background = ContextCompat.getDrawable(context, R.drawable.seconds_audio_record_oval_blue)
        // display message explaining how prerecording works
        _preRecordText.visibility = View.VISIBLE
        // No property is animated, so the animator only delays the end action by 3000 ms. The
        // state check keeps a later state's layout from being overwritten.
        _preRecordText.animate().setStartDelay(3000).withEndAction {
          if (_quickReplyViewModel.quickReplyConfiguration.get() == QuickReplyState.PRERECORD) {
            _preRecordText.visibility = View.GONE
            _textReplyEditText.visibility = View.VISIBLE
          }
        }.start()
        // toggle states of relevant views
        _audioRecordButton.visibility = View.VISIBLE
        // hide views that should not be visible
        _recorderTimer.visibility = View.GONE
        _recorderIndicator.visibility = View.GONE
        _replySendBtn.visibility = View.GONE
        // The text field stays hidden while the prerecord message shows; the delayed end action
        // brings it back.
        _textReplyEditText.visibility = View.GONE
      }
      QuickReplyState.RECORDING -> {
        _audioRecordButton.background = ContextCompat.getDrawable(
          context,
          R.drawable.seconds_audio_record_oval_blue_large
        )
        // toggle states of relevant views
        _recordingLayout.visibility = View.VISIBLE
        _recorderTimer.visibility = View.VISIBLE
        _recorderIndicator.visibility = View.VISIBLE
        _recordingText.visibility = View.VISIBLE
        _audioRecordButton.visibility = View.VISIBLE
        // hide all view that aren't needed
        _recordingCancelBtn.visibility = View.GONE
        _preRecordText.visibility = View.GONE
        _replySendBtn.visibility = View.GONE
        _textReplyEditText.visibility = View.GONE
        _playbackIndicator.visibility = View.GONE
      }
      QuickReplyState.RECORDING_PLAYBACK -> {

        // If the drawable cannot be loaded, the safe call yields null and the send button shows no
        // image.
        val sendBlue = ContextCompat.getDrawable(context, R.drawable.seconds_reply_send_blue)
          ?.apply { setTint(getColor(R.color.blue_primary)) }
        _replySendBtn.setImageDrawable(sendBlue)

        // toggle states of relevant views
        _recordingLayout.visibility = View.VISIBLE
        _playbackIndicator.visibility = View.VISIBLE
        _replySendBtn.visibility = View.VISIBLE
        _recordingCancelBtn.visibility = View.VISIBLE
        _recorderTimer.visibility = View.VISIBLE
        // hide all views that should not be visible
        _audioRecordButton.visibility = View.GONE
        _recorderIndicator.visibility = View.GONE
        _preRecordText.visibility = View.GONE
        _textReplyEditText.visibility = View.GONE
        _recordingText.visibility = View.GONE
        // Sound effects are switched back on here because the text watcher may have switched them
        // off.
        _replySendBtn.soundEffectsEnabled = true
        // This replaces any text-send listener, so the button now sends the recorded audio; the
        // text watcher leaves it alone in this state.
        _replySendBtn.setOnClickListener {
          _quickReplyViewModel.sendAudioReply()
        }
        _recordingCancelBtn.setOnClickListener {
          // Cancel hands the reset to the view model, which decides the next state.
          _quickReplyViewModel.resetPlaybackAndRecordState()
        }
      }
      else -> {
      }
    }
  }

  /**
   * Controls whether quick reply fields are enabled
   *
   * @param enabled Should the quick reply interactable be enabled
   */
  private fun toggleQuickReplyEnabled(enabled: Boolean) {
    // Enabling only restores interactivity; the blue looping colors come from applyPlaybackMode.
    if (enabled) {
      _textReplyEditText.setEnabled(true)
      _audioRecordButton.isEnabled = true
    } else {
      _textReplyEditText.isEnabled = false
      _audioRecordButton.isEnabled = false
      _audioRecordButton.background = ContextCompat.getDrawable(context, R.drawable.seconds_audio_record_oval_grey)
      _textReplyEditText.background = ContextCompat.getDrawable(context, R.drawable.bg_semi_round_border_grey_20dp)
      _textReplyEditText.setHintTextColor(ContextCompat.getColor(context, R.color.white_primary_sixty_percent))
    }
  }


  override fun finishSendingAudioReply(success: Boolean) {
    // The log runs on the caller's thread; the toast is posted to the main thread.
    log.info("User Flow - Seconds Player - sent audio reply")
    PlatformUtils.runOnMain {
      // With no current activity, no toast is shown.
      MPApplication.getInstance().currentActivity?.let { activity ->
        if(success) {
          Toast(activity).makeText(activity.layoutInflater, context.getString(R.string.seconds_quick_reply_audio_sent_toast)).show()
        } else {
          Toast(activity).makeText(activity.layoutInflater, context.getString(R.string.seconds_quick_reply_audio_sent_failure_toast)).show()
        }
      }
    }
  }
  override fun didFinishTextReply(success: Boolean) {
    log.info("User Flow - Seconds Player - sent text reply")
    PlatformUtils.runOnMain {
      // The keyboard is hidden whether or not the text reply succeeded.
      ActivityUtils.hideKeyboard(this)
      MPApplication.getInstance().currentActivity?.let { activity ->
        if(success) {
          Toast(activity).makeText(activity.layoutInflater, context.getString(R.string.seconds_quick_reply_text_sent_toast)).show()
        } else {
          Toast(activity).makeText(activity.layoutInflater, context.getString(R.string.seconds_quick_reply_text_failure_toast)).show()
        }
      }
    }
  }
  override fun audioRecordingFinishedWithError() {
    log.info("User Flow - Seconds Player - failed to record audio reply")
    PlatformUtils.runOnMain {
      MPApplication.getInstance().currentActivity?.let { activity ->
        Toast(activity).makeText(activity.layoutInflater, context.getString(R.string.seconds_quick_reply_audio_sent_failure_toast)).show()
      }
    }
  }
}
