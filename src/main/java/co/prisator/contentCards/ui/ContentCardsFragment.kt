/*
 * Hosts the content cards screen as a fragment: it gets its view model from the content cards
 * component through a custom factory, renders the Compose screen, and forwards lifecycle callbacks
 * to that view model. On each activation it passes the pending referrer to the view model, falling
 * back to the tab bar value, and clears it once tracking finishes, so a referrer counts for one
 * showing only. Before showing, it applies the partial reskin to the system bars.
 */
package co.prisator.contentCards.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.di.requireCommonComponent
import co.prisator.common.fragment.BaseFragment
import co.prisator.contentCards.di.requireContentCardsComponent
import co.prisator.contracts.home.ui.HomeSkinConfigIntf
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema

class ContentCardsFragment : BaseFragment() {

    private val viewModel: ContentCardsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Only the content cards view model type is accepted, and the component supplies
                // the instance; any other requested class throws.
                return if (modelClass.isAssignableFrom(ContentCardsViewModel::class.java)) {
                    this@ContentCardsFragment.requireContentCardsComponent().contentCardsViewModel()
                } else {
                    throw IllegalArgumentException("cannot create $modelClass")
                } as T
            }
        }
    }

    /**
     * Set from outside before the fragment becomes active, then reset to null after that
     * activation's tracking completes.
     */
    var referrer: AnalyticSchema.Properties.ForYouTabReferrer? = null

    /**
     * Resolved on first use, which is the first willShow call, so the common component must be
     * reachable by then.
     */
    private val _homeSkinConfig: HomeSkinConfigIntf by lazy {
        requireCommonComponent().homeSkinConfig
    }

    companion object {
        fun newInstance() = ContentCardsFragment()
    }

    override val uiMode: UiMode get() = UiMode.UNSPECIFIED_SCREEN

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = designKitContent {
        ContentCardsScreen(viewModel = viewModel)
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        // Clearing inside the callback means any later activation without a new referrer reports
        // TAB_BAR.
        viewModel.onShow(get_referrer()) {
            referrer = null
        }
    }

    override fun willShow() {
        super.willShow()
        _homeSkinConfig.applyPartialReskinSystemBars(activity)
    }

    override fun willBecomeInactive() {
        super.willBecomeInactive()
        viewModel.willBecomeInactive()
    }

    private fun get_referrer() = referrer ?: AnalyticSchema.Properties.ForYouTabReferrer.TAB_BAR
}
