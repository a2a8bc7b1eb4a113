/*
 * Lists the apps an invite can be shared through, pairing each with its icon and title resources,
 * analytics action, direct-destination value and share method. DefaultAvailableShareAppsUseCase
 * picks which entries a device offers, checking installs with the same package strings stored
 * here, so a new entry also needs a matching check there.
 */
package co.prisator.invites.share.domain

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.prisator.invites.R
import co.prisator.invites.ShareLinkShareMethod
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * Null only for Messages, which is matched by SMS handling rather than by a package; each other
 * entry names the package whose install is checked.
 */
enum class ExternalApp(
    val packageName: String?,
    @param:DrawableRes val iconRes: Int,
    @param:StringRes val titleRes: Int,
    val analyticsAction: AnalyticSchema.Properties.ShareLinkAction,
    val shareMethod: ShareLinkShareMethod,
    val shareDirectDestination: AnalyticSchema.Properties.ShareDirectDestination
) {
    /**
     * Declaration order matches the check order in DefaultAvailableShareAppsUseCase, whose
     * buildSet keeps insertion order, so both list the apps the same way.
     */
    Messages(
        packageName = null,
        iconRes = R.drawable.ic_text,
        titleRes = R.string.messages,
        analyticsAction = AnalyticSchema.Properties.ShareLinkAction.SHARE_VIA_MESSAGES,
        shareMethod = ShareLinkShareMethod.MessagesApp,
        shareDirectDestination = AnalyticSchema.Properties.ShareDirectDestination.MESSAGES
    ),
    WhatsApp(
        packageName = "com.whatsapp",
        iconRes = R.drawable.ic_contact_share_option_whatsapp,
        titleRes = R.string.whatsapp,
        analyticsAction = AnalyticSchema.Properties.ShareLinkAction.SHARE_VIA_WHATSAPP,
        shareMethod = ShareLinkShareMethod.Whatsapp,
        shareDirectDestination = AnalyticSchema.Properties.ShareDirectDestination.WHATSAPP
    ),
    Messenger(
        packageName = "com.facebook.orca",
        iconRes = R.drawable.ic_contact_share_option_fb_messenger,
        titleRes = R.string.contact_share_option_fb_messenger,
        analyticsAction = AnalyticSchema.Properties.ShareLinkAction.SHARE_VIA_FACEBOOK_MESSENGER,
        shareMethod = ShareLinkShareMethod.FBMessenger,
        shareDirectDestination = AnalyticSchema.Properties.ShareDirectDestination.FACEBOOK_MESSENGER
    ),
    Gmail(
        packageName = "com.google.android.gm",
        iconRes = R.drawable.ic_contact_share_option_gmail,
        titleRes = R.string.contact_share_option_gmail,
        analyticsAction = AnalyticSchema.Properties.ShareLinkAction.SHARE_VIA_GMAIL,
        shareMethod = ShareLinkShareMethod.Gmail,
        shareDirectDestination = AnalyticSchema.Properties.ShareDirectDestination.GMAIL
    )
}
