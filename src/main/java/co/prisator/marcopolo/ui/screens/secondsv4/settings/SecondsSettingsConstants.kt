/*
 * Holds the help-page addresses that the Seconds settings screens open; the second points to a
 * section within the first page.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings

object SecondsSettingsConstants {

    const val FAQ_URL = "https://support.video-app.example/article/122-seconds"
    const val LEARN_MORE_URL = "https://support.video-app.example/article/122-seconds#invite"
}
