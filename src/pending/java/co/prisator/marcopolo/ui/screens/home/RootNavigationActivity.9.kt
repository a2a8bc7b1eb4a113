package co.prisator.marcopolo.ui.screens.home

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.provider.Settings
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.utils.getLog
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.broadcast.create.CreateBroadcastFlow
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.home.main.temp.OnHomeInteractionListener
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationActivityView
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsNavHost
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavHost
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsNavHost
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import kotlinx.parcelize.Parcelize
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@StabilityInferred(parameters = 0)
@RuntimePermissions
class RootNavigationActivity :
    BaseNotificationActionBarActivity(), RecorderPlayerView.Holder, PlayerView.Holder,
    OnHomeInteractionListener,
    ConversationFragment.OnConversationInteractionListener, ConversationNavHost, SecondsNavHost,
    SettingsNavHost,
    StorageHubNavHost {
    /**
     * Destination the root screen can show. Each name matches its type name, so code can compare
     * destinations by name.
     */
    interface Configuration : Parcelable {
        val name: String

        @Parcelize
        @StabilityInferred(parameters = 1)
        object HOME : Configuration {
            override val name: String
                get() = "HOME"
        }

        @Parcelize
        @StabilityInferred(parameters = 1)
        object PEOPLE_TAB : Configuration {
            override val name: String
                get() = "PEOPLE_TAB"
        }

        @Parcelize
        @StabilityInferred(parameters = 1)
        object SETTINGS_TAB : Configuration {
            override val name: String
                get() = "SETTINGS_TAB"
        }

        /**
         * The referrer records how the Seconds tab was reached. It plays no part in equality.
         */
        @Parcelize
        @StabilityInferred(parameters = 1)
        class SECONDS(val tabReferrer: AnalyticSchema.Properties.SecondsTabReferrer) : Configuration {
            override val name: String
                get() = "SECONDS"

            /**
             * Any two SECONDS values are equal whatever their tabReferrer, so changing only the
             * referrer does not count as a new destination.
             */
            override fun equals(other: Any?): Boolean {
                return other is SECONDS
            }

            /**
             * Zero means the parcel carries no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }
        }

        @Parcelize
        @StabilityInferred(parameters = 1)
        object CONVERSATION : Configuration {
            override val name: String
                get() = "CONVERSATION"
        }

        @Parcelize
        @StabilityInferred(parameters = 1)
        data object CONTENT_CARDS : Configuration {
            override val name: String
                get() = "CONTENT_CARDS"
        }

        @Parcelize
        @StabilityInferred(parameters = 1)
        object STORAGE_HUB : Configuration {
            override val name: String
                get() = "STORAGE_HUB"
        }

        @Parcelize
        @StabilityInferred(parameters = 1)
        data object NONE : Configuration {
            override val name: String
                get() = "NONE"
        }
    }

    /**
     * PermissionsDispatcher calls this before asking again. OK lets the system request go on, and
     * anything else cancels it.
     */
    @OnShowRationale(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    override fun showRationaleForCameraAndAudio(request: PermissionRequest) {
        super.showRationaleForCameraAndAudio(
            { okPressed, _ ->
                if (okPressed) {
                    request.proceed()
                } else {
                    request.cancel()
                }
            }
        )
    }

    /**
     * Settings can only be opened from here. A restart intent is built only when the activity was
     * opened with FROM_NOTIFICATION set to true, so the user lands back on the root screen instead
     * of the notification's target.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    fun onCameraMicNeverAskAgain() {
        var restartIntent: Intent? = null
        if (intent != null && intent.hasExtra("FROM_NOTIFICATION") && intent.getBooleanExtra(
                "FROM_NOTIFICATION",
                false
            )
        ) {
            restartIntent = Intent(this, RootNavigationActivity::class.java)
            restartIntent.action = Intent.ACTION_MAIN
            restartIntent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        val utils = PermissionsUtils
        // Both permissions are checked first so that one prompt covers both when both are blocked.
        // Otherwise the prompt names only the blocked one, and microphone is assumed when camera
        // is not blocked.
        if (utils.neverShowAgain(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            promptOpenPermissionSettings(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                ), restartIntent
            )
        } else if (utils.neverShowAgain(this, Manifest.permission.CAMERA)) {
            promptOpenPermissionSettings(Manifest.permission.CAMERA, restartIntent)
        } else {
            promptOpenPermissionSettings(
                Manifest.permission.RECORD_AUDIO,
                restartIntent
            )
        }
    }

    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    override fun showRationaleForContacts(request: PermissionRequest) {
        super.showRationaleForContacts(request)
    }

    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    fun onContactsNeverAskAgain() {
        // Opens this app's details page in system settings only when the user confirms.
        PermissionsUtils.promptOpenPermissionSettings(
            this, Manifest.permission.READ_CONTACTS,
            { okPressed, _ ->
                if (okPressed) {
                    startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:co.prisator.marcopolo")
                            )
                        )
                }
            })
    }

    /**
     * When launched from a notification, a denial relaunches the root screen in its own task.
     * SINGLE_TOP reuses an instance already on top.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    fun permDeniedForCameraOrMicrophone() {
        if (intent != null && intent.hasExtra("FROM_NOTIFICATION") && intent.getBooleanExtra(
                "FROM_NOTIFICATION",
                false
            )
        ) {
            val restartIntent = Intent(this, RootNavigationActivity::class.java)
            restartIntent.action = Intent.ACTION_MAIN
            restartIntent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(restartIntent)
        }
    }

    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    fun permDeniedForContacts() {
        getLog().debug("Phone Permissions Denied.")
    }

    override val uiMode: UiMode

    override fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext) {
        doShowConversationWithCheck(conversation, openContext, Configuration.CONVERSATION)
    }

    override fun onNoteRequestSecondsLinkClicked(senderId: String) {
        // Throws if the view has not been set yet.
        _view!!.onNoteRequestSecondsLinkClicked(senderId)
    }

    override fun onIntroMessageRecorded(conversation: Conversation) {
        // Only the broadcast owner resumes at the invite step. Nothing happens when no broadcast
        // flow is active.
        if (conversation.isCurrentUserBroadcastOwner &&
            CreateBroadcastFlow.shouldResumeAtInviteMembers(
                conversation
            )
        ) {
            if (_createBroadcastFlow != null) {
                _createBroadcastFlow!!.showInviteViewersDialog(this, conversation)
            }
        }
    }

    override fun onConversationSecondClicked(userXid: String) {
        secondsNavigationFlow
            .onSecondsSubscriptionItemClicked(
                userXid,
                AnalyticSchema.Properties.AlbumReferrer.CONVERSATION_STORYLINE
            )
    }

    fun initializeSubPurchaseFromBanner(variant: AnalyticSchema.Properties.SubPlusOfferVariant?) {
        // Must be set before purchase(): purchaseForBannerUpsellXP reads this field when it builds
        // the purchase.
        _bannerUpsellXPVariant = variant
        _purchaseWorkflowController.purchase(purchaseForBannerUpsellXP)
    }

    /**
     * Always false, so no caller treats the banner experiment as running.
     */
    private fun isRunningBannerUpsellXP() =
        false

    fun clearSecondsBackStack() {
        // The back stack is cleared only when it holds a Seconds fragment. In every other case it
        // is left as it is.
        if (secondsNavigationFlow.backStackHasSecondsFragment()) {
            secondsNavigationFlow.clearBackStack()
        }
    }

    /**
     * Rebuilt on every read. It is always the annual product of the default plan, tagged with the
     * banner referrer and the current variant, which may be null.
     */
    private val purchaseForBannerUpsellXP: SubscriptionPurchase
        get() {
            val paidProductManager: PaidProductManager =
                MPApplication.getInstance().paidProductManager
            val plan = SubscriptionPlanType.DEFAULT
            return SubscriptionPurchase.create(
                paidProductManager.annualProduct(plan),
                referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.BANNER_XP,
                variant = _bannerUpsellXPVariant,
                paidProductManager = paidProductManager
            )
        }

    companion object {
        var ignoreNextAppBackgroundedEvent: Boolean = false
            set(ignoreNextAppBackgroundedEvent) {
                field = ignoreNextAppBackgroundedEvent
            }
    }

    /**
     * Keys for the saved instance state. The stored key for the banner variant differs from the
     * constant's name.
     */
    object Saved {
        const val TAKEOVER_ALERT_DIALOG_PURCHASE_PRODUCT_ID: String =
            "TAKEOVER_ALERT_DIALOG_PURCHASE_PRODUCT_ID"
        const val TAKEOVER_ALERT_DIALOG_PURCHASE_REFERRER: String =
            "TAKEOVER_ALERT_DIALOG_PURCHASE_REFERRER"
        const val BANNER_UPSELL_VARIANT: String = "SAVED_BANNER_UPSELL_VARIANT"
    }

    private var _view: RootNavigationActivityView? = null
    private var _createBroadcastFlow: CreateBroadcastFlow? = null
    private var _bannerUpsellXPVariant: AnalyticSchema.Properties.SubPlusOfferVariant? = null

    interface OnShownCallback {
        fun onShown()
    }
}
