/*
 * Shows the contact-score badge for a user only when the feature flag is on, and otherwise removes
 * the view from layout with GONE.
 */
package co.prisator.marcopolo.ui.widgets

import android.view.View

import co.prisator.marcopolo.databinding.ContactScoreViewBinding
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.UserUtils

fun ContactScoreViewBinding.setUser(user: User) {
    // The flag is read on every call, so rebinding picks up a changed value.
    val showContactScores = FeatureManager.showContactScores.get()
    if (showContactScores) {
        root.visibility = View.VISIBLE
        UserUtils.updateContactQualityBadge(user, contactScoreViewTxt)
    } else {
        root.visibility = View.GONE
    }
}
