/*
 * Full-screen prompt asking the user to turn on push notifications from a conversation.
 * buildStartIntent packs the conversation xid and origin ordinal into extras, and the lazily built
 * view model factory unpacks them into a view model whose tracker is scoped to that origin. The
 * yes button opens app settings, the no button records a dismissal, and both, like back, end with
 * a fade transition. The first activation is tracked as a show, and setupBindings binds the
 * headline and conversation image.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers.capturePushNotificationPermissions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.utils.ActivityUtils
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.CapturePushNotificationPermissionsTakeoverActivityBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.ConversationTakeoverActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.openApplicationSettings
import co.prisator.marcopolo.datalayer.repository.RepositoryBundle
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider

class CapturePushNotificationPermissionsTakeoverActivity : ConversationTakeoverActivity<CapturePushNotificationPermissionsTakeoverViewModel>() {

    companion object {
        fun buildStartIntent(
            context: Context,
            conversation: Conversation,
            origin: TakeoverTrackerKey
        ): Intent {
            // Origin travels as its enum ordinal, and the factory maps it back by position, so
            // ordinal 3 becomes the fourth declared TakeoverTrackerKey.
            return Intent(context, CapturePushNotificationPermissionsTakeoverActivity::class.java)
                .putExtra("CONVERSATION_ID_EXTRA", conversation.xid)
                .putExtra("ORIGIN_KEY_EXTRA", origin.ordinal)
        }
    }

    private lateinit var layoutBinding: CapturePushNotificationPermissionsTakeoverActivityBinding
    /**
     * Built on first access from intent extras; a missing conversation id or an origin that cannot
     * be resolved throws through the !! operators.
     */
    override val viewModel: CapturePushNotificationPermissionsTakeoverViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(CapturePushNotificationPermissionsTakeoverViewModel::class.java)) {
                    // An int of -1 marks the ordinal as absent, and the origin is then read as a
                    // serializable key under the same extra name.
                    @Suppress("UNCHECKED_CAST")
                    return CapturePushNotificationPermissionsTakeoverViewModel(
                        intent.extras!!.getString("CONVERSATION_ID_EXTRA")!!,
                        TakeoverDidAppearTracker.instance().scoped(
                            intent.extras!!.let { extras ->
                                // Origin is stored as an ordinal, falling back to a serialized key
                                extras.getInt("ORIGIN_KEY_EXTRA", -1).takeIf { it != -1 }
                                    ?.let { TakeoverTrackerKey::class.java.enumConstants?.get(it) }
                                    ?: (extras.getSerializable("ORIGIN_KEY_EXTRA") as TakeoverTrackerKey?)
                            }!!
                        ),
                        asResourceProvider,
                        RepositoryBundle()
                    ) as T
                }
                // Only this one view model class can be created by this factory.
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }

    /**
     * Looked up from the app component on every access rather than cached.
     */
    private val analyticTracker: AnalyticTracker
        get() = getAppComponent().analyticTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layoutBinding = CapturePushNotificationPermissionsTakeoverActivityBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)

        // Back sets the fade and calls finish, which sets the same fade again.
        addOnBackPressedCallback {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }

        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        layoutBinding.yesButton.setOnClickListener {
            analyticTracker.track(AnalyticSchema.ConvPush.TakeoverTap)
            // Set before opening settings so RootNavigationActivity skips the next backgrounded
            // event that leaving the app produces.
            RootNavigationActivity.ignoreNextAppBackgroundedEvent = true
            openApplicationSettings()
            finish()
        }

        layoutBinding.noButton.setOnClickListener {
            analyticTracker.track(AnalyticSchema.ConvPush.TakeoverDismiss)
            // Only the no path reports a dismissal to the scoped tracker; the yes path does not.
            viewModel.scopedTracker.didDismiss()
            finish()
        }
    }

    override fun didBecomeActive() {
        // Read before super.didBecomeActive runs, so TakeoverShow is tracked only on the first
        // activation.
        if (!hasBecomeActive) {
            analyticTracker.track(AnalyticSchema.ConvPush.TakeoverShow)
        }
        super.didBecomeActive()
    }

    override fun setupBindings(lifecycleOwner: LifecycleOwner) {
        viewModel.headline.bind(layoutBinding.headlineTextView, lifecycleOwner)

        viewModel.conversation.bind(layoutBinding.conversationImageView, lifecycleOwner)
    }

    /**
     * Every exit, whether from yes, no or back, gets the fade transition here.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
