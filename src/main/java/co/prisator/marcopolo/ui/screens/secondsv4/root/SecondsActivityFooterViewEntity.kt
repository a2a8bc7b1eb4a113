/*
 * Turns a SecondsRootViewModel.State into the footer's look and applies it to the footer binding.
 * The secondary constructor takes the state and decides which tab is selected. NOTES selects the
 * text tab, RECORDER the camera tab and PHOTO_SELECTOR the photo tab. configure then copies each
 * value onto its view.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root

import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsActivityFooterViewBinding

data class SecondsActivityFooterViewEntity(
    val stateOptionsContainerViewIsVisible: Boolean,
    val textTabTextOpacity: Float,
    val cameraTabTextOpacity: Float,
    val photoTabTextOpacity: Float,
    val textTabTextStyle: Int,
    val cameraTabTextStyle: Int,
    val photoTabTextStyle: Int,
    val backgroundResource: Int
) {
    /**
     * The selected tab gets opacity 1 and the bold white style, and the others get 0.6 and the
     * plain style. For example, RECORDER gives the camera tab 1 and bold, the text and photo tabs
     * 0.6, and the gradient background. Any state outside the three tab states leaves all tabs
     * dimmed. The options container is hidden for every state in playerStates.
     */
    constructor(state: SecondsRootViewModel.State) : this(
        stateOptionsContainerViewIsVisible = !SecondsRootViewModel.State.playerStates.contains(state),
        textTabTextOpacity = if (state == SecondsRootViewModel.State.NOTES) selectedTextOpacity else standardTextOpacity,
        cameraTabTextOpacity = if (state == SecondsRootViewModel.State.RECORDER) selectedTextOpacity else standardTextOpacity,
        photoTabTextOpacity = if (state == SecondsRootViewModel.State.PHOTO_SELECTOR) selectedTextOpacity else standardTextOpacity,
        textTabTextStyle = if (state == SecondsRootViewModel.State.NOTES) R.style.TextGenericWhiteBold else R.style.TextGenericWhite,
        cameraTabTextStyle = if (state == SecondsRootViewModel.State.RECORDER) R.style.TextGenericWhiteBold else R.style.TextGenericWhite,
        photoTabTextStyle = if (state == SecondsRootViewModel.State.PHOTO_SELECTOR) R.style.TextGenericWhiteBold else R.style.TextGenericWhite,
        backgroundResource = if (state == SecondsRootViewModel.State.NOTES) R.color.transparent else R.drawable.seconds_footer_gradient
    )

    /**
     * NOTES uses a transparent colour as the background, while every other state uses the gradient
     * drawable.
     */
    companion object {
        /** The selected tab is drawn fully opaque, the others dimmed. */
        const val selectedTextOpacity = 1f
        const val standardTextOpacity = 0.6f
    }
}

/**
 * Alpha and text appearance are set on the same tabs. The text appearance only changes text
 * attributes, not view alpha, so the two do not undo each other.
 */
fun SecondsActivityFooterViewBinding.configure(viewEntity: SecondsActivityFooterViewEntity) {
    stateOptionsContainerView.isVisible = viewEntity.stateOptionsContainerViewIsVisible
    textTab.alpha = viewEntity.textTabTextOpacity
    cameraTab.alpha = viewEntity.cameraTabTextOpacity
    photoTab.alpha = viewEntity.photoTabTextOpacity
    TextViewCompat.setTextAppearance(textTab, viewEntity.textTabTextStyle)
    TextViewCompat.setTextAppearance(cameraTab, viewEntity.cameraTabTextStyle)
    TextViewCompat.setTextAppearance(photoTab, viewEntity.photoTabTextStyle)
    root.setBackgroundResource(viewEntity.backgroundResource)
}
