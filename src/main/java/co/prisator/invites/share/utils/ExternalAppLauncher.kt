/*
 * Launches a chosen messaging app with a prepared message and records whether the launch went
 * ahead. launchExternalApp sends each ExternalApp to its own private launcher. Each launcher
 * builds an intent, asks the package manager whether anything can handle it, and then either
 * starts it and tracks a Send, or tracks a Fail and passes the unchanged message to onFallback.
 * Any exception thrown inside a launcher is caught in launchExternalApp, tracked as a Fail and
 * sent to the same fallback.
 */
package co.prisator.invites.share.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.invites.R
import co.prisator.invites.share.domain.ExternalApp
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * Utility class for launching external messaging apps with pre-filled message content.
 */
class ExternalAppLauncher(
    private val context: Context,
    private val analyticTracker: AnalyticTracker
) {
    
    /**
     * Launch an external messaging app with the given message
     */
    fun launchExternalApp(
        app: ExternalApp,
        message: String,
        onFallback: (String) -> Unit
    ) {
        // A throw from any launcher ends up here, for example from startActivity. The Fail event
        // then takes its destination from app.shareDirectDestination rather than from the
        // launcher's own constant.
        try {
            when (app) {
                ExternalApp.WhatsApp -> launchWhatsApp(message, onFallback)
                ExternalApp.Messenger -> launchMessenger(message, onFallback)
                ExternalApp.Gmail -> launchGmail(message, onFallback)
                ExternalApp.Messages -> launchMessages(message, onFallback)
            }
        } catch (e: Exception) {
            analyticTracker.track(AnalyticSchema.ShareDirect.Fail(app.shareDirectDestination))
            onFallback(message)
        }
    }
    
    private fun launchMessenger(message: String, onFallback: (String) -> Unit) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // Uri.encode percent-encodes the message so that spaces, '&' and '?' cannot break the
            // query. For example, "Hi & go" becomes "Hi%20%26%20go".
            data = Uri.parse("fb-messenger://share/?link=${Uri.encode(message)}")
            // Pinning the package limits resolution to that one app, so resolveActivity returns
            // null when it is not installed.
            setPackage("com.facebook.orca")
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        
        // Checking resolution first turns an unavailable app into a tracked Fail plus fallback,
        // instead of an exception.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            // Send is tracked only after startActivity returns, so it records a launch, not a
            // delivered message.
            analyticTracker.track(AnalyticSchema.ShareDirect.Send(AnalyticSchema.Properties.ShareDirectDestination.FACEBOOK_MESSENGER))
        } else {
            analyticTracker.track(AnalyticSchema.ShareDirect.Fail(AnalyticSchema.Properties.ShareDirectDestination.FACEBOOK_MESSENGER))
            onFallback(message)
        }
    }
    
    private fun launchWhatsApp(message: String, onFallback: (String) -> Unit) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The message becomes the encoded text parameter, just as in launchMessenger.
            data = Uri.parse("whatsapp://send?text=${Uri.encode(message)}")
            setPackage("com.whatsapp")
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            analyticTracker.track(AnalyticSchema.ShareDirect.Send(AnalyticSchema.Properties.ShareDirectDestination.WHATSAPP))
        } else {
            analyticTracker.track(AnalyticSchema.ShareDirect.Fail(AnalyticSchema.Properties.ShareDirectDestination.WHATSAPP))
            onFallback(message)
        }
    }
    
    private fun launchGmail(message: String, onFallback: (String) -> Unit) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            // ACTION_SEND with text/plain carries the message as an extra instead of inside a URI.
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_via_gmail_subject))
            setPackage("com.google.android.gm")
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            analyticTracker.track(AnalyticSchema.ShareDirect.Send(AnalyticSchema.Properties.ShareDirectDestination.GMAIL))
        } else {
            analyticTracker.track(AnalyticSchema.ShareDirect.Fail(AnalyticSchema.Properties.ShareDirectDestination.GMAIL))
            onFallback(message)
        }
    }
    
    /**
     * No package is pinned here, so any app that handles smsto: can resolve. The empty address
     * leaves the recipient choice to the user.
     */
    private fun launchMessages(message: String, onFallback: (String) -> Unit) {
        // The smsto: scheme limits resolution to SMS apps.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).apply {
            putExtra(Intent.EXTRA_TEXT, message)
            // The message is put under both sms_body and EXTRA_TEXT, so an SMS app that reads
            // either key gets it.
            putExtra("sms_body", message)
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            analyticTracker.track(AnalyticSchema.ShareDirect.Send(AnalyticSchema.Properties.ShareDirectDestination.MESSAGES))
        } else {
            analyticTracker.track(AnalyticSchema.ShareDirect.Fail(AnalyticSchema.Properties.ShareDirectDestination.MESSAGES))
            onFallback(message)
        }
    }
}
