/*
 * A RelativeLayout that inflates the profile header layout into itself and binds a
 * UserProfileListHeaderViewModel's LiveData to its image, name, phone and badge views. The
 * constructor inflates the child views, so the lazy lookups resolve only after that. setViewModel
 * then attaches observers tied to the hosting activity's lifecycle, and those observers push each
 * later value into the views.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Settings

import android.arch.lifecycle.Observer
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView

class UserProfileListHeaderView(context: Context): RelativeLayout(context) {

    private val _userImageView: UserImageView by lazy { findViewById<UserImageView>(R.id.user_profile_list_header_user_image)  }
    val _fullname: TextView by lazy { findViewById<TextView>(R.id.user_profile_list_header_name_text_view)  }
    val _phone: TextView by lazy { findViewById<TextView>(R.id.user_profile_list_header_phone_text_view)  }
    private val _badge: TextView by lazy { findViewById<TextView>(R.id.user_profile_list_header_badge_text_view)  }

    init {
        val view: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.user_profile_list_header_view, this)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setViewModel(viewModel: UserProfileListHeaderViewModel) {
        _userImageView.setUser(viewModel.user)

        // The context must be a FragmentActivity or the cast throws. Each call adds another set of
        // observers, so binding twice makes every change update the views twice.
        viewModel.nameProperty.observe(context as FragmentActivity, Observer { value -> _fullname.text = value })
        viewModel.phoneProperty.observe(context as FragmentActivity, Observer { value -> _phone.text = value })
        viewModel.badgeProperty.observe(context as FragmentActivity, Observer { value ->
            _badge.text = value.toString()
            // Only an exact 0 hides the badge; any other value, such as 3, leaves it visible with
            // its text.
            _badge.visibility = if (value != null && value == 0) View.GONE else View.VISIBLE
        })
    }

}
