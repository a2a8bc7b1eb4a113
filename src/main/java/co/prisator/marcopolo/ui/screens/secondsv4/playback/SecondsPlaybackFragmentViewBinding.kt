/*
 * Wraps two view bindings behind one sealed type, so shared playback code can reach the recycler
 * view, player container and autoplay overlay in either layout. Each subclass inflates its own
 * layout in its constructor and forwards the shared properties to the fields of the same name.
 * Only Album also exposes the quick reply and emoji reaction views, so callers must check for that
 * subtype to use them.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import android.view.LayoutInflater
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewbinding.ViewBinding

import co.prisator.marcopolo.databinding.MySecondsFragmentBinding
import co.prisator.marcopolo.databinding.SecondsAlbumPlaybackFragmentBinding
import co.prisator.marcopolo.databinding.SecondsAutoplayOverlayBinding
import co.prisator.marcopolo.databinding.SecondsPlayerViewBinding
import co.prisator.marcopolo.databinding.SecondsQuickReplyViewV4Binding
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.EmojiReactionView

@StabilityInferred(parameters = 1)
sealed class SecondsPlaybackFragmentViewBinding : ViewBinding {
    abstract val playbackRecyclerView: SecondsPlaybackRecyclerView
    abstract val playerViewContainer: SecondsPlayerViewBinding
    abstract val autoplayOverlay: SecondsAutoplayOverlayBinding

    @StabilityInferred(parameters = 0)
    class Root(inflater: LayoutInflater) : SecondsPlaybackFragmentViewBinding() {
        /**
         * The layout is inflated at construction, with no parent view, so it has no container
         * layout params until it is attached.
         */
        val binding = MySecondsFragmentBinding.inflate(inflater)

        /**
         * Returning the inner binding's root lets this wrapper stand in wherever a ViewBinding is
         * expected.
         */
        override fun getRoot(): View = binding.root
        override val playbackRecyclerView: SecondsPlaybackRecyclerView
            get() = binding.playbackRecyclerView
        override val playerViewContainer: SecondsPlayerViewBinding
            get() = binding.playerViewContainer
        override val autoplayOverlay: SecondsAutoplayOverlayBinding
            get() = binding.autoplayOverlay
    }

    @StabilityInferred(parameters = 0)
    class Album(inflater: LayoutInflater) : SecondsPlaybackFragmentViewBinding() {
        val binding = SecondsAlbumPlaybackFragmentBinding.inflate(inflater)

        override fun getRoot(): View = binding.root
        override val playbackRecyclerView: SecondsPlaybackRecyclerView
            get() = binding.playbackRecyclerView
        override val playerViewContainer: SecondsPlayerViewBinding
            get() = binding.playerViewContainer
        override val autoplayOverlay: SecondsAutoplayOverlayBinding
            get() = binding.autoplayOverlay
        val quickReplyView: SecondsQuickReplyViewV4Binding
            get() = binding.quickReplyView
        val emojiReactionView: EmojiReactionView
            get() = binding.emojiReactionView
    }
}
