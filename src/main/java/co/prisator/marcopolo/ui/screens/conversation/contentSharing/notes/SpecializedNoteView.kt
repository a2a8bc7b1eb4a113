/*
 * A note view showing a message, a main animated emoji and three quick-reply tiles, all fed by a
 * SpecializedNoteViewModel taken from the view tree's ViewModelStoreOwner. configure stores the
 * message in the view model, then observes its LiveData to fill the text, tile emojis, main emoji
 * width and quick-reply visibility. A tile click reads the view model's current emoji and the
 * message's response type and passes both to the listener given through setQuickReplyListener. The
 * view model needs a view tree owner, so setPlaybackScreen, configure and tile clicks only work
 * once the view is attached under one.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import co.prisator.marcopolo.databinding.SpecializedNoteViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackController
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.setAnimatedEmoji

class SpecializedNoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Null until setQuickReplyListener is called, so tile clicks before that do nothing.
     */
    private var _quickReplyListener: NoteSharePlaybackController.QuickReplyListener? = null
    private val _viewBinding = SpecializedNoteViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val mainAnimatedEmojiView by lazy { _viewBinding.mainEmojiView }
    private val quickReplyHeaderText by lazy { _viewBinding.quickReplyHeader }
    private val quickRepliesContainer by lazy { _viewBinding.quickRepliesContainer }
    private val heartQuickReplyTile by lazy { _viewBinding.heartQuickReplyTile }
    private val thumbsUpQuickReplyTile by lazy { _viewBinding.thumbsUpQuickReplyTile }
    private val fistBumpQuickReplyTile by lazy { _viewBinding.fistBumpQuickReplyTile }
    /**
     * Built on first use, not at construction, because the view tree owner is only found after
     * attaching. checkNotNull throws if no owner is found. Views under the same owner get the same
     * instance, since the provider keys it by class.
     */
    private val viewModel: SpecializedNoteViewModel by lazy {
        val viewModelStoreOwner = checkNotNull(findViewTreeViewModelStoreOwner())
        ViewModelProvider(
            owner = viewModelStoreOwner,
            factory = SpecializedNoteViewModelFactory(context.asResourceProvider)
        )[SpecializedNoteViewModel::class.java]
    }

    init {
        // The emoji is read when the click happens. checkNotNull throws if the LiveData has no
        // value yet. The response type is null when no message is set or it has no specialized
        // type.
        heartQuickReplyTile.setOnClickListener {
            _quickReplyListener?.onQuickReplyClicked(
                checkNotNull(viewModel.heartEmoji.value),
                viewModel.messageValue?.specializedType?.responseType
            )
        }
        thumbsUpQuickReplyTile.setOnClickListener {
            _quickReplyListener?.onQuickReplyClicked(
                checkNotNull(viewModel.thumbsUpEmoji.value),
                viewModel.messageValue?.specializedType?.responseType
            )
        }
        fistBumpQuickReplyTile.setOnClickListener {
            _quickReplyListener?.onQuickReplyClicked(
                checkNotNull(viewModel.fistBumpEmoji.value),
                viewModel.messageValue?.specializedType?.responseType
            )
        }

        // Layout editor previews skip setting the main emoji.
        if (!isInEditMode) {
            mainAnimatedEmojiView.setAnimatedEmoji(AnimatedEmoji.PRAISE)
        }
    }

    fun setPlaybackScreen(screen: MessagePlaybackController.PlaybackScreen) {
        viewModel.setPlaybackScreen(screen)
    }

    fun setQuickReplyListener(quickReplyListener: NoteSharePlaybackController.QuickReplyListener) {
        _quickReplyListener = quickReplyListener
    }

    fun configure(
        message: Message,
    ) {
        viewModel.messageValue = message
        // The message is stored even when no lifecycle owner is found, but then no observers are
        // registered.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return

        // Each configure call adds new observers, so calling it again with the same owner stacks
        // them.
        viewModel.messageText.observe(lifecycleOwner, {
            _viewBinding.messageText.text = it
            // Runs after the new text is set, so the check applies to the current message.
            _viewBinding.messageText.addPlusIconIfNecessary()
        })
        viewModel.heartEmoji.observe(lifecycleOwner, { heartQuickReplyTile.setAnimatedEmoji(checkNotNull(it)) })
        viewModel.thumbsUpEmoji.observe(
            lifecycleOwner,
            { thumbsUpQuickReplyTile.setAnimatedEmoji(checkNotNull(it)) }
        )
        viewModel.fistBumpEmoji.observe(
            lifecycleOwner,
            { fistBumpQuickReplyTile.setAnimatedEmoji(checkNotNull(it)) }
        )
        // Changes the existing LayoutParams in place; the value is a fraction of the parent's
        // width.
        viewModel.mainAnimatedEmojiPercentWidth.observe(lifecycleOwner, {
            (mainAnimatedEmojiView.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth =
                checkNotNull(it)
        })

        // One LiveData controls both views, so the header and container always show or hide
        // together.
        viewModel.quickRepliesVisible.bindVisible(quickReplyHeaderText, lifecycleOwner)
        viewModel.quickRepliesVisible.bindVisible(quickRepliesContainer, lifecycleOwner)
    }
}
