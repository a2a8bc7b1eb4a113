/*
 * Hosts the suggested-friends Compose screen in a fragment and turns view-model actions into
 * navigation. The navigation flow comes from whichever host implements SuggestedFriendsNavHost,
 * checking the parent fragment first and then the context. onViewCreated builds the navigation
 * handler from that flow before it subscribes to viewModel.action, so every action finds a
 * handler. Resume and pause are passed on to the view model.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.reskin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.consume
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.SuggestedFriendsNavHost
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.SuggestedFriendsNavigationFlow
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.SuggestedFriendsNavigationHandler
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.SuggestedFriendsViewModel

class SuggestedFriendsFragmentV2Reskin : Fragment() {
  // Taken from the host in onAttach, and again in onViewCreated when the view is recreated.
  // onDestroyView nulls out this reference so that it is not held past the view's lifetime.
  private var navigationFlow: SuggestedFriendsNavigationFlow? = null
  /**
   * Assigned in onViewCreated before observeViewModel reads it; any earlier read throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var navigationHandler: SuggestedFriendsNavigationHandler

  /**
   * viewModels keeps this instance for the fragment's lifetime, so it outlives view recreation;
   * the factory builds it only from the app component.
   */
  private val viewModel: SuggestedFriendsViewModel by viewModels {
    object : ViewModelProvider.Factory {
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SuggestedFriendsViewModel::class.java)) {
          @Suppress("UNCHECKED_CAST")
          return requireAppComponent().suggestedFriendsViewModel as T
        }
        // Any class other than SuggestedFriendsViewModel or its supertypes is rejected.
        throw IllegalArgumentException("cannot create $modelClass")
      }
    }
  }

  private val inviteUtils: InviteUtils by lazy { requireAppComponent().inviteUtils }

  // region FragmentLifecycle
  override fun onAttach(context: Context) {
    super.onAttach(context)
    val host: SuggestedFriendsNavHost? =
      (parentFragment as? SuggestedFriendsNavHost)
        ?: (getContext() as? SuggestedFriendsNavHost)

    PlatformUtils.Assert(host != null) {
      "${getContext()} must implement ${SuggestedFriendsNavHost::class.simpleName}"
    }
    // Attaching requires a host; with none, the !! throws NullPointerException here.
    navigationFlow = host!!.suggestedFriendsNavigationFlow
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View =
    designKitContent {
      SuggestedFriendsScreen(viewModel)
    }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    // This is null after onDestroyView. It uses the same lookup as onAttach, but a missing host
    // leaves it null rather than failing, and the handler then receives null.
    if (navigationFlow == null) {
      navigationFlow =
        ((parentFragment as? SuggestedFriendsNavHost) ?: (getContext() as? SuggestedFriendsNavHost))
          ?.suggestedFriendsNavigationFlow
    }
    // Rebuilt on each view creation so it wraps the current flow.
    navigationHandler = SuggestedFriendsNavigationHandler(this, inviteUtils, navigationFlow)
    observeViewModel()
  }

  override fun onResume() {
    super.onResume()
    viewModel.onResume()
  }

  override fun onPause() {
    super.onPause()
    viewModel.onPause()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    navigationFlow = null
  }

  // endregion
  private fun observeViewModel() {
    consume(viewModel.action) {
      navigationHandler.handleAction(it)
    }
  }
}
