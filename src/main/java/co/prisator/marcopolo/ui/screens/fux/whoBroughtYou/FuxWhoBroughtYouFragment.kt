/*
 * Hosts the who-brought-you step of the first-user flow as a Compose screen. Screen events go to
 * FuxWhoBroughtYouViewModel, and its actions become calls on the FirstUserExperienceFlow supplied
 * by the attaching context. The flow reference is set in onAttach and cleared in onDetach. Both
 * action handlers reach it through a safe call, so an action handled while it is null does
 * nothing. Actions are read in onResume, after the view has been created.
 */
package co.prisator.marcopolo.ui.screens.fux.whoBroughtYou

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
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.prisator.common.utils.consume
import co.prisator.fux.FirstUserExperienceDisplayable
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.ui.screens.fux.FirstUserExperienceFlow
import co.prisator.marcopolo.ui.screens.fux.FirstUserExperienceFlowProvider

class FuxWhoBroughtYouFragment : Fragment(), FirstUserExperienceDisplayable {
    /**
     * The view model comes from the app component, not a constructor. The factory builds only
     * FuxWhoBroughtYouViewModel and throws IllegalArgumentException for any other requested class.
     */
    private val viewModel by viewModels<FuxWhoBroughtYouViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return when {
                    modelClass.isAssignableFrom(FuxWhoBroughtYouViewModel::class.java) ->
                        requireAppComponent().fuxWhoBroughtYouViewModel() as T
                    else -> throw IllegalArgumentException("cannot create $modelClass")
                }
            }
        }
    }

    private var _fuxFlow: FirstUserExperienceFlow? = null

    override val uiMode: UiMode = UiMode.FIRST_UX

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host context must implement FirstUserExperienceFlowProvider. Otherwise the cast
            // failure is rethrown with a message naming the context.
            _fuxFlow = (context as FirstUserExperienceFlowProvider).fuxFlow
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement FirstUserExperienceFlowProvider!")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it is torn down
            // with the fragment's view rather than on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val model by viewModel.model.collectAsStateWithLifecycle()
                FuxWhoBroughtYouScreen(
                    model = model,
                    onEvent = viewModel::onEvent
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Actions are consumed each time the fragment resumes, mapping OpenConvo and Skip to the
        // matching flow calls.
        consume(viewModel.action) { action ->
            when (action) {
                is FuxWhoBroughtYouViewModel.Action.OpenConvo -> openConversation(action)
                FuxWhoBroughtYouViewModel.Action.Skip -> skipWhoBroughtYou()
            }
        }
    }

    private fun openConversation(action: FuxWhoBroughtYouViewModel.Action.OpenConvo) {
        _fuxFlow?.openConversation(action.conversationId, action.openContext)
    }

    private fun skipWhoBroughtYou() {
        _fuxFlow?.skipWhoBroughtYou()
    }

    override fun onDetach() {
        _fuxFlow = null
        super.onDetach()
    }
}
