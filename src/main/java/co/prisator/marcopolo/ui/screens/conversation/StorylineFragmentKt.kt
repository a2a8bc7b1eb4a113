/*
 * Connects a dormant storyline view model to a storyline fragment: the compose view's visibility
 * follows the model's visible flag, and each action the model emits becomes a navigation step, a
 * plan upsell screen or a delete confirmation alert.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.core.view.isVisible
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.StorylineFragmentBinding
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui.DormantStorylineViewModel
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavHost
import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListActivity
import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListViewModel
import co.prisator.marcopolo.utils.showAlert
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel

fun StorylineFragment.configureDormantStoryline(
    dormantStorylineViewModel: DormantStorylineViewModel,
    binding: StorylineFragmentBinding
) {
    // Setting isVisible to false hides the compose view as GONE, so it takes no layout space.
    observe(dormantStorylineViewModel.isVisible) {
        binding.dormantStorylineComposeView.isVisible = it
    }

    consume(dormantStorylineViewModel.action) { action ->
        when (action) {
            // None triggers nothing and leaves the screen as it is.
            DormantStorylineViewModel.Action.None -> { }
            is DormantStorylineViewModel.Action.PresentSeconds -> {
                // Only the publisher xid of the seconds subscription is forwarded to the
                // fragment's seconds click handler.
                onConversationSecondClicked(action.secondsSubscription.publisherXid)
            }

            is DormantStorylineViewModel.Action.PresentPickPlanScreen -> {
                // The flag is read each time this action arrives, so toggling it switches between
                // the two pick plan screens without re-registering; both get the storage offer and
                // the action's referrer.
                if (FeatureManager.pickPlanUpsellV2Android.get()) {
                    val intent = PickPlanActivity.buildStartIntent(
                        context = requireContext(),
                        offer = PickPlanViewModel.Offer.Storage,
                        referrer = action.referrer
                    )

                    startActivity(intent)
                } else {
                    startActivity(
                        PickPlanFeatureListActivity.buildStartIntent(
                            context = requireContext(),
                            offer = PickPlanFeatureListViewModel.Offer.STORAGE,
                            referrer = action.referrer
                        )
                    )
                }
            }

            // Home needs the host to be a RootNavigationActivity, while the storage hub branch
            // below does nothing unless the host implements StorageHubNavHost and has a navigation
            // flow.
            DormantStorylineViewModel.Action.ShowHomeScreen -> {
                (requireActivity() as RootNavigationActivity).setConfiguration(RootNavigationActivity.Configuration.HOME)
            }

            is DormantStorylineViewModel.Action.ShowStorageHub -> {
                (requireActivity() as? StorageHubNavHost)?.let { appNavHost ->
                    appNavHost.storageHubNavigationFlow?.storageHubButtonClicked(
                        conversationId = action.conversation.id.toInt(),
                        activity = (requireActivity() as RootNavigationActivity),
                        referrer = AnalyticSchema.Properties.StorageHubArchiveShowReferrer.CONVERSATION
                    )
                }
            }

            is DormantStorylineViewModel.Action.ShowAlert -> {
                // Deletion is not done here: the callback passed to showAlert is what calls
                // deleteChatConfirmed, so the chat is deleted only through that alert callback.
                showAlert(action.data, {
                    dormantStorylineViewModel.deleteChatConfirmed()
                })
            }
        }
    }

    observe(dormantStorylineViewModel.showEventFlow) {
    }
}
