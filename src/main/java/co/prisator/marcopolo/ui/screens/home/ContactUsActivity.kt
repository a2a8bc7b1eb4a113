/*
 * Provides a support contact form with an email field and a message body. The Send menu item is
 * enabled only while both fields are non-empty, and the email format is checked only when Send is
 * tapped. A valid send picks a support scenario from the launch source and stores the power-save
 * state. It then hands the request, tagged with the active test-drive type, to either the view
 * model (when a message xid was passed in) or the native user manager. The activity reports
 * RESULT_OK and finishes, which lets the About Us screen show its toast. Launch data such as the
 * source ordinal, message xid, title and initial text arrive as intent extras built by the
 * companion's buildStartIntent overloads.
 */
package co.prisator.marcopolo.ui.screens.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import co.prisator.analyticschema.ContactUsSource
import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.observe
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SupportRequestScenario
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.ContactUsActivityBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.ActivityUtils as CustomTitleActivityUtils
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.currentUser
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.showNoActionAlert
import kotlinx.coroutines.runBlocking

private const val ENABLED_ALPHA = 255
private const val DISABLED_ALPHA = 100

private const val CONTACT_SOURCE = "CONTACT_SOURCE"
private const val PARAM_MESSAGE_XID = "PARAM_MESSAGE_XID"
private const val PARAM_SECOND_PUBLISHER_XID = "PARAM_SECOND_PUBLISHER_XID"
private const val PARAM_SECOND_SXID = "PARAM_SECOND_SXID"
private const val PARAM_TRANSCRIPT_SUMMARY_AVAILABLE = "PARAM_TRANSCRIPT_SUMMARY_AVAILABLE"
private const val PARAM_FULL_TRANSCRIPT_AVAILABLE = "PARAM_FULL_TRANSCRIPT_AVAILABLE"
private const val MIN_CONTENT_LENGTH = 1

class ContactUsActivity : BaseActionBarActivity() {

    /**
     * Stays null until onPrepareOptionsMenu inflates the menu; validateSending tolerates the null
     * case.
     */
    private var _sendMenuItem: MenuItem? = null;

    private lateinit var _viewBinding: ContactUsActivityBinding

    /**
     * Both text fields share this watcher, so any edit in either one re-evaluates whether Send is
     * enabled.
     */
    private val _textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            validateSending(_sendMenuItem)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    private val viewModel: ContactUsViewModel by viewModels { ContactUsViewModelFactory(this) }

    /**
     * The source travels as an enum ordinal, with -1 meaning absent. An extra of 2 yields the
     * third ContactUsSource constant, while a missing extra yields null.
     */
    fun getContactSource(): ContactUsSource? {
        return intent.getIntExtra(CONTACT_SOURCE, -1)
            .let { if (it == -1) null else it }
            ?.let { ContactUsSource::class.java.enumConstants?.get(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }

            R.id.send_menu_send -> {
                val email = _viewBinding.contactUsEmail.text.toString()
                // The format check happens only here, so a non-empty but malformed address keeps
                // Send enabled and only triggers the alert. That path then returns true at the end
                // of the method.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    showNoActionAlert(
                        R.string.contact_us_invalid_email_title,
                        R.string.contact_us_invalid_email_body,
                        null
                    )
                } else {
                    val msg = _viewBinding.contactUsContent.text.toString()
                    val messageXid = intent.getStringExtra(PARAM_MESSAGE_XID)
                    val secondPublisherXid = intent.getStringExtra(PARAM_SECOND_PUBLISHER_XID)
                    val secondSxid = intent.getStringExtra(PARAM_SECOND_SXID)
                    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
                    val contactSource = getContactSource()
                    // Only the two login-collision sources map to the collision-resolution
                    // scenario. Every other source, including none, counts as a logged-in request.
                    val scenario = when (contactSource) {
                        ContactUsSource.LOGIN_COLLISION_PROMPT,
                        ContactUsSource.LOGIN_COLLISION_VERIFY_SENT,
                        -> SupportRequestScenario.LOGIN_COLLISION_RESOLUTION

                        else -> SupportRequestScenario.LOGGED_IN
                    }
                    // Record the battery-saver state so it is included with the support request
                    Hbmx.instance!!.platform
                        .setKeyValueBoolean(
                            "UMGR_LOW_POWER_MODE",
                            powerManager.isPowerSaveMode
                        )
                    // The whole send goes through Task.submit, and runBlocking inside it waits for
                    // the suspending calls. The test-drive name defaults to "none" when no test
                    // drive is active.
                    Task.submit {
                    val testDriveName = runBlocking {
                        getAppComponent().testDriveUseCases.activeTestDriveType()?.jsonName
                    } ?: "none"

                    // A message xid routes the request through the view model. Without one, the
                    // request goes to the native user manager, the only path that uses the
                    // scenario chosen above.
                    if (messageXid != null) {
                        runBlocking {
                            viewModel.sendMessageSupportRequest(
                                email,
                                msg,
                                testDriveName,
                                messageXid
                            )
                        }
                    } else {
                        Task.submit {
                            // The native user manager takes subject, alert text, body and
                            // scenario; it has no slot for the Second ids.
                            ApplicationIntf.getUserManager()!!.sendSupportRequest(
                                email,
                                msg,
                                testDriveName,
                                scenario
                            )
                        }
                    }
                    }
                    // The analytics event, result and finish run right after Task.submit returns,
                    // in the same branch that submitted the send.
                    getAppComponent().analyticTracker
                        ?.track(AnalyticSchema.ContactUs.Send(contactSource?.newSource))
                    // RESULT_OK is what AboutUsActivity checks, together with request code 25, to
                    // show its sent toast.
                    setResult(RESULT_OK)
                    finish()
                    return true
                }
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBinding = ContactUsActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)
        // A back press, including the toolbar up arrow routed here, records a cancel with the
        // typed length. For example, 42 characters give Canceled(42). The activity then finishes
        // without setting RESULT_OK.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val content = _viewBinding.contactUsContent.text.toString()
                getAppComponent().analyticTracker
                    ?.track(AnalyticSchema.ContactUs.Canceled(content.length))
                finish()
            }
        })

        ActivityUtils.setBackVisible(this, true)
        // A PARAM_TOOLBAR_TITLE extra overrides the default contact_us_title.
        val mpTitle = intent.getStringExtra(PARAM_TOOLBAR_TITLE)
        if (mpTitle != null) {
            CustomTitleActivityUtils.setCustomActionBarTitle(this, mpTitle)
        } else {
            CustomTitleActivityUtils.setCustomActionBarTitle(
                this,
                resources.getString(R.string.contact_us_title)
            )
        }
        val initialMsg = intent.getStringExtra(PARAM_INITIAL_TEXT)
        if (initialMsg != null) {
            _viewBinding.contactUsContent.setText(initialMsg)
        }

        val user = ApplicationIntf.getUserManager()!!.currentUser

        // A known email is prefilled and focus moves to the message body. Otherwise the empty
        // email field takes focus first.
        val userEmail = user?.email
        if (userEmail.isNullOrEmpty()) {
            _viewBinding.contactUsEmail.requestFocus()
        } else {
            _viewBinding.contactUsEmail.setText(userEmail)
            _viewBinding.contactUsContent.requestFocus()
        }
        // This span becomes the privacy link inside contactUsPrivacy. It opens the privacy policy
        // in a web view, logs the view, and draws without an underline.
        val clickObj = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val environment = MPApplication.getInstance().environment!!
                val intent = WebViewActivity.buildStartIntent(
                    this@ContactUsActivity,
                    R.string.privacy_policy, environment.privacyPolicyUrl
                )
                startActivity(intent)
                Analytics.instance!!.viewPrivacyPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        _viewBinding.contactUsEmail.addTextChangedListener(_textWatcher)
        _viewBinding.contactUsContent.addTextChangedListener(_textWatcher)
        // Each new privacy message replaces the text before clickify runs, so the link is applied
        // again to the current text each time.
        observe(viewModel.privacyMessage) {
            _viewBinding.contactUsPrivacy.setText(it)
            StringUtils.clickifyTextView(
                _viewBinding.contactUsPrivacy,
                clickObj,
                getString(R.string.contact_us_privacy_link)
            )
        }
    }

    /**
     * The watchers were added in onCreate and are detached here.
     */
    override fun onDestroy() {
        super.onDestroy()
        _viewBinding.contactUsEmail.removeTextChangedListener(_textWatcher)
        _viewBinding.contactUsContent.removeTextChangedListener(_textWatcher)
    }

    override fun willShow() {
        super.willShow()
        getAppComponent().analyticTracker
            .track(AnalyticSchema.ContactUs.Shown(getContactSource()?.newSource))
    }

    /**
     * The keyboard is hidden before the base class handles the activity becoming inactive.
     */
    override fun willBecomeInactive() {
        hideKeyboard()
        super.willBecomeInactive()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The menu is cleared and re-inflated on every prepare. The fresh Send item is then stored
        // and validated so its state matches the current field contents.
        menu.clear()
        menuInflater.inflate(R.menu.send, menu)
        _sendMenuItem = menu.findItem(R.id.send_menu_send)
        validateSending(_sendMenuItem)
        return super.onPrepareOptionsMenu(menu)
    }

    override val uiMode: UiMode
        get() = UiMode.HELP

    private fun validateSending(send: MenuItem?) {
        val email = _viewBinding.contactUsEmail.text.toString()
        val content = _viewBinding.contactUsContent.text.toString()

        var enabled = false
        var alpha = 100
        if (email.isNotEmpty() && content.isNotEmpty()) {
            enabled = true
            alpha = 255
        }
        send?.let {
            it.setEnabled(enabled)
            it.getIcon()?.setAlpha(alpha)
            it.getIcon()?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(
                    this,
                    R.color.slate
                ), BlendModeCompat.SRC_ATOP
            )
        }
    }

    companion object {

        private const val PARAM_MESSAGE_XID = "PARAM_MESSAGE_XID"
        /**
         * Public keys that callers add to the launch intent themselves, since no buildStartIntent
         * overload sets them.
         */
        const val PARAM_INITIAL_TEXT = "PARAM_INITIAL_TEXT"
        const val PARAM_TOOLBAR_TITLE = "PARAM_TOOLBAR_TITLE"
        private const val PARAM_SECOND_PUBLISHER_XID = "PARAM_SECOND_PUBLISHER_XID"
        private const val PARAM_SECOND_SXID = "PARAM_SECOND_SXID"
        private const val CONTACT_SOURCE = "CONTACT_SOURCE"

        /**
         * The source is stored as its ordinal, which getContactSource converts back. A null source
         * leaves the extra out, and it then reads as -1.
         */
        fun buildStartIntent(
            context: Context,
            contactUsSource: ContactUsSource? = null,
        ): Intent {
            val intent = BaseActivityLoadIntent(context, ContactUsActivity::class.java)
            contactUsSource?.let {
                intent.putExtra(CONTACT_SOURCE, it.ordinal)
            }
            return intent
        }

        /**
         * Only the xid's value string travels. Its presence later makes the send go through the
         * view model.
         */
        fun buildStartIntent(
            context: Context,
            messageXid: MessageXid,
        ): Intent {
            val intent = BaseActivityLoadIntent(context, ContactUsActivity::class.java)
            intent.putExtra(PARAM_MESSAGE_XID, messageXid.value)
            return intent
        }

        /**
         * The second's publisher xid and sxid are stored under their own keys and read back when
         * Send is tapped.
         */
        fun buildStartIntent(
            context: Context,
            second: Second,
        ): Intent {
            val intent = BaseActivityLoadIntent(context, ContactUsActivity::class.java)
            intent.putExtra(PARAM_SECOND_PUBLISHER_XID, second.publisher.xid)
            intent.putExtra(PARAM_SECOND_SXID, second.sxid)
            return intent
        }
    }
}
