package co.prisator.marcopolo.ui.screens.conversation.scratchpad

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * A simple component that exists for the sole purpose of injecting any
 * dependencies we may need into the View Model.
 */
class ScratchpadViewModelFactory @JvmOverloads constructor(
    private val _delegate: ScratchpadViewModelDelegate,
    private val _resourceProvider: ScratchpadViewResourceProvider,
    private val _planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
    private val _log: Logger = LoggerFactory.getLogger(ScratchpadViewModel::class.java)
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only builds ScratchpadViewModel: modelClass is ignored and the cast is unchecked, so asking
     * this factory for any other ViewModel type fails where the result is used.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return ScratchpadViewModel(_delegate, _resourceProvider, _planFeatures, _log) as T
    }
}
