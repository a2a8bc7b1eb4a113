package co.prisator.marcopolo.ui.screens.contacts

/**
 * Android package names; these must match the installed apps exactly.
 */
const val WHATSAPP_PACKAGE_NAME: String = "com.whatsapp"
const val FB_MESSENGER_PACKAGE_NAME: String = "com.facebook.orca"
const val GMAIL_PACKAGE_NAME: String = "com.google.android.gm"
