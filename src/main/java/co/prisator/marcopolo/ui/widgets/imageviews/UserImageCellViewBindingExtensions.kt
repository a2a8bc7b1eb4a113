/*
 * Fills a user image cell binding: rounding and image for the user, a registered badge, and debug
 * overlays for contact scores and users with noRecentAuth. The overlays appear only while the
 * showContactScores feature flag is on and a user is given; otherwise both are hidden.
 */
package co.prisator.marcopolo.ui.widgets.imageviews

import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.UserImageCellViewBinding
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.User

import kotlin.jvm.JvmOverloads

@JvmOverloads
fun UserImageCellViewBinding.setUser(user: User?, round: Boolean = true) {
    userImageCellViewImage.setRoundAsCircle(round)
    userImageCellViewImage.setUser(user)
    // The badge needs a non-null, registered user without noRecentAuth.
    val userHasValidSession = user != null && user.isRegistered && !user.noRecentAuth
    userImageCellViewRegistered.visibility = if (userHasValidSession) View.VISIBLE else View.GONE
    updateDevValues(user)
}

fun UserImageCellViewBinding.setPlaceholder(@DrawableRes placeholder: Int) {
    userImageCellViewImage.setPlaceholder(placeholder)
}

private fun UserImageCellViewBinding.updateDevValues(user: User?) {
    if (FeatureManager.showContactScores.get() && user != null) {
        userImageCellViewScore.visibility = View.VISIBLE
        // A set contactQuality shows on orange; otherwise clientContactQuality shows on green.
        if (user.isContactQualitySet) {
            userImageCellViewScore.text = user.contactQuality.toString()
            userImageCellViewScore.setBackgroundColor(ContextCompat.getColor(root.context, R.color.button_orange_primary))
        } else {
            userImageCellViewScore.text = user.clientContactQuality.toString()
            userImageCellViewScore.setBackgroundColor(ContextCompat.getColor(root.context, R.color.button_green_primary))
        }
        // Alpha 90 of 255 makes the color partly transparent. It is set after the color so it
        // applies to the new background.
        userImageCellViewScore.background.alpha = 90
        userImageCellViewUninstalled.text = "U"
        // The label shows only for users with noRecentAuth.
        userImageCellViewUninstalled.visibility = if (user.noRecentAuth) View.VISIBLE else View.GONE
        userImageCellViewUninstalled.setBackgroundColor(ContextCompat.getColor(root.context, R.color.summer_sky))
        userImageCellViewUninstalled.background.alpha = 90
    } else {
        // Both overlays are hidden when the flag is off or there is no user, so a reused cell
        // drops values from a previous user.
        userImageCellViewScore.visibility = View.GONE
        userImageCellViewUninstalled.visibility = View.GONE
    }
}
