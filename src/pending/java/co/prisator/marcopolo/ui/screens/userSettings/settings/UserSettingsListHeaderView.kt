/*
 * Shows the user-settings list header by inflating its layout into itself and binding the name,
 * phone, image, count badge and plus badge to a UserSettingsListHeaderViewModel. setViewModel
 * registers one LiveData observer per field, using the hosting FragmentActivity as lifecycle
 * owner, so the views follow every later value the view model publishes.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView

/**
 * This view displays the header view of user settings list.
 */
class UserSettingsListHeaderView @JvmOverloads constructor(context: Context) : RelativeLayout(context) {
    /**
     * Lookups are lazy, so they run on first use, inside the observers, after init has inflated
     * the layout into this view.
     */
    private val _userImageView: UserImageView by lazy { findViewById<UserImageView>(R.id.user_profile_list_header_user_image) }
    private val _fullname: TextView by lazy { findViewById<TextView>(R.id.user_profile_list_header_top_title) }
    private val _phone: TextView by lazy { findViewById<TextView>(R.id.user_profile_list_header_bottom_title) }
    private val _badge: TextView by lazy { findViewById<TextView>(R.id.user_profile_list_header_badge) }
    private val _plusBadge: ViewGroup by lazy { findViewById<ConstraintLayout>(R.id.user_profile_list_header_plus_badge) }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With this as the root, inflate attaches the layout and returns this view, so the params
        // below size the header itself: full width, content height.
        val view = inflater.inflate(R.layout.user_profile_list_header_view, this)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setViewModel(viewModel: UserSettingsListHeaderViewModel) {
        // Each call requires context to be a FragmentActivity and adds a new set of observers; the
        // image observer ignores the emitted value and reads viewModel.user.
        viewModel.userImageProperty.observe((context as FragmentActivity), Observer {
            _userImageView.user = viewModel.user
        })

        viewModel.nameProperty.observe((context as FragmentActivity), Observer {
            _fullname.text = it
        })

        viewModel.phoneProperty.observe((context as FragmentActivity), Observer {
            _phone.text = it
        })

        viewModel.badgeProperty.observe((context as FragmentActivity), Observer {
            _badge.text = it.toString()
            // A count of 0 hides the badge; 3 shows it with the text "3".
            _badge.visibility = if (it != 0) View.VISIBLE else View.GONE
        })

        viewModel.plusBadgeProperty.observe((context as FragmentActivity), Observer { show ->
            _plusBadge.visibility = if (show) View.VISIBLE else View.GONE
        })
    }
}
