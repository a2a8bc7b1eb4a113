/*
 * Drives the photo-polo flow in a conversation. It shows or hides the media picker, routes the
 * picker's camera and gallery buttons, passes picked photo bytes to the fragment's recorder and
 * starts playback of photo-polo messages in both player views. The init block wires the listeners
 * once at construction. After that, the owner calls applyViewConfiguration on each Configuration
 * change to set the visibility of the close button and the two players. Work that needs the host,
 * such as permission checks, cancel, save and the camera dialog, is forwarded to Delegate.
 */
package co.prisator.marcopolo.ui.screens.conversation.photoPolo

import android.view.View
import android.widget.ImageView
import androidx.annotation.MainThread
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment.Configuration
import co.prisator.marcopolo.ui.screens.conversation.SharePoloAnalytics
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerView
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.imageEditor.PhotoOverlayEditor

/** Controls PhotoPolo state and interacts with [ConversationFragment].  */
class PhotoPoloController(
  private val _conversationFragment: ConversationFragment,
  private val _photoEditor: PhotoOverlayEditor,
  private val _playerView: PhotoPoloPlayerView,
  private val _fullscreenPlayerView: PhotoPoloFullscreenPlayerView,
  private val _photoPoloClose: ImageView?,
  private val _mediaPicker: MediaPickerView,
  private val analyticTracker: AnalyticTracker?,
  private val _delegate: Delegate
) : LogProducer {
  /**
   * This flag alone decides picker visibility when toggleRichMediaPicker runs.
   */
  private var _isPhotoPoloToggled = false

  fun isPhotoPoloModeToggledOn(): Boolean {
    return _isPhotoPoloToggled
  }

  /**
   * The toggle flag is left unchanged, so it can still read true while the picker is gone.
   */
  fun hideMediaPicker() {
    _mediaPicker.visibility = View.GONE
  }

  /**
   * Flips the flag, syncs picker visibility to it and hides the palette arrow in both directions.
   */
  fun toggleRichMediaPicker() {
    _isPhotoPoloToggled = !_isPhotoPoloToggled
    toggleRichMediaPickerCommon()
    this._mediaPicker.setPaletteArrowVisibility(false)
  }

  private fun toggleRichMediaPickerCommon() {
    if (_isPhotoPoloToggled) {
      _mediaPicker.visibility = View.VISIBLE
    } else {
      _mediaPicker.visibility = View.GONE
    }
  }

  /**
   * Reached from the gallery button. It routes data from the editor's listener to
   * _conversationFragment.setPhotoForPolo with false as the second argument, then asks the
   * delegate to check write permissions.
   */
  private fun enablePhotoPolo() {
    _photoEditor.setNewIconListener { _, data -> _conversationFragment.setPhotoForPolo(data, false) }
    _delegate.onDispatchCheckForWritePermissions()
  }

  fun photoPoloStarted(source: String) {
    // The event is skipped when no tracker was supplied; otherwise it records false and the given
    // source.
    if (analyticTracker != null) analyticTracker.track(AnalyticSchema.PhotoPolo.Start(false, source))
  }

  fun isPhotoPolo(message: Message?): Boolean {
    // A null message counts as not photo-polo.
    return message?.isPhotoPolo ?: false
  }

  /**
   * Non-photo-polo messages are ignored. Otherwise the delegate is notified first, then both
   * players get the same message. The fullscreen save callback captures this message, forwards it
   * to the delegate and logs whether its creator is the current user.
   */
  fun tryToPlayPhotoPolo(message: Message) {
    if (message.isPhotoPolo) {
      _delegate.onPhotoPoloPlaybackStarted()
      _playerView.setMessage(message)
      _fullscreenPlayerView.setMessage(message)
      _fullscreenPlayerView.setCallback(object : PhotoPoloFullscreenPlayerView.Callback {
        override fun onSavePhoto() {
          _delegate.onPhotoPoloSave(message)
          SharePoloAnalytics.instance.photoSave(message.creator.isCurrentUser)
        }
      })
    }
  }

  /**
   * Host-side callbacks; isInPhotoPreviewConfiguration gates the close button.
   */
  interface Delegate {
    fun onDispatchCheckForWritePermissions()

    fun onPhotoPoloPlaybackStarted()

    fun onPhotoPoloCanceled()

    fun onPhotoPoloSet()

    fun onPhotoPoloSave(message: Message)

    val isInPhotoPreviewConfiguration: Boolean

    fun onCameraChoicesDialog()
  }

  init {
    // The click only acts in photo preview. It sets the flag to false and then toggles it, so the
    // flag ends up true and the picker is shown.
    _photoPoloClose?.setOnClickListener {
      if (_delegate.isInPhotoPreviewConfiguration) {
        _delegate.onPhotoPoloCanceled()
        _isPhotoPoloToggled = false
        toggleRichMediaPicker()
      }
    }
    _mediaPicker.btnCamera.setOnClickListener { _delegate.onCameraChoicesDialog() }
    _mediaPicker.btnGallery.setOnClickListener { enablePhotoPolo() }
    // Touches on either player are reported to the conversation fragment.
    _playerView.setOnPlayerTouchedListener(_conversationFragment)
    _fullscreenPlayerView.setOnPlayerTouchedListener(_conversationFragment)
  }

  fun applyViewConfiguration(configuration: ConversationFragment.Configuration) {
    // Configurations outside photo playback leave these views untouched. Other playback states
    // hide and clear both players, so no earlier photo message stays loaded.
    when (configuration) {
      Configuration.NONE,
      Configuration.PRERECORD,
      Configuration.RECORDING,
      Configuration.PAUSED,
      Configuration.WELCOME,
      Configuration.BROADCAST_INVITED,
      Configuration.NOTE_PLAYING,
      Configuration.NOTE_CREATION,
      Configuration.INVITE_EDITOR -> pass
      Configuration.PLAYING,
      Configuration.SECONDS_REPLY_PLAYING,
      Configuration.SECONDS_REPLY_PAUSED,
      Configuration.CARD_REPLY_PLAYING,
      Configuration.CARD_REPLY_PAUSED -> {
        _playerView.visibility = View.GONE
        _playerView.clear()
        _fullscreenPlayerView.visibility = View.GONE
        _fullscreenPlayerView.clear()
      }
      // Preview shows only the close button, playing shows only the inline player, and paused
      // swaps to the fullscreen player, which carries the save callback.
      Configuration.PHOTO_POLO_PREVIEW -> {
        _photoPoloClose?.visibility = View.VISIBLE
        _playerView.visibility = View.GONE
        _fullscreenPlayerView.visibility = View.GONE
      }
      Configuration.PHOTO_POLO_PLAYING -> {
        _photoPoloClose?.visibility = View.GONE
        _playerView.visibility = View.VISIBLE
        _fullscreenPlayerView.visibility = View.GONE
      }
      Configuration.PHOTO_POLO_PAUSED -> {
        _photoPoloClose?.visibility = View.GONE
        _playerView.visibility = View.GONE
        _fullscreenPlayerView.visibility = View.VISIBLE
      }
      // PREVIEW and BROADCAST_IDLE hide and clear both players, hide the close button and also
      // hide onboarding.
      Configuration.PREVIEW, Configuration.BROADCAST_IDLE -> {
        _photoPoloClose?.visibility = View.GONE
        _playerView.visibility = View.GONE
        _playerView.clear()
        _fullscreenPlayerView.visibility = View.GONE
        _fullscreenPlayerView.clear()
        _conversationFragment.onboardingManager.hide()
      }
    }
  }

  /**
   * The picker is hidden before the main-thread assertion runs. The bytes reach the fragment's
   * recorder before the delegate is told that a photo is set.
   */
  @MainThread
  fun setPhotoForPolo(photoData: ByteArray) {
    hideMediaPicker()
    PlatformUtils.AssertMainThread()
    _conversationFragment.recorder.setPhotoPoloData(photoData)
    _delegate.onPhotoPoloSet()
  }
}
