/*
 * Renders one storyline message as a FrameLayout cell. setMessage binds a Message by copying its
 * fields into observable properties and binding to its update streams. Bindings made in the public
 * constructor turn those properties, along with the StorylineFragment's playing message, recording
 * status and animation flags, into view state. The derived Configuration controls which of the
 * info, error, interrupted, note and upload-spinner views are visible. Feature flags decide
 * whether labels, reply previews and link previews are wired up, and whether the content sits
 * inside the expanded layout. setMessage and the message getter must run on the main thread.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.datalayer.opengraph.domain.OpenGraphMetadata
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.backgroundRes
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.emoji.widget.EmojiTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import co.prisator.common.core.ResourceManager
import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.Property
import co.prisator.common.rx.ViewObservable
import co.prisator.conversationscreen.addLabels.ui.gradientDrawable
import co.prisator.conversationscreen.linkPreviews.domain.LinkPreviewUseCases
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.common.RemotelyFetched
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.datalayer.video.data.VideoUploadState
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.hbmx.mp.MessageTopicType
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorylineMessageCellBinding
import co.prisator.marcopolo.databinding.StorylineMessageExpandedCellBinding
import co.prisator.marcopolo.databinding.StorylineMessageReplyCellBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.ZoneTimer
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.mxid
import co.prisator.marcopolo.ui.screens.conversation.StorylineFragment.RecordingStatus
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.LowEffortMessageView
import co.prisator.marcopolo.ui.screens.conversation.reactions.MessageCellReactionsView
import co.prisator.marcopolo.ui.widgets.SmileyProgressView
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView
import co.prisator.marcopolo.utils.NoteTextSizeFamily
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.insetAdjustedDrawingRect
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.populateStorylineNoteTextView
import co.prisator.marcopolo.utils.setImageResourceId

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.card.MaterialCardView

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The view has no standard View constructors, so the lint check is suppressed. Cells are built
 * through the public constructor, which needs a StorylineFragment.
 */
@SuppressLint("ViewConstructor")
class MessageCell private constructor(context: Context) :
  FrameLayout(context), LogProducer {
  /**
   * Inflating with attachToParent true adds the expanded layout as a child of this FrameLayout the
   * first time the binding is read.
   */
  private val expandedCellBinding: StorylineMessageExpandedCellBinding by lazy {
    StorylineMessageExpandedCellBinding.inflate(
      LayoutInflater.from(
        context
      ),
      this,
      true
    )
  }
  /**
   * With the expanded cell enabled, the content binding is the one nested in the expanded layout,
   * so reading it also inflates that layout. Otherwise a standalone content layout is inflated
   * straight into this cell.
   */
  private val messageContentBinding: StorylineMessageCellBinding by lazy {
    if (AppFeatureManager.isExpandedCellEnabled) {
      expandedCellBinding.messageContent
    } else {
      StorylineMessageCellBinding.inflate(LayoutInflater.from(context), this, true)
    }
  }
  /**
   * The reply views exist only inside the expanded layout. Reading this binding therefore inflates
   * expandedCellBinding if that has not happened yet.
   */
  private val replyContentBinding: StorylineMessageReplyCellBinding by lazy { expandedCellBinding.messageReply }
  /**
   * Resolved lazily from the app component on first use. That happens only in the label and
   * link-preview paths.
   */
  private val linkPreviewUseCases: LinkPreviewUseCases by lazy {
    getAppComponent(context).linkPreviewUseCases
  }

  // region Configuration/Setup
  enum class Configuration {
    PLAYING,
    ERROR,
    UPLOAD,
    UPLOAD_WITHOUT_ANIM,
    INTERRUPTED,
    /**
     * Also used by applyConfiguration's PLAYING branch logic as the state for a video cell that is
     * neither playing, failing, uploading nor interrupted.
     */
    NORMAL,
    NORMAL_NOTE,
    PLAYING_NOTE,
    /**
     * NONE is the starting value, and setMessage resets to it. applyConfiguration leaves every
     * view as it is for NONE.
     */
    NONE
  }

  /**
   * Whether the thumbnail and reaction animations may run in this cell.
   */
  val cellAnimationsEnabled: Property<Boolean> = Property(java.lang.Boolean.TRUE)
  /**
   * Every bind in this class goes through this object. Each bind returns a handle, which
   * setMessage keeps in a field and later passes to unbind.
   */
  private val _observable = ViewObservable(this)
  private val _config = Property(Configuration.NONE)
  private val _messageXID = Property<String?>(null)
  private val _playing = Property(java.lang.Boolean.FALSE)
  private val _viewed = Property(java.lang.Boolean.FALSE)
  private val _bookmarked = Property(java.lang.Boolean.FALSE)
  private val _requestSharecast = Property(java.lang.Boolean.FALSE)
  private val _interrupted = Property(java.lang.Boolean.FALSE)
  private val _error = Property(java.lang.Boolean.FALSE)
  private val _uploading = Property(java.lang.Boolean.FALSE)
  /**
   * Upload progress copied from the bound video. The _progress binding in the constructor pushes
   * it into the smiley spinner.
   */
  private val _progress = Property(0)
  private val _creatorName = Property<String?>(null)
  /**
   * Creation time in epoch seconds. It is combined with _live to drive updateDateTimeLabel.
   */
  private val _createdAtSeconds = Property<Long>(0L)
  private val _live = Property(java.lang.Boolean.FALSE)
  private val _emojis = Property<String?>(null)
  /**
   * These four Any? fields hold handles returned by _observable.bind for the bound message, its
   * video, its creator and the full reply cell. setMessage unbinds them before it binds a new
   * message.
   */
  private var _creatorBinding: Any? = null
  private var _videoBinding: Any? = null
  private var _messageBinding: Any? = null
  private var _fullyShowReplyCellBinding: Any? = null

  private val _replyTo = Property<Message?>(null)
  /**
   * A plain field, not a Property, so changing it notifies nobody. setMessage re-emits _playing
   * afterwards so that the configuration binding reads the new value.
   */
  private var _note: String? = null
  private var _message: Message? = null
  private val _label = Property<String?>(null)
  private val _labelColor = Property<MessageLabelColor?>(null)
  /**
   * Handles for bindings to the replied-to message's video and to the replied-to message itself.
   * They are only set when that message has a video.
   */
  private var _replyVideoBinding: Any? = null
  private var _replyBinding: Any? = null
  /**
   * The coroutine collecting link-preview data for the current message. It is cancelled whenever
   * _messageXID changes.
   */
  private var loadMetadataJob: Job? = null

  //endregion
  val isPlaying: Boolean
    get() = _playing.get()

  /**
   * Re-runs on every change of _messageXID. It cancels the previous collection and, when a message
   * is bound, starts a new one tied to the fragment's lifecycle.
   */
  private fun configureLinkPreviewMetaData(fragment: StorylineFragment) {
    _observable.bind(_messageXID) { _: String? ->
      loadMetadataJob?.cancel()
      // With no bound message there is nothing to fetch. The old job has already been cancelled,
      // so the previous message's preview stops updating.
      val message = message ?: return@bind
      loadMetadataJob = fragment.lifecycleScope.launch {
        // repeatOnLifecycle starts the collection each time the fragment reaches STARTED and
        // cancels it when the fragment drops below STARTED, so previews are collected only while
        // the screen is visible.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
          // The flow emits fetch states keyed by the message's mxid: Fetching, Loaded or None.
          linkPreviewUseCases.getBy(message.mxid).collect { data ->
            if (!isActive) return@collect
            // Fetching shows a loading state and Loaded shows the title and description. Both use
            // the message's text background, so the preview matches the note's colour.
            when (data) {
              is RemotelyFetched.Fetching<*> -> {
                messageContentBinding.messageMetadata.visibility = View.VISIBLE
                messageContentBinding.messageMetadata.configure(
                  MessageMetaDataView.State.Loading(message.textBackground)
                )
              }
              is RemotelyFetched.Loaded<OpenGraphMetadata> -> {
                messageContentBinding.messageMetadata.visibility = View.VISIBLE
                messageContentBinding.messageMetadata.configure(
                  MessageMetaDataView.State.ShowLinkPreview(
                    data.data.title,
                    data.data.textDescription,
                    message.textBackground
                  )
                )
              }
              is RemotelyFetched.None<*> -> {
                messageContentBinding.messageMetadata.visibility = View.GONE
                // the hidden view's spinner (a failed fetch leaves it Loading) would animate for ever
                messageContentBinding.messageMetadata.disposeComposition()
              }
            }
          }
        }
      }
    }
  }

  /**
   * Runs once from the constructor when labels are enabled. The binding re-runs whenever either
   * the label or its colour changes.
   */
  private fun configureLabelCell() {
    val params = expandedCellBinding.layoutLabelled.layoutParams
    // The label strip takes the full cell height from MessageCellDimensions. Its visibility and
    // background are set per message below.
    params.height = MessageCellDimensions.getCellHeight(context)
    expandedCellBinding.layoutLabelled.layoutParams = params
    _observable.bind(_label.combine(_labelColor)) { labelPair: Pair<String?, MessageLabelColor?> ->
      var label: CharSequence? = labelPair.first
      var labelColor = labelPair.second
      // When the message has no label of its own, a link-preview label derived from the message
      // text may stand in. For example, an empty label with a preview label available shows that
      // label in BLUE.
      if (AppFeatureManager.isStorylineLinkPreviewEnabled && (label == null || label.isEmpty())) {
        val linkPreviewLabel = linkPreviewUseCases.messageLinkPreviewLabel(message?.text)
        if (linkPreviewLabel != null) {
          label = linkPreviewLabel
          labelColor = MessageLabelColor.BLUE
        }
      }

      // A null or empty label hides the strip. The same test chooses tagged or untagged sizing
      // further down.
      expandedCellBinding.layoutLabelled.visibility = if ((label == null || label.isEmpty())) View.GONE else View.VISIBLE
      expandedCellBinding.labelText.text = label
      val tint = labelColor?.gradientDrawable
      // When the label colour is null, or maps to no gradient, the strip falls back to the plain
      // pro_blue colour.
      if (tint != null) {
        expandedCellBinding.layoutLabelled.background = tint
      } else {
        expandedCellBinding.layoutLabelled.setBackgroundResource(R.color.pro_blue)
      }

      val marginParams = messageContentBinding.root.layoutParams as ViewGroup.MarginLayoutParams
      // A tagged cell gets a card border, the smaller tagged width and height, and a right margin
      // so the label strip shows beside it. An untagged cell returns to full size with no border
      // or margin.
      if (!label.isNullOrEmpty()) {
        card.strokeWidth = resources.getDimensionPixelSize(R.dimen.messages_tagged_cell_card_border)
        marginParams.width = MessageCellDimensions.getTaggedCellWidth(context)
        marginParams.height = MessageCellDimensions.getTaggedCellHeight(context)
        marginParams.setMargins(0, 0, resources.getDimensionPixelSize(R.dimen.messages_tagged_card_margin), 0)
      } else {
        card.strokeWidth = 0
        marginParams.width = MessageCellDimensions.getCellWidth(context)
        marginParams.height = MessageCellDimensions.getCellHeight(context)
        marginParams.setMargins(0, 0, 0, 0)
      }
      // The params are reassigned so that the view picks up the changed size and margins.
      messageContentBinding.root.layoutParams = marginParams
    }
  }

  /**
   * The touch listeners return a result without calling performClick, which is why the
   * accessibility lint check is suppressed.
   */
  @SuppressLint("ClickableViewAccessibility")
  private fun configureReplyToCell(
    onReplyMessageClick: (View, Message?, Message?) -> Unit,
    onMessageClick: (View, Message?) -> Unit,
    fragment: StorylineFragment,
    context: Context
  ) {
    // Turns off the click sound for the whole cell. The reply cell's own sound is toggled
    // separately by the playing-message binding below.
    isSoundEffectsEnabled = false
    // An UP event shorter than the long-press timeout counts as a tap on the reply preview and is
    // consumed. For example, with a 500 ms timeout, a 200 ms press reports the reply click. Other
    // events return false so they keep propagating.
    replyContentBinding.root.setOnTouchListener { _, event ->
      val diff: Long = event.eventTime - event.downTime
      if (event.action == MotionEvent.ACTION_UP && diff < ViewConfiguration.getLongPressTimeout()) {
        onReplyMessageClick(this@MessageCell, message, _replyTo.get())
        true
      } else {
        false
      }
    }
    // Same tap test for the main content. Returning false on DOWN and MOVE events leaves long
    // presses to whatever else handles this view.
    messageContentBinding.root.setOnTouchListener { _, event ->
      val diff: Long = event.eventTime - event.downTime
      if (event.action == MotionEvent.ACTION_UP && diff < ViewConfiguration.getLongPressTimeout()) {
        onMessageClick(this@MessageCell, message)
        true
      } else {
        false
      }
    }
    expandedCellBinding.labelText.setOnClickListener {
      onMessageClick(this@MessageCell, message)
    }
    // While the replied-to message is the one playing, the reply preview loses its ripple and
    // click sound. The non-null check on the first value stops two null xids from counting as a
    // match.
    _observable.bind(
      fragment.playingMessage.combine(_replyTo)
    ) { playingReplyTo: Pair<Message?, Message?> ->
      val isPlayingMessage = playingReplyTo.first != null && playingReplyTo.first?.xid == playingReplyTo.second?.xid
      replyContentBinding.storylineMessageReplyCell.isSoundEffectsEnabled = !isPlayingMessage
      replyContentBinding.storylineMessageReplyCell.foreground =
        if (!isPlayingMessage) ResourcesCompat.getDrawable(resources, R.drawable.light_ripple, context.theme)
        else null
    }

    // Re-evaluated whenever the reply target, the active recording message or the recording status
    // changes.
    _observable.bind(
      _replyTo.combine(
        fragment.activeRecordMessageXID,
        fragment.recordingStatus
      )
    ) { observableList ->
      val replyTo = observableList.value0
      // The reply preview is hidden while this cell's own message is the target of an active reply
      // recording.
      val isActiveRecordingReply =
        (message?.xid == observableList.value1 && observableList.value2 == RecordingStatus.REPLYING)
      val shouldShowReply = replyTo != null && !isActiveRecordingReply
      expandedCellBinding.layoutReply.visibility = if (shouldShowReply) View.VISIBLE else View.GONE
      replyTo?.let {
        // A labelled reply shows its label on the label gradient with no icon. Otherwise it shows
        // its text on the text-background drawable with the icon and overlay.
        val (note: String?, bgDrawable: Drawable?, displayingIcon: Boolean?) = if (replyTo.label != null) {
          Triple(replyTo.label, replyTo.labelColor.gradientDrawable, false)
        } else {
          Triple(replyTo.text, ContextCompat.getDrawable(context, replyTo.textBackground.backgroundRes)!!, true)
        }
        // A null note, meaning an unlabelled reply with no text, falls through to the video
        // thumbnail. If the reply has no video either, an error is logged and the reply area is
        // hidden.
        if (note != null) {
          populateStorylineNoteTextView(
            replyTo.conversation,
            note,
            bgDrawable,
            replyContentBinding.storylineMessageReplyNote,
            context,
            NoteTextSizeFamily.REPLY
          )
          replyContentBinding.storylineMessageReplyNote.visibility = View.VISIBLE
          replyContentBinding.storylineMessageReplyThumb.visibility = View.GONE
          replyContentBinding.storylineMessageReplyIcon.visibility = if (displayingIcon!!) View.VISIBLE else View.GONE
          replyContentBinding.storylineMessageReplyOverlay.visibility = if (!displayingIcon) View.GONE else View.VISIBLE
        } else if (replyTo.video != null) {
          replyContentBinding.storylineMessageReplyNote.visibility = View.GONE
          replyContentBinding.storylineMessageReplyThumb.visibility = View.VISIBLE
          replyContentBinding.storylineMessageReplyIcon.visibility = View.VISIBLE
          replyContentBinding.storylineMessageReplyOverlay.visibility = View.VISIBLE
          replyContentBinding.storylineMessageReplyThumb.setVideo(replyTo.video)
        } else {
          log.error("Trying to display a reply that has no note OR video. ID: ${replyTo.xid}")
          expandedCellBinding.layoutReply.visibility = View.GONE
        }

        // When a recording finishes, the scroll to the end of the list is posted, so it runs after
        // the current pass has updated this cell's visibility and size.
        if (observableList.value2 === RecordingStatus.FINISHED) {
          this@MessageCell.post {
            fragment.messagesList.smoothScrollToEnd()
          }
        }
      }
    }
  }

  /**
   * @return the currently bound Message, if any
   */
  @get:MainThread
  val message: Message?
    get() {
      // Asserts the calling thread before returning the bound message. Every binding callback that
      // reads `message` goes through this check.
      PlatformUtils.AssertMainThread()
      return _message
    }

  /**
   * Computed on each read from the content root's insetAdjustedDrawingRect, so it reflects the
   * current layout.
   */
  val messageLayoutPositionOnScreen: Rect
    get() = messageContent.insetAdjustedDrawingRect

  private val messageContent: View
    get() {
      return messageContentBinding.root
    }

  //region UI accessors
  private val card: MaterialCardView
    get() {
      return messageContentBinding.storylineMessageCellCard
    }
  private val thumbView: VideoImageView
    get() {
      return messageContentBinding.storylineMessageCellThumb
    }
  private val audioOnlyThumbView: UserImageView
    get() = messageContentBinding.storylineMessageCellAudioOnlyThumb
  private val pausePlayView: ImageView
    get() {
      return messageContentBinding.storylineMessageCellPausePlay
    }
  private val unplayedView: ImageView
    get() {
      return messageContentBinding.storylineMessageCellUnplayed
    }
  private val bookmarkedView: ImageView
    get() {
      return messageContentBinding.storylineMessageCellBookmarked
    }
  private val requestSharecastView: ImageView
    get() = messageContentBinding.storylineMessageCellRequestBroadcast
  private val nameView: TextView
    get() = messageContentBinding.storylineMessageCellName
  private val dayView: TextView
    get() = messageContentBinding.storylineMessageCellDay
  private val timeView: TextView
    get() = messageContentBinding.storylineMessageCellTime
  private val infoContainer: View
    get() = messageContentBinding.storylineMessageCellInfoContainer
  private val progressErrorView: View
    get() = messageContentBinding.storylineMessageCellProgressErrorView
  private val progressInterrupted: View
    get() = messageContentBinding.storylineMessageCellProgressInterrupted
  private val smileyProgressView: SmileyProgressView
    get() = messageContentBinding.storylineMessageCellSmileyProgress
  private val noteViewLayout: View
    get() = messageContentBinding.storylineNoteViewLayout
  private val watchedBy: WatchedByView
    get() = messageContentBinding.storylineMessageCellWatchedBy
  private val reactions: MessageCellReactionsView
    get() = messageContentBinding.storylineMessageCellReactions

  private val noteView: EmojiTextView
    get() = messageContentBinding.storylineMessageCellNote
  private val dotRecordingMessage: ConstraintLayout
    get() = messageContentBinding.storylineMessageCellDotRecordingMessage
  private val dotRecordingText: TextView
    get() = messageContentBinding.storylineMessageCellDotRecordingText
  private val youreRecordingBackground: View
    get() = messageContentBinding.storylineMessageCellYoureRecordingBackground
  private val youreRecordingOverlay: View
    get() = messageContentBinding.storylineMessageCellYoureRecordingOverlay
  private val youreRecordingUserImage: UserImageView
    get() = messageContentBinding.storylineMessageCellYoureRecordingImage
  private val youreRecordingCheckmark: ImageView
    get() = messageContentBinding.storylineMessageCellYoureRecordingDoneCheckmark
  private val youreRecordingDoneMessage: TextView
    get() = messageContentBinding.storylineMessageCellYoureRecordingDoneMessage
  private val downloadedDebugView: ImageView
    get() {
      return messageContentBinding.storylineMessageCellDownloadedDebug
    }
  private val animatedEmojiImage: SimpleDraweeView
    get() {
      return messageContentBinding.storylineMessageCellAnimatedEmoji
    }
  private val animatedEmojiContainer: ViewGroup
    get() {
      return messageContentBinding.animatedEmojiContainer
    }
  private val specializedIconImageView: ImageView
    get() {
      return messageContentBinding.specializedIconImageView
    }

  private val lowEffortView: LowEffortMessageView
    get() = messageContentBinding.lowEffortView

  //endregion

  @MainThread
  fun setMessage(message: Message) {
    // Passing the same Message instance again does nothing. Any other instance, even with the same
    // xid, triggers a full rebind.
    PlatformUtils.AssertMainThread()
    if (_message !== message) {
      // Hide the spinner if it's showing.
      _config.set(Configuration.NONE)
      ZoneTimer.instance.zoneTimerStop(ZoneTimer.TrackerCategory.RECORD_PROGRESS_SPINNER)
      ConversationAnalytics.instance.recordMultipleProgressSpinnersStop(message)
      smileyProgressView.hide()
      _message = message
      // Setting the xid triggers every binding keyed on _messageXID: the recording indicator, the
      // playing check and the link-preview reload.
      _messageXID.set(message.xid)
      // Unbinding first stops callbacks from the previous message, its video, its creator or its
      // reply from writing into this cell once it shows another message.
      _observable.unbind(_messageBinding)
      _observable.unbind(_videoBinding)
      _observable.unbind(_creatorBinding)
      _observable.unbind(_replyVideoBinding)
      _observable.unbind(_replyBinding)
      _observable.unbind(_fullyShowReplyCellBinding)
      // Copies the message's state into the cell's properties now and whenever the message reports
      // an update. The property bindings then update the views.
      _messageBinding = _observable.bind(message.updateObservable) {
        // A message whose playback was left incomplete still shows as unplayed, even if it is
        // marked viewed.
        _viewed.set(message.isViewed && !message.isPlaybackIncomplete)
        _interrupted.set(message.isInterrupted)
        _createdAtSeconds.set(message.createdAt.epochSecond)
        _live.set(message.isLive)
        _bookmarked.set(message.isBookmarked)
        _requestSharecast.set(message.topicType == MessageTopicType.REQUEST_SHARECAST)
        _label.set(message.label)
        _labelColor.set(message.labelColor)

        // Reactions only update when low-power mode is known to be off. A null manager or a null
        // flag skips the update, just as enabled low-power mode does.
        if (ResourceManager.getInstance()?.isLowPowerModeEnabled?.get() == false) {
          _emojis.set(message.reactionsEmojis)
        }
      }

      // The thumbnail and debug marker are cleared first, so a cell reused from a video message
      // shows no stale frame when the new message is audio-only or has no video.
      thumbView.setVideo(null)
      thumbView.visibility = View.GONE
      downloadedDebugView.visibility = View.GONE
      // Audio-only messages show the creator's picture in place of a video thumbnail.
      if (message.getContentOverrideType() == MessageContentOverrideType.AUDIO_ONLY) {
        audioOnlyThumbView.setUser(message.creator)
        audioOnlyThumbView.visibility = View.VISIBLE
        thumbView.setVideo(null)
        thumbView.visibility = View.GONE
      } else {
        val video = message.video
        if (video != null) {
          // Upload state drives _error, _uploading and _progress. An UNRECOVERABLE upload state
          // shows the error configuration unless the cell is playing or holds a note.
          _videoBinding = _observable.bind(video.updateObservable) {
            _error.set(video.getVideoUploadState() == VideoUploadState.UNRECOVERABLE)
            _uploading.set(video.isUploadInProgress)
            _progress.set(video.uploadProgress)
            thumbView.reload()
            // The downloaded marker appears only when the feature flag is true and the build
            // flavor is DEV. It shows only for a video whose download state is COMPLETE.
            if (FeatureManager.showDownloadedAndroid.get() == true) {
              val environment: Environment = MPApplication.getInstance().environment!!
              if (environment.buildFlavor === BuildFlavor.DEV) {
                downloadedDebugView.visibility =
                  if (video.videoDownloadState === VideoDownloadState.COMPLETE) View.VISIBLE else View.GONE
              }
            }
          }
          thumbView.setVideo(video)
          thumbView.visibility = View.VISIBLE
        }
        audioOnlyThumbView.visibility = View.GONE
      }
      _note = message.text
      // Re-emits _playing without changing it, so the configuration binding re-runs and sees the
      // new _note value.
      _playing.notifyObservers()
      specializedIconImageView.visibility = View.GONE
      lowEffortView.visibility = View.GONE
      // The branches run in priority order. A low-effort view wins, then a specialized family-plan
      // or guest-pass message with an emoji, then an animated emoji note, and finally plain styled
      // note text.
      if (_note != null) {
        val emoji = message.animatedEmojiForNote()
        val lowEffortViewEntity = LowEffortMessageView.ViewEntity.fromMessage(message)

        if (lowEffortViewEntity != null) {
          lowEffortView.visibility = VISIBLE
          lowEffortView.configure(lowEffortViewEntity)
        } else if ((message.specializedEmoji != null && _addedToFamilyPlanSpecializedMessageTypes.contains(message.specializedType)) ||
          (message.specializedEmoji != null && _guestPassSpecializedMessageTypes.contains(message.specializedType))
        ) {
          specializedIconImageView.visibility = View.VISIBLE
          val asset = AnimatedEmoji.from(message.specializedEmoji)
          // If the specialized emoji maps to no animated asset, the emoji container is still shown
          // but no image is set.
          if (asset != null) {
            animatedEmojiImage.setImageResourceId(asset.smallAsset)
          }
          animatedEmojiContainer.visibility = View.VISIBLE
          noteView.visibility = View.GONE
          noteViewLayout.visibility = View.VISIBLE
          noteViewLayout.setBackgroundResource(message.specializedTextBackground.backgroundRes)
        } else if (emoji != null) {
          animatedEmojiImage.setImageResourceId(emoji.smallAsset)
          animatedEmojiContainer.visibility = View.VISIBLE
          noteView.visibility = View.GONE
          noteViewLayout.visibility = View.VISIBLE
          noteViewLayout.setBackgroundResource(message.textBackground.backgroundRes)
        } else {
          val conversation = message.conversation
          val text = message.text
          val bgDrawableResId = message.textBackground.backgroundRes
          populateStorylineNoteTextView(conversation, text, bgDrawableResId, noteView, context)
          animatedEmojiContainer.visibility = View.GONE
          noteView.visibility = View.VISIBLE
        }
      }
      // The name follows the creator's updates. A message with no creator shows an empty name.
      val creator = message.creator
      if (creator != null) {
        _creatorBinding = _observable.bind(creator.updateObservable) {
          _creatorName.set(creator.getShortName())
        }
      } else {
        _creatorName.set("")
      }

      if (AppFeatureManager.isProBetaReplyEnabled) {
        // The replied-to message is looked up synchronously on the main thread. If
        // repliedToMessage is null, or the lookup finds nothing, the expression yields null and
        // the elvis clears _replyTo.
        message.repliedToMessage?.let { repliedToMessage ->
          Message.queryByXid(repliedToMessage).getSynchronouslyOnMain()?.let { repliedMessage ->
            _replyTo.set(repliedMessage)
            val video = repliedMessage.video
            if (video != null) {
              // Reply updates are only bound when the replied-to message has a video. Those
              // bindings reload its thumbnail and re-emit _replyTo so the reply preview redraws.
              _replyVideoBinding = _observable.bind(video.updateObservable) {
                replyContentBinding.storylineMessageReplyThumb.reload()
              }
              _replyBinding = _observable.bind(repliedMessage.updateObservable) {
                _replyTo.notifyObservers()
              }
            }
          }
        } ?: _replyTo.set(null)
      }
    }
  }

  /**
   * Called by the smiley spinner whenever it shows or hides. The timer and analytics pair brackets
   * each period during which the spinner is visible.
   */
  private fun onSmileyProgressVisibilityChanged(visible: Boolean) {
    if (visible) {
      ZoneTimer.instance.zoneTimerStart(ZoneTimer.TrackerCategory.RECORD_PROGRESS_SPINNER)
      ConversationAnalytics.instance.recordMultipleProgressSpinnersStart(message)
    } else {
      ZoneTimer.instance.zoneTimerStop(ZoneTimer.TrackerCategory.RECORD_PROGRESS_SPINNER)
      ConversationAnalytics.instance.recordMultipleProgressSpinnersStop(message)
    }
  }

  /**
   * Live messages show a fixed "talking now" text. Otherwise the choice depends on age. Older than
   * 7 days gives a short date. The same day of the year gives only the time. Anything else gives
   * the weekday plus the time.
   */
  private fun updateDateTimeLabel(createdAtSeconds: Long, live: Boolean) {
    if (live) {
      dayView.visibility = View.VISIBLE
      timeView.visibility = View.GONE
      dayView.text = context.getString(R.string.conversation_status_talking_now)
      return
    }
    val ms: Long = TimeUnit.SECONDS.toMillis(createdAtSeconds)
    val date = Date(ms)
    // For example, a message from 10 days ago falls in this branch. In English the "LLL d" pattern
    // gives a short month name and the day. Other languages use the platform's date format without
    // the year.
    if ((System.currentTimeMillis() - ms) > TimeUnit.DAYS.toMillis(7)) {
      dayView.visibility = View.VISIBLE
      timeView.visibility = View.GONE
      val dateText: String
      val locale: Locale = Locale.getDefault()
      dateText = if (locale.language == Locale.ENGLISH.language) {
        val format: DateFormat = SimpleDateFormat("LLL d", Locale.getDefault())
        format.format(date)
      } else {
        DateUtils.formatDateTime(
          context, date.time, DateUtils.FORMAT_NO_YEAR
        )
      }
      dayView.text = dateText
    } else {
      val now: Calendar = Calendar.getInstance()
      val messageTime: Calendar = GregorianCalendar()

      messageTime.setTimeInMillis(ms)
      // Only the day-of-year fields are compared. Within the 7-day window, a message from
      // yesterday evening fails the test and shows the weekday and time, while one from this
      // morning shows only the time.
      if (now.get(Calendar.DAY_OF_YEAR) == messageTime.get(Calendar.DAY_OF_YEAR)) {
        dayView.visibility = View.GONE
        timeView.visibility = View.VISIBLE
        val timeText = DateUtils.formatDateTime(context, date.time, DateUtils.FORMAT_SHOW_TIME)
        timeView.text = timeText
      } else {
        val weekdayText = DateUtils.formatDateTime(context, date.time, DateUtils.FORMAT_SHOW_WEEKDAY)
        val timeText = DateUtils.formatDateTime(context, date.time, DateUtils.FORMAT_SHOW_TIME)
        dayView.text = weekdayText
        timeView.text = timeText
        dayView.visibility = View.VISIBLE
        timeView.visibility = View.VISIBLE
      }
    }
  }

  /**
   * Each visible configuration sets all five views: info container, error view, interrupted view,
   * spinner and note layout. Only UPLOAD shows the spinner, and only the two PLAYING states show
   * the info container.
   */
  private fun applyConfiguration(newConfig: Configuration) {
    when (newConfig) {
      Configuration.NONE -> pass
      Configuration.PLAYING -> {
        infoContainer.visibility = View.VISIBLE
        progressErrorView.visibility = View.GONE
        progressInterrupted.visibility = View.GONE
        smileyProgressView.hide()
        noteViewLayout.visibility = View.GONE
      }
      Configuration.ERROR -> {
        infoContainer.visibility = View.GONE
        progressErrorView.visibility = View.VISIBLE
        progressInterrupted.visibility = View.GONE
        smileyProgressView.hide()
        noteViewLayout.visibility = View.GONE
      }
      Configuration.UPLOAD -> {
        infoContainer.visibility = View.GONE
        progressErrorView.visibility = View.GONE
        progressInterrupted.visibility = View.GONE
        smileyProgressView.show()
        noteViewLayout.visibility = View.GONE
      }
      // Uploading without animation looks the same as a normal video cell, with no spinner and no
      // overlays.
      Configuration.UPLOAD_WITHOUT_ANIM, Configuration.NORMAL -> {
        infoContainer.visibility = View.GONE
        progressErrorView.visibility = View.GONE
        progressInterrupted.visibility = View.GONE
        smileyProgressView.hide()
        noteViewLayout.visibility = View.GONE
      }
      Configuration.INTERRUPTED -> {
        infoContainer.visibility = View.GONE
        progressErrorView.visibility = View.GONE
        progressInterrupted.visibility = View.VISIBLE
        smileyProgressView.hide()
        noteViewLayout.visibility = View.GONE
      }
      Configuration.NORMAL_NOTE -> {
        infoContainer.visibility = View.GONE
        progressErrorView.visibility = View.GONE
        progressInterrupted.visibility = View.GONE
        smileyProgressView.hide()
        noteViewLayout.visibility = View.VISIBLE
      }
      Configuration.PLAYING_NOTE -> {
        infoContainer.visibility = View.VISIBLE
        progressErrorView.visibility = View.GONE
        progressInterrupted.visibility = View.GONE
        smileyProgressView.hide()
        noteViewLayout.visibility = View.VISIBLE
      }
    }
  }

  /**
   * Configure or re-configure the recording indicator view based on the
   * recording status and the active recording message.
   */
  private fun configureRecordingIndicator(recordingStatus: RecordingStatus, activeRecordMessageXID: String?) {
    // Every indicator view is hidden first, so each status change starts from a clean state.
    youreRecordingBackground.visibility = View.GONE
    youreRecordingCheckmark.visibility = View.GONE
    youreRecordingDoneMessage.visibility = View.GONE
    youreRecordingOverlay.visibility = View.GONE
    dotRecordingMessage.visibility = View.GONE
    youreRecordingUserImage.visibility = View.GONE

    if (AppFeatureManager.isExpandedCellEnabled) {
      expandedCellBinding.root.foreground = null
    } else {
      youreRecordingOverlay.visibility = View.GONE
    }

    // With no recording in progress the cell stays undimmed and shows no indicator.
    if (recordingStatus == RecordingStatus.NONE) {
      return
    }
    // While another message is being recorded for, this cell is dimmed. The expanded layout uses a
    // foreground colour; the plain layout uses the overlay view.
    if (_messageXID.get() != activeRecordMessageXID) {
      if (AppFeatureManager.isExpandedCellEnabled) {
        expandedCellBinding.root.foreground = ResourcesCompat.getDrawable(
          resources,
          R.color.storyline_playing_overlay,
          this.context.theme
        )
      } else {
        youreRecordingOverlay.visibility = View.VISIBLE
      }
      return
    }
    // For the cell being recorded for, both RECORDING and REPLYING show the background, the dot
    // and the user's picture. Only the dot's text tells them apart.
    if (recordingStatus == RecordingStatus.RECORDING ||
      recordingStatus == RecordingStatus.REPLYING
    ) {
      youreRecordingBackground.visibility = View.VISIBLE
      dotRecordingMessage.visibility = View.VISIBLE
      youreRecordingUserImage.visibility = View.VISIBLE
      if (recordingStatus == RecordingStatus.RECORDING) {
        dotRecordingText.setText(R.string.recording_cell_live_dot_record_msg)
      } else {
        dotRecordingText.setText(R.string.recording_cell_live_dot_reply_msg)
      }
    } else if (recordingStatus == RecordingStatus.FINISHED) {
      youreRecordingBackground.visibility = View.VISIBLE
      youreRecordingCheckmark.visibility = View.VISIBLE
      // The hint message after a finished recording only shows until the stored long-press
      // preference is true.
      val didLongPress = Preferences.getInstance().getBoolean("DID_LONG_PRESS_STORYLINE_MESSAGE")
      youreRecordingDoneMessage.visibility = if (didLongPress) View.GONE else View.VISIBLE
    }
  }

  fun handleViewersChanged(lastWatchedList: List<User>?) {
    // Clearing the layout transition stops the viewer list from animating as it changes. A null
    // list hides it altogether.
    watchedBy.layoutTransition = null
    if (lastWatchedList == null) {
      watchedBy.visibility = View.GONE
      return
    } else {
      watchedBy.visibility = View.VISIBLE
    }

    watchedBy.update(lastWatchedList)
  }

  companion object {
    val log: Logger by lazy { LoggerFactory.getLogger(MessageCell::class.java) }
  }

  /**
   * The message types that, with a specialized emoji, show the specialized icon in setMessage. The
   * guest-pass list below is used the same way.
   */
  private val _addedToFamilyPlanSpecializedMessageTypes = listOf(
    SpecializedMessageType.ADDED_TO_FAMILY_PLAN,
    SpecializedMessageType.ADDED_TO_FAMILY_PLAN_RESPONSE
  )
  private val _guestPassSpecializedMessageTypes = listOf(
    SpecializedMessageType.GUEST_PASS_RECEIVED,
    SpecializedMessageType.GUEST_PASS_RECEIVED_RESPONSE
  )

  /**
   * Runs during the private constructor, after the fields above are initialised. Reading
   * smileyProgressView here is what first inflates the content layout.
   */
  init {
    smileyProgressView.configure(messageContentBinding.storylineMessageCellProgressContainer)
    youreRecordingUserImage.setUser(ApplicationIntf.getUserManager()?.getCurrentUser())
  }

  /**
   * The public constructor runs the private one first, so all fields and the init block are ready
   * before the bindings below are made.
   */
  constructor(
    context: Context,
    fragment: StorylineFragment,
    onMessageClick: (View, Message?) -> Unit = { _, _ -> },
    onReplyMessageClick: (View, Message?, Message?) -> Unit = { _, _, _ -> }
  ) : this(context) {
    // Every change of _config is applied to the views. The non-null assertion holds because the
    // property starts at NONE and is only ever set to enum values.
    _observable.bind(_config) { configuration: Configuration? ->
      applyConfiguration(
        configuration!!
      )
    }
    // Combines six inputs into one Configuration. For example, a cell with no note that is not
    // playing and has no error, uploading set and thumbnail animation off gets
    // UPLOAD_WITHOUT_ANIM.
    _observable.bind(
      _playing.combine(
        _error,
        _uploading,
        smileyProgressView.pendingDismiss.let { pending ->
          // The smiley view's flag is the app's other property type; read it through this view.
          object : co.prisator.common.rx.ImmutableProperty<Boolean> {
            // The wrapper forwards both the stream and the current value of the spinner's
            // pendingDismiss flag, so it can take part in combine like the other properties.
            override fun getObservable(): rx.Observable<Boolean> = pending.observable
            override fun get(): Boolean = pending.get()
          }
        },
        _interrupted,
        fragment.thumbAnimationEnabled
      )
    ) { observableList ->
      val playing = observableList.value0
      val error = observableList.value1
      val uploading = observableList.value2
      val pendingDismiss = observableList.value3
      val interrupted = observableList.value4
      val thumbAnimationEnabled = observableList.value5

      // Mark the cell as playing through its tag
      tag = if (playing) "PLAYING" else null
      // A note cell only switches between NORMAL_NOTE and PLAYING_NOTE. Error, upload and
      // interrupted states are ignored while _note is set.
      if (_note != null) {
        _config.set(if (playing) Configuration.PLAYING_NOTE else Configuration.NORMAL_NOTE)
      } else if (playing) {
        _config.set(Configuration.PLAYING)
      } else if (error) {
        _config.set(Configuration.ERROR)
      } else if (uploading || pendingDismiss) {
        if (thumbAnimationEnabled) {
          _config.set(Configuration.UPLOAD)
        } else {
          _config.set(Configuration.UPLOAD_WITHOUT_ANIM)
        }
      } else if (interrupted) {
        _config.set(Configuration.INTERRUPTED)
      } else {
        _config.set(Configuration.NORMAL)
      }
    }
    // Combining with _messageXID re-runs the indicator when the cell gets a new message, not just
    // when the fragment's recording state changes.
    _observable.bind(
      fragment.recordingStatus.combine(fragment.activeRecordMessageXID, _messageXID)
    ) { recordingList ->
      configureRecordingIndicator(recordingList.value0, recordingList.value1)
    }

    // Links the spinner's show and hide to the timing and analytics calls.
    smileyProgressView.setHideShowCallback { visible: Boolean -> onSmileyProgressVisibilityChanged(visible) }
    _observable.bind(_progress
    ) { progress: Int? ->
      smileyProgressView.setProgress(progress!!)
    }
    _observable.bind(
      _viewed
    ) { viewed: Boolean ->
      unplayedView.setVisibility(if (viewed) GONE else VISIBLE)
    }
    if (AppFeatureManager.isProBetaLabelsEnabled) {
      configureLabelCell()
    }
    if (AppFeatureManager.isProBetaReplyEnabled) {
      configureReplyToCell(
        onReplyMessageClick, onMessageClick, fragment, context
      )
    }
    if (AppFeatureManager.isStorylineLinkPreviewEnabled) {
      configureLinkPreviewMetaData(fragment)
    }

    _observable.bind(
      _bookmarked
    ) { bookmarked: Boolean ->
      bookmarkedView.setVisibility(if (bookmarked) VISIBLE else GONE)
    }
    _observable.bind(
      _requestSharecast
    ) { requestSharecast: Boolean ->
      requestSharecastView.setVisibility(
        if (requestSharecast) VISIBLE else GONE
      )
    }
    _observable.bind(
      _creatorName
    ) { name: String? ->
      nameView.setText(if (name != null) name else "")
    }
    // Each emoji change reloads this message's reactions synchronously, in ascending order. The
    // non-null assertion means the query is expected to always return a list.
    _observable.bind(
      _emojis
    ) { emojis: String? ->
      reactions.setReactions(
        emojis,
        Reaction.runQuery(
          Reaction.getVideosByMessage(_messageXID.get(), CommonDaoModel.Order.ASCENDING)
        ).getSynchronouslyOnMain()!!
      )
    }
    _observable.bind(
      _createdAtSeconds.combine(_live),
    ) { timeliest ->
      updateDateTimeLabel(timeliest.first!!, timeliest.second!!)
    }
    // The cell is playing only when the fragment's playing message has the same xid as the bound
    // message. A null playing message means nothing is playing.
    _observable.bind(
      fragment.playingMessage.combine(_messageXID)
    ) { observableList ->
      val playingMessage = observableList.first
      val messageXID = observableList.second
      _playing.set(playingMessage != null && playingMessage.xid == messageXID)
    }
    _observable.bind(fragment.playbackState) { playbackState: VideoPlaybackState? ->
      val pausePlayImageResource = if (playbackState == VideoPlaybackState.PAUSED) {
        R.drawable.btn_play
      } else {
        R.drawable.btn_pause
      }
      pausePlayView.setImageDrawable(ResourcesCompat.getDrawable(resources, pausePlayImageResource, null))
    }
    // The thumbnail animates only when both the fragment-wide switch and this cell's
    // cellAnimationsEnabled are true. The reactions binding below uses the same rule.
    _observable.bind(
      fragment.thumbAnimationEnabled.combine(cellAnimationsEnabled)
    ) { animObservables -> thumbView.setAnimated(animObservables.first && animObservables.second) }

    _observable.bind(
      fragment.reactionsAnimationEnabled
        .combine(cellAnimationsEnabled)
    ) { animObservables ->
      reactions.setAnimated(
        animObservables.first && animObservables.second
      )
    }
  }
}

/**
 * The same string that the constructor assigns to a cell's tag while its message is playing.
 */
const val PLAYING_TAG = "PLAYING"
