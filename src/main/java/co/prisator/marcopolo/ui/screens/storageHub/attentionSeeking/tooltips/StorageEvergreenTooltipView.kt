/*
 * Connects the storage evergreen tooltip layout to its view model. The view model's visibility,
 * title and subtitle values are written into the bound views. Its one-off actions are consumed to
 * dismiss the tooltip or to open the trash overview or the notification preferences. Button clicks
 * are only forwarded to the view model, which decides which action to emit. The view model must be
 * a StorageEvergreenTooltipViewModel, and the context must be a RootNavigationActivity for the
 * navigation actions.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.tooltips

import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleOwner

import co.prisator.common.utils.consume
import co.prisator.common.utils.getString
import co.prisator.common.utils.observe
import co.prisator.marcopolo.databinding.StorageEvergreenTooltipBinding
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipView
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipViewModel
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenter

class StorageEvergreenTooltipView(
    context: Context,
    viewModel: HomeTooltipViewModel,
    private val lifecycleOwner: LifecycleOwner,
    delegate: TooltipViewDelegate,
) : HomeTooltipView(context, viewModel, lifecycleOwner, delegate) {

    /**
     * Binds against the root view inherited from HomeTooltipView, so that root must contain this
     * binding's views.
     */
    private val binding = StorageEvergreenTooltipBinding.bind(root)
    /**
     * The cast is lazy but is first used in init. A view model of any other type therefore fails
     * with ClassCastException while the view is being constructed.
     */
    private val storageEvergreenTooltipViewModel by lazy {
        viewModel as StorageEvergreenTooltipViewModel
    }

    init {
        lifecycleOwner.observe(storageEvergreenTooltipViewModel.isVisible) {
            binding.root.visibility = if (it) View.VISIBLE else View.GONE
        }

        lifecycleOwner.observe(storageEvergreenTooltipViewModel.title) {
            binding.titleTextView.text = it.getString(context)
        }

        lifecycleOwner.observe(storageEvergreenTooltipViewModel.subtitle) {
            binding.subtitleTextView.text = it.getString(context)
        }

        lifecycleOwner.consume(storageEvergreenTooltipViewModel.action) { action ->
            when (action) {
                StorageEvergreenTooltipViewModel.Action.Dismiss -> {
                    dismissTooltip()
                }

                is StorageEvergreenTooltipViewModel.Action.ShowTrashOverview -> {
                    (context as RootNavigationActivity).showStorageHubTrashOverview(action.referrer)
                }

                is StorageEvergreenTooltipViewModel.Action.ShowNotificationPreferences -> {
                    (context as RootNavigationActivity).showNotificationPreferencesCenter(
                        action.referrer,
                        NotificationPreferencesCenter.Section.TRASH_REMINDERS,
                    )
                }
            }
        }

        // Clicks only notify the view model. Any navigation or dismissal happens later, when the
        // view model emits the matching action above.
        binding.reviewButton.setOnClickListener {
            storageEvergreenTooltipViewModel.onReviewButtonClicked()
        }

        binding.secondaryButton.setOnClickListener {
            storageEvergreenTooltipViewModel.onSecondaryButtonClicked()
        }
    }

    /**
     * Removal is left to the delegate passed to the superclass, which receives this view.
     */
    private fun dismissTooltip() {
        delegate.dismissTooltip(this)
    }
}
