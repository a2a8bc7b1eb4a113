/*
 * Holds the state of the broadcast creation screen: which step is shown and which audience was
 * picked. Every visibility flag is a mapping of the one current step, so changing the step updates
 * all flags together. A back press on the audience pick step returns to get started instead of
 * leaving. Joining the demo reports its result only through the given callbacks.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import co.prisator.common.utils.log
import co.prisator.hbmx.mp.RedeemGroupShareLinkResponseStatus
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateConfiguration.AUDIENCE_PICK
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateConfiguration.GET_STARTED
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateConfiguration.INTRO
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics.PropertyScreen

/**
 * The configuration is nullable; a null step makes every equality flag false, while showJoinDemo
 * is true because null != INTRO.
 */
class BroadcastCreateViewModel(contextRepository: ResourceProvider, val configuration: BroadcastCreateConfiguration? = GET_STARTED) :
    ViewModel() {

    /**
     * This starts at the constructor's step and is changed only through updateConfiguration.
     */
    private var _configuration = MutableLiveData(configuration)
    private var _audienceSelected = MutableLiveData<BroadcastCreateAudience>()
    val audienceSelected: LiveData<BroadcastCreateAudience>
        get() = _audienceSelected

    /**
     * Each flag is built lazily on first access and recomputed from _configuration whenever the
     * flag is observed and the step changes.
     */
    val showIntro: LiveData<Boolean> by lazy { _configuration.map { it == INTRO } }
    val showGetStarted: LiveData<Boolean> by lazy { _configuration.map { it == GET_STARTED } }
    val showAudiencePick: LiveData<Boolean> by lazy { _configuration.map { it == AUDIENCE_PICK } }
    val showJoinDemo: LiveData<Boolean> by lazy { _configuration.map { it != INTRO } }
    /**
     * Close shows on INTRO and GET_STARTED, and back shows only on AUDIENCE_PICK, so the two
     * buttons never show together.
     */
    val showCloseButton: LiveData<Boolean> by lazy { _configuration.map { it == INTRO || it == GET_STARTED } }
    val showBackButton: LiveData<Boolean> by lazy { _configuration.map { it == AUDIENCE_PICK } }

    /**
     * GET_STARTED gives WHAT and AUDIENCE_PICK gives WHO; INTRO or a null step gives null.
     */
    fun getJoinDemoPropertyScreen(): BroadcastAnalytics.PropertyScreen? {
        return if (_configuration.value == GET_STARTED) {
            PropertyScreen.WHAT
        } else if(_configuration.value == AUDIENCE_PICK) {
            PropertyScreen.WHO
        } else {
            null
        }
    }

    fun updateConfiguration(configuration: BroadcastCreateConfiguration) {
        _configuration.value = configuration
    }

    fun updateAudienceSelected(audience: BroadcastCreateAudience) {
        _audienceSelected.value = audience
    }

    // returns TRUE if you should proceed with default back press behavior
    fun handleBackPress(): Boolean {
        // From AUDIENCE_PICK the press is consumed by stepping back to GET_STARTED; any other
        // step, including null, returns true.
        return if (_configuration.value == AUDIENCE_PICK) {
            updateConfiguration(GET_STARTED)
            false
        } else {
            true
        }
    }

    /**
     * Any response status other than NO_ERROR is logged by name and passed to onFailure; otherwise
     * onSuccess runs with no data.
     */
    fun joinDemoSharecast(
            onSuccess: () -> Unit,
            onFailure: (RedeemGroupShareLinkResponseStatus) -> Unit) {
        Conversation.joinBroadcastDemo()
                .completeOnMain { response ->
                    if (response.status != RedeemGroupShareLinkResponseStatus.NO_ERROR) {
                        this.log.error("Error joining the demo sharecast ${response.status.name}")
                        onFailure(response.status)
                    } else {
                        onSuccess()
                    }
                }
    }
}
