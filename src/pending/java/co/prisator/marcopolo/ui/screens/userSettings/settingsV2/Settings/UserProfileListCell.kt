/*
 * Draws one profile row inflated from user_profile_list_cell. setViewModel sets the icon, shows
 * the top separator only on the first row of a section and indents the bottom separator on all but
 * the last row. It then binds the row's title LiveData. _unbindTitle holds the removal of the
 * previous title observer, so rebinding a recycled cell drops the old subscription before adding a
 * new one.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Settings

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import co.prisator.marcopolo.R

class UserProfileListCell(context: Context) : ConstraintLayout(context) {

    /**
     * These lazy lookups resolve on first use in setViewModel, after init has inflated the layout
     * into this view.
     */
    private val _icon by lazy { findViewById<ImageView>(R.id.user_profile_list_cell_icon) }
    private val _title by lazy { findViewById<TextView>(R.id.user_profile_list_cell_title) }
    private val _topSeparator by lazy { findViewById<View>(R.id.user_profile_list_cell_separator_top) }
    private val _bottomSeparator by lazy { findViewById<View>(R.id.user_profile_list_cell_separator_bottom) }
    private var _unbindTitle: (() -> Unit)? = null

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.user_profile_list_cell, this)
            .also { view ->
                view.layoutParams = LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            }
    }

    fun setViewModel(viewModel: UserProfileListCellViewModel) {
        _icon.setImageResource(viewModel.iconNameId)
        _topSeparator.visibility = if (viewModel.isFirstInSection) View.VISIBLE else View.GONE

        // The bottom separator must use RelativeLayout.LayoutParams, or the cast throws. A
        // non-last row gets a start margin of 72 pixels, and the last row gets 0, so its separator
        // runs the full width.
        val marginStart = ((_bottomSeparator.layoutParams) as RelativeLayout.LayoutParams)
            .apply {
                this.marginStart = if (!viewModel.isLastInSection) 72 else 0
            }

        _bottomSeparator.layoutParams = marginStart

        bindTitle(viewModel.titleProperty, Observer { title ->
            _title.text = title
        })
    }

    /**
     * The observer is tied to the activity's lifecycle, so the context must be a FragmentActivity.
     * It stays registered until the next bind or until that activity is destroyed.
     */
    private fun <T> bindTitle(property: LiveData<T>, observer: Observer<T>) {
        _unbindTitle?.invoke()
        property.observe(context as FragmentActivity, observer)
        _unbindTitle = { property.removeObserver(observer) }
    }
}
