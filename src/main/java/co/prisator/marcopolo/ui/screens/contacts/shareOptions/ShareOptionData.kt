/*
 * Describes each contact share option for the UI by pairing an enum kind with an icon, a title
 * string and the ShareLinkShareMethod it maps to. An instance carries only its type. The id and
 * resource properties are read from that type when the instance is built.
 */
package co.prisator.marcopolo.ui.screens.contacts.shareOptions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

import co.prisator.invites.ShareLinkShareMethod
import co.prisator.marcopolo.R

@Stable
data class ShareOptionData(val type: Type) {

    /**
     * The enum constant itself serves as the key, so each Type gives one distinct id. Equality and
     * hashCode use only type, because id is declared in the body and not in the constructor.
     */
    val id: Any = type

    enum class Type(
        @DrawableRes val imageRes: Int,
        @StringRes val titleRes: Int,
        val shareLinkShareMethod: ShareLinkShareMethod
        ) {
        /**
         * Declaration order sets each constant's ordinal and the order in which values() returns
         * them.
         */
        ShareLink(R.drawable.ic_contact_share_option_share_link, R.string.contact_share_option_share_link, ShareLinkShareMethod.ShareSheet),
        CopyLink(R.drawable.ic_contact_share_option_copy_link, R.string.contact_share_option_copy_link, ShareLinkShareMethod.CopyLinkButton),
        QRCode(R.drawable.ic_contact_share_option_qr_code, R.string.contact_share_option_qr_code, ShareLinkShareMethod.QrCode),
        SMS(R.drawable.ic_contacts_share_option_message, R.string.contact_share_option_sms, ShareLinkShareMethod.MessagesApp),
        FacebookMessenger(R.drawable.ic_contact_share_option_fb_messenger, R.string.contact_share_option_fb_messenger, ShareLinkShareMethod.FBMessenger),
        WhatsApp(R.drawable.ic_contact_share_option_whatsapp, R.string.contact_share_option_whatsapp, ShareLinkShareMethod.Whatsapp),
        Gmail(R.drawable.ic_contact_share_option_gmail, R.string.contact_share_option_gmail, ShareLinkShareMethod.Gmail)
    }

    /**
     * The icon and title are copied from the type, so two instances with the same type always show
     * the same resources.
     */
    @DrawableRes
    val imageRes: Int = type.imageRes
    @StringRes
    val titleRes: Int = type.titleRes
}
