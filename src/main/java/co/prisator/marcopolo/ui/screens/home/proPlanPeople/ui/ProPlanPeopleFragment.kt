/*
 * Shows the pro plan people tab as a fragment whose view is a Compose tree built by
 * designKitContent. The view model comes from the app component through a custom factory. Its
 * admin, member and admin-status flows are collected into ProPlanPeopleTab, and user events go
 * back through onEvent. Actions from the view model are consumed and become either a call on the
 * host's navigation flow or the add-members bottom sheet. The navigation flow is taken from the
 * host in onAttach and cleared in onDetach, and the safe call skips opening a conversation while
 * no flow is held.
 */
package co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.coroutines.collectValue
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.contracts.datalayer.data.Cid
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.proPlan.memberManagement.ui.addMembers.ProPlanAddMembersBottomSheetFragment

class ProPlanPeopleFragment : Fragment() {

    interface NavigationFlow {
        fun onConversationClicked(cid: Cid, openContext: ConversationOpenContext)
    }

    interface NavHost {
        val proPlanPeopleNavigationFlow: NavigationFlow
    }

    /**
     * The parent fragment takes precedence over the hosting context, and the result is null when
     * neither implements NavHost.
     */
    private fun getNavHost(): NavHost? = parentFragment as? NavHost
        ?: context as? NavHost

    /**
     * The factory builds only ProPlanPeopleViewModel, returning the app component's instance, and
     * throws for any other class; the isAssignableFrom check is what keeps the unchecked cast from
     * failing.
     */
    private val viewModel by viewModels<ProPlanPeopleViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(ProPlanPeopleViewModel::class.java)) {
                    return this@ProPlanPeopleFragment.requireAppComponent().proPlanPeopleViewModel as T
                }
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }

    private var navigationFlow: NavigationFlow? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val navHost = getNavHost()
        PlatformUtils.Assert(navHost != null) { "${this.context} must implement ${NavHost::class.simpleName}" }
        // If no host was found, the non-null assertion throws here.
        this.navigationFlow = navHost!!.proPlanPeopleNavigationFlow
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return designKitContent {
            co.prisator.designsystem.common.LaunchedConsume(viewModel.action) { action ->
                when(action) {
                    is ProPlanPeopleTab.Action.OpenConversation -> navigationFlow?.onConversationClicked(action.cid, action.openContext)
                    is ProPlanPeopleTab.Action.OpenAddMember -> ProPlanAddMembersBottomSheetFragment.show(this@ProPlanPeopleFragment, ProPlanAddMembersTrackingData.peopleTab)
                }
            }

            // Connects the Compose content to nested scrolling in the enclosing View hierarchy.
            val nestedScrollInterop = rememberNestedScrollInteropConnection()
            Surface(modifier = Modifier.nestedScroll(nestedScrollInterop)) {

                // Each collected flow recomposes the tab when it emits, and showAddMembers follows
                // whether the current user is an admin.
                ProPlanPeopleTab(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .background(color = DesignKitColor.white),
                    admins = viewModel.admins.collectValue(),
                    members = viewModel.members.collectValue(),
                    showAddMembers = viewModel.isCurrentUserAdmin.collectValue(),
                    onEvent = viewModel::onEvent
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only the first, so the view model can react each time the tab
        // returns to the foreground.
        viewModel.onEvent(ProPlanPeopleTab.Event.OnViewResumed)
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the host's flow so the fragment keeps no link to a host it has left.
        navigationFlow = null
    }
}
