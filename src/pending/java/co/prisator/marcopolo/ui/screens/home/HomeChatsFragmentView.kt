/*
 * Builds the Home Chats screen's view. It inflates home_chats_fragment_view into this FrameLayout,
 * fills the rating prompt text with the app name, and ties the prompt's visibility to the
 * fragment's promptToRateVisible through the ViewObservable. Child views are looked up lazily on
 * first access and then cached, so none of these properties may be read before the inflate in
 * init.
 */
package co.prisator.marcopolo.ui.screens.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.widgets.ForegroundLinearLayout

/**
 Home Chats fragment view
 */
@SuppressLint("ViewConstructor")
class HomeChatsFragmentView(
    _context: Context,
    var _fragment: HomeChatsFragment,
    viewObservable: ViewObservable
) : FrameLayout(_context) {
    val conversationsList: ConversationsListView by lazy { findViewById<ConversationsListView>(R.id.home_fragment_conversations_list) }

    val promptToRateHideButton: ImageButton by lazy { findViewById<ImageButton>(R.id.home_fragment_rating_prompt_hide_button) }
    val promptToRateView: View by lazy { findViewById<ForegroundLinearLayout>(R.id.home_fragment_rating_prompt) }
    private val _promptsSeparator: View by lazy { findViewById<View>(R.id.home_fragment_prompts_separator) }
    private val _connectivityNotificationTextView: TextView by lazy { findViewById<TextView>(R.id.home_fragment_connectivity_notification_text) }

    init {
        viewObservable.setView(this)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // With this as root, the inflated layout is attached to the FrameLayout, and rootView is
        // this same view.
        val rootView = inflater.inflate(R.layout.home_chats_fragment_view, this)

        // Set application name in rating prompt message
        val homeRatingPromptLabel = rootView.findViewById<TextView>(R.id.home_fragment_rating_prompt_text_label)
        // The !! throws if the application environment is not set when the view is built.
        val appName = MPApplication.getInstance().environment!!.appName
        val homeRatingMessageCombined = context.getString(R.string.home_rating_prompt, appName)
        homeRatingPromptLabel.text = homeRatingMessageCombined

        // The prompt and its separator are shown or hidden together. GONE also removes them from
        // layout, so they take no space when hidden.
        viewObservable.bind(_fragment.promptToRateVisible) {
            promptToRateView.visibility = if (it) View.VISIBLE else View.GONE
            _promptsSeparator.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Add bottom margin to list view
        (conversationsList.layoutParams as RelativeLayout.LayoutParams).also { layoutParams ->
            layoutParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.homescreen_list_bottom_offset)
            conversationsList.layoutParams = layoutParams
        }
    }

}
