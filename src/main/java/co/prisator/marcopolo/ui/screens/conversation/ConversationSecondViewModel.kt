/*
 * Extends LatestSecondViewModel with a derived isVisible flag that combines the fragment
 * configuration, the recorder slider state and the inherited second. A change in any of the three
 * sources recomputes the flag through determineVisibility.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.QueryLoader
import co.prisator.marcopolo.ui.screens.conversation.featureSlider.VideoRecorderFeatureSliderState
import co.prisator.marcopolo.ui.screens.seconds.LatestSecond
import co.prisator.marcopolo.ui.screens.seconds.LatestSecondViewModel

internal class ConversationSecondViewModel(user: User, queryLoader: QueryLoader<LatestSecond>) :
    LatestSecondViewModel(user, queryLoader) {

    val fragmentConfiguration = MutableLiveData<ConversationFragment.Configuration>()
    val sliderState = MutableLiveData<VideoRecorderFeatureSliderState>()
    val isVisible = MediatorLiveData<Boolean>()

    init {
        // Seeded with NONE, so the flag is false until another configuration arrives.
        fragmentConfiguration.value = ConversationFragment.Configuration.NONE
        isVisible.addSource(fragmentConfiguration) { isVisible.value = determineVisibility() }
        isVisible.addSource(sliderState) { isVisible.value = determineVisibility() }
        isVisible.addSource(second) { isVisible.value = determineVisibility() }
    }

    /**
     * True only for PREVIEW or WELCOME with a second present, and PREVIEW also needs the Video
     * slider state. With a second and no slider state, WELCOME gives true and PREVIEW gives false.
     */
    private fun determineVisibility(): Boolean {
        val isPreview = fragmentConfiguration.value == ConversationFragment.Configuration.PREVIEW || fragmentConfiguration.value == ConversationFragment.Configuration.WELCOME
        val hasSecond = second.value != null
        if (fragmentConfiguration.value == ConversationFragment.Configuration.PREVIEW) {
            val isVideoMessage = sliderState.value == VideoRecorderFeatureSliderState.Video
            return isPreview && hasSecond && isVideoMessage
        }
        return isPreview && hasSecond
    }
}
