package co.prisator.invites

/**
 * The way a share link leaves the app; value is sent with the link as its share_method.
 */
enum class ShareLinkShareMethod(val value: String) {
    ShareSheet("share_sheet"),
    CopyLinkButton("copy_link"),
    QrCode("qr_code"),
    MessagesApp("messages"),
    FBMessenger("facebook_messenger"),
    Whatsapp("whatsapp"),
    Gmail("gmail"),
}
