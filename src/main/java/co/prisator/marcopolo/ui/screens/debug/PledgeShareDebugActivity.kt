/*
 * Shares a fixed pledge text and a bundled JPEG, either through the system chooser or straight to
 * one of four listed apps. onCreate fills the preview labels and shows each app's checkbox and
 * button only when that app is installed and enabled. It then copies the raw image into external
 * storage, so the FileProvider URI in every image intent resolves to a real file. The generic
 * button builds one ACTION_SEND from the content checkboxes and adds the checked app intents as
 * extra chooser entries, while each app button fires its prebuilt targeted intent. The lazy view
 * and intent properties must only be read after setContentView.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.FileProvider
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.FileUtils
import java.io.File

/**
 * This activity is for experimenting with intents on Android.
 */
class PledgeShareDebugActivity: BaseActionBarActivity(), LogProducer {

    companion object {
        /**
         * Wraps the class in BaseActivityLoadIntent; callers hand the result to startActivity.
         */
        fun buildStartIntent(context: Context): Intent {
            return BaseActivityLoadIntent(context, PledgeShareDebugActivity::class.java)
        }
    }

    override val uiMode: UiMode get() = UiMode.TEST

    /**
     * Wildcard image type used by every image-bearing intent, so the receiving app chooses how to
     * read the JPEG.
     */
    private val imageMimeType = "image/*"
    private val pledgeSubject = "Marco Polo Pledge"
    private val pledgeTitle = "Take the Pledge"
    private val pledge =
"""I'm taking the pledge to be there for those who may be feeling isolated. https://app.example #socialDistancing #marcoPoloApp #pledgeToBeThere"""

    /**
     * Fixed path in the external storage root; onCreate rewrites it on each launch, and all image
     * intents point at it.
     */
    private val newImageFile =
        File(Environment.getExternalStorageDirectory(), "mp-pledge-image.jpeg")

    /**
     * The image as other apps may read it, through the app's FileProvider.
     */
    private val newImageUri by lazy {
        // The authority must match a provider declared by this app whose paths cover
        // newImageFile's directory, or getUriForFile throws IllegalArgumentException on first
        // access.
        FileProvider.getUriForFile(this, "co.prisator.marcopolo.provider", newImageFile)
    }

    /**
     * Each lookup is lazy and force-unwrapped, so reading one before setContentView, or with a
     * layout lacking the id, fails with NullPointerException.
     */
    val pledgeSubjectTextView by lazy {
        findViewById<TextView>(R.id.pledge_share_debug_subject_text_view)!!
    }
    val pledgeTitleTextView by lazy {
        findViewById<TextView>(R.id.pledge_share_debug_title_text_view)!!
    }
    val pledgeTextView by lazy {
        findViewById<TextView>(R.id.pledge_share_debug_pledge_text_view)!!
    }
    val includePledgeCheckBox by lazy {
        findViewById<CheckBox>(R.id.pledge_share_debug_include_pledge)!!
    }
    val includeImageCheckBox by lazy {
        findViewById<CheckBox>(R.id.pledge_share_debug_include_image)!!
    }
    val includeSubjectCheckBox by lazy {
        findViewById<CheckBox>(R.id.pledge_share_debug_include_subject)!!
    }
    val includeTitleCheckBox by lazy {
        findViewById<CheckBox>(R.id.pledge_share_debug_include_title)!!
    }
    val includeFacebookCheckBox by lazy {
        findViewById<CheckBox>(R.id.pledge_share_debug_include_facebook)!!
    }
    val includeTwitterCheckBox by lazy {
        findViewById<CheckBox>(R.id.pledge_share_debug_include_twitter)!!
    }
    val includeInstagramCheckBox by lazy {
        findViewById<CheckBox>(R.id.pledge_share_debug_include_instagram)!!
    }
    val includeWhatsAppCheckBox by lazy {
        findViewById<CheckBox>(R.id.pledge_share_debug_include_whats_app)!!
    }
    val genericShareButton by lazy {
        findViewById<Button>(R.id.pledge_share_debug_generic_share_button)!!
    }
    val facebookButton by lazy {
        findViewById<Button>(R.id.pledge_share_debug_facebook_button)!!
    }
    val instagramButton by lazy {
        findViewById<Button>(R.id.pledge_share_debug_ig_button)!!
    }
    val twitterButton by lazy {
        findViewById<Button>(R.id.pledge_share_debug_twitter_button)!!
    }
    val whatsAppButton by lazy {
        findViewById<Button>(R.id.pledge_share_debug_whats_app_button)!!
    }

    /**
     * Each packageName feeds both the installed check and setPackage on that app's intent.
     */
    enum class App(val packageName: String) {
        FACEBOOK("com.facebook.katana"),
        INSTAGRAM("com.instagram.android"),
        TWITTER("com.twitter.android"),
        WHATS_APP("com.whatsapp");
        /**
         * Returns true only when the package is found and enabled: a missing package throws
         * NameNotFoundException and maps to false, and a disabled one returns false from the flag.
         */
        fun isInstalled(packageManager: PackageManager): Boolean {
            return try {
                packageManager.getApplicationInfo(packageName, 0).enabled
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }

    /**
     * Text only: there is no stream, so no URI read grant is needed. setPackage limits delivery to
     * that one app, and NEW_TASK starts it in its own task.
     */
    val facebookIntent by lazy {
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, pledge)
            setPackage(App.FACEBOOK.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * Sends both the image stream and the pledge text; the read grant lets the target open the
     * content URI without any storage permission of its own.
     */
    val twitterIntent by lazy {
        Intent(Intent.ACTION_SEND).apply {
            type = imageMimeType
            putExtra(Intent.EXTRA_STREAM, newImageUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_TEXT, pledge)
            setPackage(App.TWITTER.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
    /**
     * Image only, with no text extra.
     */
    val instagramIntent by lazy {
        Intent(Intent.ACTION_SEND).apply {
            type = imageMimeType
            putExtra(Intent.EXTRA_STREAM, newImageUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setPackage(App.INSTAGRAM.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
    val whatsAppIntent by lazy {
        Intent(Intent.ACTION_SEND).apply {
            type = imageMimeType
            putExtra(Intent.EXTRA_STREAM, newImageUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_TEXT, pledge)
            setPackage(App.WHATS_APP.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pledge_share_debug_activity)
        ActivityUtils.setBackVisible(this, true)

        // The labels show exactly the strings the share extras carry, e.g. "Subject: Marco Polo
        // Pledge".
        pledgeSubjectTextView.text = "Subject: $pledgeSubject"
        pledgeTitleTextView.text = "Title: $pledgeTitle"
        pledgeTextView.text = "Pledge: $pledge"

        // A hidden button gets no click listener, and getInitialIntents re-checks installation, so
        // a hidden checkbox's state is never used.
        if (App.FACEBOOK.isInstalled(packageManager)) {
            includeFacebookCheckBox.visibility = View.VISIBLE
            facebookButton.visibility = View.VISIBLE
            facebookButton.setOnClickListener {
                openFacebookIntent()
            }
        } else {
            includeFacebookCheckBox.visibility = View.GONE
            facebookButton.visibility = View.GONE
        }

        if (App.INSTAGRAM.isInstalled(packageManager)) {
            includeInstagramCheckBox.visibility = View.VISIBLE
            instagramButton.visibility = View.VISIBLE
            instagramButton.setOnClickListener {
                openInstagramIntent()
            }
        } else {
            includeInstagramCheckBox.visibility = View.GONE
            instagramButton.visibility = View.GONE

        }

        if (App.TWITTER.isInstalled(packageManager)) {
            includeTwitterCheckBox.visibility = View.VISIBLE
            twitterButton.visibility = View.VISIBLE
            twitterButton.setOnClickListener {
                openTwitterIntent()
            }
        } else {
            includeTwitterCheckBox.visibility = View.GONE
            twitterButton.visibility = View.GONE
        }

        if (App.WHATS_APP.isInstalled(packageManager)) {
            includeWhatsAppCheckBox.visibility = View.VISIBLE
            whatsAppButton.visibility = View.VISIBLE
            whatsAppButton.setOnClickListener {
                openWhatsAppIntent()
            }
        } else {
            includeWhatsAppCheckBox.visibility = View.GONE
            whatsAppButton.visibility = View.GONE
        }

        genericShareButton.setOnClickListener {
            openGenericShareIntent()
        }

        val path = newImageFile.path
        // The share intents point at this file, so the image must be copied here before
        // any share button can send it. Every button is wired above, but none can be tapped until
        // onCreate returns.
        FileUtils.copyRawResourceToFile(R.raw.pledge, path, this)
    }

    fun openGenericShareIntent() {
        // TYPE
        val intent = Intent(Intent.ACTION_SEND)
        when {
            includeImageCheckBox.isChecked ->
                intent.type = imageMimeType
            includeSubjectCheckBox.isChecked
                    || includeTitleCheckBox.isChecked
                    || includePledgeCheckBox.isChecked ->
                intent.type = "text/plain"
        }

        // EXTRAS
        if (includeImageCheckBox.isChecked) {
            // The read grant travels with the intent, so whichever app the user picks can open the
            // FileProvider URI.
            intent.putExtra(Intent.EXTRA_STREAM, newImageUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        if (includeSubjectCheckBox.isChecked) {
            intent.putExtra(Intent.EXTRA_SUBJECT, pledgeSubject)
        }
        if (includeTitleCheckBox.isChecked) {
            intent.putExtra(Intent.EXTRA_TITLE, pledgeTitle)
        }
        if (includePledgeCheckBox.isChecked) {
            intent.putExtra(Intent.EXTRA_TEXT, pledge)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Logs the intent and its extras bundle, so each checkbox combination can be inspected in
        // the log.
        log.info("Intent info: $intent")
        log.info("Intent extras: ${intent.extras}")

        // The chooser lists apps matching the built intent; the initial intents add the checked
        // per-app intents as separate entries alongside them.
        val shareIntent = Intent.createChooser(intent, "Share to")
        // EXTRA_INITIAL_INTENTS is set only when at least one app is both installed and checked,
        // so an empty array is never attached.
        if (getInitialIntents().isNotEmpty()) {
            shareIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, getInitialIntents().toTypedArray())
        }

        startActivity(shareIntent)
    }

    /**
     * Walks App in declaration order, so the result keeps the order Facebook, Instagram, Twitter,
     * WhatsApp. For example, with Twitter and Facebook both checked and installed, it returns
     * [facebookIntent, twitterIntent]. Each call queries the package manager again.
     */
    fun getInitialIntents() : List<Intent> {
        val selectedIntents = mutableListOf<Intent>()
        // An app adds at most one intent, and only when it is installed and its checkbox is
        // ticked; otherwise selectedIntent stays null and is skipped.
        App.values().forEach { app ->
            var selectedIntent: Intent? = null
            if (app.isInstalled(packageManager)) {
                when (app) {
                    App.FACEBOOK -> {
                        if (includeFacebookCheckBox.isChecked)
                            selectedIntent = facebookIntent
                    }
                    App.TWITTER -> {
                        if (includeTwitterCheckBox.isChecked)
                            selectedIntent = twitterIntent
                    }
                    App.INSTAGRAM -> {
                        if (includeInstagramCheckBox.isChecked)
                            selectedIntent = instagramIntent
                    }
                    App.WHATS_APP -> {
                        if (includeWhatsAppCheckBox.isChecked)
                            selectedIntent = whatsAppIntent
                    }
                }
            }
            if (selectedIntent != null) {
                selectedIntents.add(selectedIntent)
            }
        }
        return selectedIntents
    }

    /**
     * The direct buttons bypass the chooser and ignore every checkbox; each tap resends the same
     * lazily built intent instance.
     */
    fun openFacebookIntent() {
        startActivity(facebookIntent)
    }

    fun openTwitterIntent() {
        startActivity(twitterIntent)
    }

    fun openInstagramIntent() {
        startActivity(instagramIntent)
    }

    fun openWhatsAppIntent() {
        startActivity(whatsAppIntent)
    }
}
