/*
 * Shows suggested friends in three sections (birthdays, recently joined, people you know) in one
 * RecyclerView, or an invite panel when the view model reports no content. A ConcatAdapter chains
 * a loading item with header and list adapters per section, and the observed suggestions decide
 * which headers show and what each list holds. Clicks go to the view model, whose one-off actions
 * come back here and are routed to the host's NavigationFlow or to the invite utilities. onAttach
 * must find the host before any action can be routed.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SuggestedFriendsFragmentBinding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.marcopolo.ui.screens.home.conversationsList._prototypeConcatAdapter.common.SimpleHeaderAdapter
import co.prisator.marcopolo.ui.screens.home.conversationsList._prototypeConcatAdapter.common.StayOnTopWhileLoadingAdapter
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.Suggestions
import co.prisator.marcopolo.utils.wrap

class SuggestedFriendsFragment : Fragment(R.layout.suggested_friends_fragment) {

    private var _binding: SuggestedFriendsFragmentBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    // The view model instance is supplied by the app component
    val viewModel: SuggestedFriendsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Accepts only SuggestedFriendsViewModel or a supertype of it, which is what lets
                // the unchecked cast below hand back the shared instance.
                if (!modelClass.isAssignableFrom(SuggestedFriendsViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                @Suppress("UNCHECKED_CAST")
                return requireAppComponent().suggestedFriendsViewModel as T
            }
        }
    }

    /**
     * Filled in onAttach; the action handler uses safe calls, so an action arriving while this is
     * null is silently dropped.
     */
    private var navigationFlow: SuggestedFriendsFragment.NavigationFlow? = null

    interface NavHost {
        val suggestedFriendsNavigationFlow: NavigationFlow
    }

    interface NavigationFlow {
        fun onInviteFromContactsClicked()
        fun onConversationClicked(id: Long, openContext: ConversationOpenContext)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment implementing NavHost wins over the hosting context, so a nested
        // fragment routes navigation through its parent.
        val navHost = parentFragment as? NavHost ?: this.context as? NavHost
        PlatformUtils.Assert(navHost != null) { "${this.context} must implement ${NavHost::class.simpleName}" }
        // If neither candidate implements NavHost, the non-null assertion throws here even if the
        // assert above only reports.
        navigationFlow = navHost!!.suggestedFriendsNavigationFlow
    }

    /**
     * The adapters are lazy fields of the fragment, so they outlive onDestroyView and are
     * reattached to each new RecyclerView with their current lists.
     */
    private val birthdayHeaderAdapter by lazy { SimpleHeaderAdapter(R.string.suggested_friend_birthdays) }
    private val birthdaysAdapter by lazy {
        SuggestedFriendsAdapter(SuggestedFriendsSectionType.BIRTHDAYS, viewModel::onWaveButtonClicked, viewModel::onActionButtonClicked)
    }

    private val recentlyJoinedHeaderAdapter by lazy { SimpleHeaderAdapter(R.string.suggested_friend_joined_recently) }
    private val recentlyJoinedAdapter by lazy {
        SuggestedFriendsAdapter(SuggestedFriendsSectionType.RECENTLY_JOINED, viewModel::onWaveButtonClicked, viewModel::onActionButtonClicked)
    }

    private val peopleYouKnowHeaderAdapter by lazy { SimpleHeaderAdapter(R.string.suggested_friend_people_you_know) }
    private val peopleYouKnowAdapter by lazy {
        SuggestedFriendsAdapter(SuggestedFriendsSectionType.PEOPLE_YOU_KNOW, viewModel::onWaveButtonClicked, viewModel::onActionButtonClicked)
    }

    private val concatAdapter by lazy {
        // Argument order is display order: the loading item stays first, and each header sits
        // directly above its own section.
        ConcatAdapter(
            StayOnTopWhileLoadingAdapter(),
            birthdayHeaderAdapter,
            birthdaysAdapter,
            recentlyJoinedHeaderAdapter,
            recentlyJoinedAdapter,
            peopleYouKnowHeaderAdapter,
            peopleYouKnowAdapter
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = SuggestedFriendsFragmentBinding.bind(view)
        // Assigned before observing, so the first emitted suggestions land in adapters already
        // attached to the list.
        binding.recyclerView.adapter = concatAdapter

        initClickListeners()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Resume and pause are forwarded so the view model can start and stop its work in step
        // with visibility.
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references after the view is gone; the fragment and its adapters may live on.
        _binding = null
    }

    private fun initClickListeners() {
        binding.emptyView.inviteFromContactsLayout.setOnClickListener {
            viewModel.onContactInviteButtonClicked()
        }
        binding.emptyView.inviteWithLinkLayout.setOnClickListener {
            viewModel.onLinkInviteButtonClicked()
        }
    }

    private fun observeViewModel() {
        observe(viewModel.isEmptyViewHidden) { isEmptyViewHidden ->
            binding.emptyScrollView.isVisible = !isEmptyViewHidden
            binding.recyclerView.isVisible = isEmptyViewHidden
        }
        // A null value hides every header and hands each section null; an empty section, such as
        // celebrants being an empty list, also hides its header, so no header ever shows above
        // nothing.
        observe(viewModel.suggestions) { suggestions: Suggestions? ->
            birthdayHeaderAdapter.isVisible = !suggestions?.celebrants.isNullOrEmpty()
            birthdaysAdapter.submitList(suggestions?.celebrants)

            recentlyJoinedHeaderAdapter.isVisible = !suggestions?.recentlyJoined.isNullOrEmpty()
            recentlyJoinedAdapter.submitList(suggestions?.recentlyJoined)

            peopleYouKnowHeaderAdapter.isVisible = !suggestions?.peopleYouKnow.isNullOrEmpty()
            peopleYouKnowAdapter.submitList(suggestions?.peopleYouKnow)
        }
        // Each action is handled once here; conversation and contact actions go to the host, while
        // link invites are sent directly.
        consume(viewModel.action) { action ->
            when (action) {
                is SuggestedFriendsActions.OpenConversation -> {
                    navigationFlow?.onConversationClicked(action.conversationId, action.openContext)
                }
                SuggestedFriendsActions.InviteContact -> navigationFlow?.onInviteFromContactsClicked()
                is SuggestedFriendsActions.InviteByLink -> {
                    // Sends the share link from the action through the app component's invite
                    // utilities, with fixed remaining arguments.
                    requireAppComponent().inviteUtils.sendInviteMessage(
                        wrap(),
                        action.shareLink,
                        null,
                        false,
                        34
                    )
                }
            }
        }
    }
}
