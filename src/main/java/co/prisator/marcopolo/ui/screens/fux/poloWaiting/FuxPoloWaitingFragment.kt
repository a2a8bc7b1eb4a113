/*
 * Shows the polo-waiting step of the first-user-experience flow as a Compose screen. On attach the
 * fragment takes its flow from the host context, which must implement
 * FirstUserExperienceFlowProvider. Its view model is built by FuxPoloWaitingViewModelFactory from
 * the referrer in the arguments. The screen renders the view model's model state, and on each
 * resume the view model's actions are passed to consume, with conversation openings forwarded to
 * the flow.
 */
package co.prisator.marcopolo.ui.screens.fux.poloWaiting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.prisator.common.utils.consume
import co.prisator.fux.FirstUserExperienceDisplayable
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.PoloWatchReferrer
import co.prisator.marcopolo.ui.screens.fux.FirstUserExperienceFlow
import co.prisator.marcopolo.ui.screens.fux.FirstUserExperienceFlowProvider
import co.prisator.marcopolo.ui.screens.fux.poloWaiting.FuxPoloWaitingViewModel.Action

private const val REFERRER_EXTRA = "REFERRER_EXTRA"

class FuxPoloWaitingFragment : Fragment(), FirstUserExperienceDisplayable {
    /**
     * Created lazily on first access, and the factory reads referrer, so the arguments from
     * buildArguments must be set before then or requireArguments throws.
     */
    private val viewModel: FuxPoloWaitingViewModel by viewModels {
        FuxPoloWaitingViewModelFactory(fragment = this)
    }

    // Stored as an ordinal; falls back to a serialized enum value.
    internal val referrer: PoloWatchReferrer
        get() = requireArguments().run {
            // -1 marks that no int was stored: for example, a stored 2 yields values()[2]. If
            // neither form is present, the cast of the null result fails.
            getInt(REFERRER_EXTRA, -1).takeIf { it != -1 }?.let { ordinal ->
                PoloWatchReferrer.values()[ordinal]
            } ?: getSerializable(REFERRER_EXTRA)
        } as PoloWatchReferrer

    /**
     * Held only between onAttach and onDetach, so later callers must handle null.
     */
    private var _fuxFlow: FirstUserExperienceFlow? = null

    override val uiMode: UiMode
        get() = UiMode.FIRST_UX

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The rethrow keeps the exception type but names the offending context in its message.
            _fuxFlow = (context as FirstUserExperienceFlowProvider).fuxFlow
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement FirstUserExperienceFlowProvider!")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle rather than to the fragment
            // itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                val model by viewModel.poloWaitingModel.collectAsStateWithLifecycle()
                FuxPoloWaitingScreen(
                    model = model,
                    onAppear = viewModel::onAppear,
                    onNextClicked = viewModel::onNextClicked
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        consume(viewModel.action) { action ->
            when (action) {
                is Action.OpenConvo -> openConversation(action)
            }
        }
    }

    private fun openConversation(action: Action.OpenConvo) {
        // Does nothing when the fragment is detached.
        _fuxFlow?.openConversation(action.conversationId, action.openContext)
    }

    override fun onDetach() {
        _fuxFlow = null
        super.onDetach()
    }

    companion object {
        @JvmStatic
        fun buildArguments(referrer: PoloWatchReferrer) = Bundle().apply {
            // Written as an ordinal, so the referrer getter maps it back through the same enum
            // order.
            putInt(REFERRER_EXTRA, referrer.ordinal)
        }
    }
}
