/*
 * Builds a settings row by inflating its own layout and filling its title, description, button
 * icon, button description and right image from XML attributes. These values are read once, during
 * construction, and never refreshed afterwards. The user avatar appears for the current user only
 * when the boolean attribute at index 5 is true; otherwise it is removed from layout.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SubscriptionSettingsRowViewBinding
import co.prisator.marcopolo.utils.getCurrentUser

class SubscriptionSettingsRowView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's children hang directly under this
     * ConstraintLayout. It is declared before init so the binding already exists when init runs.
     */
    private val _layoutBinding: SubscriptionSettingsRowViewBinding =
        SubscriptionSettingsRowViewBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
        )

    init {
        // In edit mode nothing is filled, so the preview shows only the layout's own defaults and
        // never reaches the user-manager lookup below.
        if (!this.isInEditMode) {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs, R.styleable.SubscriptionSettingsRowView, 0, 0
            )
            try {
                // Indices into R.styleable.SubscriptionSettingsRowView
                _layoutBinding.subscriptionSettingsRowTitle.text =
                    typedArray.getString(4)
                _layoutBinding.subscriptionSettingsRowDescription.text =
                    typedArray.getString(2)
                _layoutBinding.subscriptionSettingsRowButtonIcon.setImageDrawable(
                    typedArray.getDrawable(0)
                )
                _layoutBinding.subscriptionSettingsRowButtonDescription.text =
                    typedArray.getString(1)
                _layoutBinding.subscriptionSettingsRowRightImage.setImageDrawable(
                    typedArray.getDrawable(3)
                )
                // Both the user manager and the current user are unwrapped with !!, so a row with
                // this flag set throws during construction if either is null.
                if (typedArray.getBoolean(5, false)) {
                    _layoutBinding.subscriptionSettingsRowUserAvatar.setUser(ApplicationIntf.getUserManager()!!.getCurrentUser()!!)
                    _layoutBinding.subscriptionSettingsRowUserAvatar.visibility = View.VISIBLE
                } else {
                    _layoutBinding.subscriptionSettingsRowUserAvatar.visibility = View.GONE
                }
            } finally {
                // Recycled in finally so the TypedArray is released even if any lookup above
                // throws.
                typedArray.recycle()
            }
        }
    }
}
