/*
 * Opens an email composer with the given recipients, subject and body. It first aims a send intent
 * at one mail app by package name, then retries with an unrestricted intent for any app that
 * handles message/rfc822. If neither resolves, it shows a multi-line toast built from two string
 * resources.
 */
package co.prisator.marcopolo.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import co.prisator.marcopolo.R

object EmailUtils {

    @JvmStatic
    fun sendEmail(activity: Activity, recipients: Array<String>, subject: String, text: String) {
        try {
            var emailIntent: Intent = createEmailIntent(recipients, subject, text)
            // First, let's try sending the email directly with the Gmail app.
            emailIntent.setPackage("com.google.android.gm")
            activity.startActivity(emailIntent)
        } catch (e: ActivityNotFoundException) {
            // If that doesn't work, then let's use a more generic intent.
            try {
                // A fresh intent is built so the retry carries no package restriction.
                var emailIntent = createEmailIntent(recipients, subject, text)
                activity.startActivity(emailIntent)
            } catch (e: ActivityNotFoundException) {
                // If that fails, then let's inform the user through the UI.
                Toast(activity).makeTextMultiLine(activity.layoutInflater,
                    activity.getString(R.string.email_utils_dialog_no_activity_title),
                    activity.getString(R.string.email_utils_dialog_no_activity_msg)
                )
            }
        }
    }

    private fun createEmailIntent(recipients: Array<String>, subject: String, text: String): Intent {
        var intent = Intent(Intent.ACTION_SEND).apply {
            // The message/rfc822 type narrows resolution to apps that declare they handle email
            // messages.
            type = "message/rfc822"
            // EXTRA_EMAIL expects a String array, which is why recipients is passed as an array.
            putExtra(Intent.EXTRA_EMAIL, recipients)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        return intent
    }
}
