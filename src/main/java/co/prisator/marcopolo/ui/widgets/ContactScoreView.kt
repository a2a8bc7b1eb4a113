/*
 * A frame layout that inflates one text badge and stays hidden until setUser is called. Each call
 * rereads the contact-score feature flag, showing the view and handing the user and text view to
 * the badge updater when the flag is on, and hiding it otherwise.
 */
package co.prisator.marcopolo.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import co.prisator.marcopolo.databinding.ContactScoreViewBinding
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.UserUtils

class ContactScoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val _viewBinding: ContactScoreViewBinding =
        ContactScoreViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val txt: TextView
        get() = _viewBinding.contactScoreViewTxt

    init {
        // Starts hidden so nothing shows before the first setUser call.
        visibility = View.GONE
    }

    fun setUser(user: User) {
        if (FeatureManager.showContactScores.get()) {
            visibility = View.VISIBLE
            UserUtils.updateContactQualityBadge(user, txt)
        } else {
            visibility = View.GONE
        }
    }
}
