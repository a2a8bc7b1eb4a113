/*
 * Registers the find-friends nested navigation graph with three typed destinations: intro, single
 * card and all contacts. The intro builds its own view model from the app component. The other two
 * destinations look up the graph's back stack entry and create a shared view model owned by it, so
 * both reach the same instance while the graph stays on the back stack. Each then wraps that
 * shared instance in its own per-screen view model. All three screens receive
 * navigateToDestination unchanged.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends

import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation

import co.prisator.marcopolo.MPStatic
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.allContacts.FuxFindFriendsAllContactsScreen
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.allContacts.FuxFindFriendsAllContactsViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard.FuxFindFriendsSingleCardScreen
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard.FuxFindFriendsSingleCardViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavDestination
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest

/**
 * navController must be the controller hosting this graph, because the card and contacts
 * destinations fetch the graph entry from it.
 */
fun NavGraphBuilder.findFriendsNavGraph(
    navController: NavController,
    navigateToDestination: (FuxNavigationRequest) -> Unit
) {
    navigation<FuxNavDestination.FuxFindFriendsGraph>(
        startDestination = FuxNavDestination.FuxFindFriendsGraph.startDestination
    ) {
        composable<FuxNavDestination.FuxFindFriendsGraph.FuxFindFriendsIntroDestination> {
            // With no owner given, the view model is scoped to this destination's own back stack
            // entry, and the factory runs only when that entry has no instance yet.
            val viewModel = viewModel<FuxFindFriendsIntroViewModel>(
                factory = viewModelFactory {
                    initializer {
                        MPStatic.appComponent.fuxFindFriendsIntroViewModel()
                    }
                }
            )
            FuxFindFriendsIntroScreen(viewModel, navigateToDestination = navigateToDestination)
        }

        composable<FuxNavDestination.FuxFindFriendsGraph.FuxFindFriendsSingleCardDestination> {
            // The shared view model is scoped to the find friends graph's back stack entry
            val parentEntry = remember(it) {
                navController.getBackStackEntry<FuxNavDestination.FuxFindFriendsGraph>()
            }
            // Here the factory runs only on first creation for the graph entry; later calls from
            // either destination return the existing instance.
            val sharedViewModel = viewModel<FuxFindFriendsSharedViewModel>(
                parentEntry,
                factory = FuxFindFriendsSharedViewModelFactory(
                    MPStatic.appComponent::fuxFindFriendsViewModel,
                )
            )
            // This view model dies when the card entry is popped, while the shared one lives on
            // with the graph.
            val singleCardViewModel = viewModel<FuxFindFriendsSingleCardViewModel>(
                factory = viewModelFactory {
                    initializer {
                        MPStatic.appComponent.fuxFindFriendsSingleCardViewModel(sharedViewModel)
                    }
                }
            )
            FuxFindFriendsSingleCardScreen(
                MPStatic.appComponent.inviteUtils,
                singleCardViewModel,
                navigateToDestination
            )
        }

        composable<FuxNavDestination.FuxFindFriendsGraph.FuxFindFriendsAllContactsDestination> {
            // Same graph-entry lookup as the single-card destination, so both screens work on one
            // shared state.
            val parentEntry = remember(it) {
                navController.getBackStackEntry<FuxNavDestination.FuxFindFriendsGraph>()
            }
            val sharedViewModel = viewModel<FuxFindFriendsSharedViewModel>(
                parentEntry,
                factory = FuxFindFriendsSharedViewModelFactory(
                    MPStatic.appComponent::fuxFindFriendsViewModel,
                )
            )
            val allContactsViewModel = viewModel<FuxFindFriendsAllContactsViewModel>(
                factory = viewModelFactory {
                    initializer {
                        MPStatic.appComponent.fuxFindFriendsAllContactsViewModel(sharedViewModel)
                    }
                }
            )
            FuxFindFriendsAllContactsScreen(allContactsViewModel, navigateToDestination = navigateToDestination)
        }
    }
}
