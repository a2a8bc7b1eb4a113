/*
 * Draws the footer row, which holds four frames inflated from user_profile_list_footer_view.
 * setViewModel stores the model and gives every frame a click listener that finishes the model's
 * activity. The listeners read _viewModel only when clicked, so a later setViewModel call changes
 * which activity they finish.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import co.prisator.marcopolo.R

class UserProfileListFooterView(context: Context) : RelativeLayout(context) {

    /**
     * This is lateinit, so reading it before setViewModel throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _viewModel: UserProfileListFooterViewModel

    /**
     * These are looked up lazily on first use, after init has inflated the layout into this view.
     */
    private val _facebook by lazy { findViewById<FrameLayout>(R.id.user_profile_list_cell_facebook) }
    private val _instagram by lazy { findViewById<FrameLayout>(R.id.user_profile_list_cell_instagram) }
    private val _twitter by lazy { findViewById<FrameLayout>(R.id.user_profile_list_cell_twitter) }
    private val _youtube by lazy { findViewById<FrameLayout>(R.id.user_profile_list_cell_youtube)    }

    /**
     * When inflate is given this view as root, it returns this view, so the layout parameters
     * below apply to the footer itself.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.user_profile_list_footer_view, this)
            .also { view ->
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
    }

    fun setViewModel(viewModel: UserProfileListFooterViewModel) {
        _viewModel = viewModel

        _facebook.setOnClickListener { _viewModel.activity.finish() }
        _instagram.setOnClickListener { _viewModel.activity.finish() }
        _twitter.setOnClickListener { _viewModel.activity.finish() }
        _youtube.setOnClickListener { _viewModel.activity.finish() }
    }
}
