package co.prisator.marcopolo.ui.screens.home.banners.nudge

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import co.prisator.marcopolo.databinding.NudgeBannerViewBinding
import co.prisator.marcopolo.databinding.NudgeBannerViewWithCloseBinding

/**
 * Hides the two generated view bindings behind one type, so NudgeBannerView can reach the root,
 * title and description views without knowing which layout was inflated. Each subclass inflates
 * its binding in its constructor, attached to the given parent, and maps the shared properties to
 * that binding's own view IDs. Only WithCloseButton exposes a close button, so callers must
 * type-check before using it.
 */
sealed class NudgeBannerViewLayoutBinding {

    abstract val root: ViewGroup

    abstract val titleTextView: TextView

    abstract val descriptionTextView: TextView

    class Basic(inflater: LayoutInflater, parent: ViewGroup) : NudgeBannerViewLayoutBinding() {
        val binding = NudgeBannerViewBinding.inflate(inflater, parent, true)

        override val root: ViewGroup
            get() = binding.root
        override val titleTextView: TextView
            get() = binding.nudgeBannerViewTitleTextView
        override val descriptionTextView: TextView
            get() = binding.nudgeBannerViewDescriptionTextView
    }

    class WithCloseButton(inflater: LayoutInflater, parent: ViewGroup) : NudgeBannerViewLayoutBinding() {
        val binding = NudgeBannerViewWithCloseBinding.inflate(inflater, parent, true)

        override val root: ViewGroup
            get() = binding.root
        override val titleTextView: TextView
            get() = binding.titleTextView
        override val descriptionTextView: TextView
            get() = binding.descriptionTextView

        val closeButton: ImageView
            get() = binding.closeButton
    }
}
