package co.prisator.marcopolo.ui.screens.home

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import co.prisator.analyticschema.ContactUsSource
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.awaitTask
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.accountAccess.recoupling.AccountRecouplingActivity
import co.prisator.marcopolo.ui.screens.accountAccess.recoupling.AccountRecouplingDialog
import co.prisator.marcopolo.ui.screens.accountAccess.recoupling.AccountRecouplingDialogListener
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateConfiguration
import co.prisator.marcopolo.ui.screens.broadcast.create.CreateBroadcastFlow
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateActivity
import co.prisator.marcopolo.ui.screens.home.main.temp.OnHomeInteractionListener
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationActivityView
import co.prisator.marcopolo.ui.screens.home.takeovers.TakeoverAlertDialogFragment
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsNavHost
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavHost
import co.prisator.marcopolo.ui.screens.userSettings.changePhone.ChangePhoneIntroActivity
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsNavHost
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.TestBotAnalytics
import co.prisator.monetization.domain.SubscriptionPurchase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class RootNavigationActivity :
    BaseNotificationActionBarActivity(),
    OnHomeInteractionListener,
    ConversationFragment.OnConversationInteractionListener,
    RecorderPlayerView.Holder,
    PlayerView.Holder,
    ConversationNavHost,
    SecondsNavHost,
    SettingsNavHost,
    StorageHubNavHost {

    private var _bannerUpsellXPVariant: AnalyticSchema.Properties.SubPlusOfferVariant? = null
    private var _createBroadcastFlow: CreateBroadcastFlow? = null
    private var _pendingActivityResult: Intent? = null
    private var _pendingRequestCode: Int = 0
    private var _pendingResponseCode: Int = 0
    private var _takeoverAlertDialogPurchase: SubscriptionPurchase? = null
    private var _view: RootNavigationActivityView? = null
    private var conversationFragment: ConversationFragment? = null

    //region Dialogs

    override fun onShowUpdatePhoneNumberDialog() {
        // The user manager and the current user must both exist, or the !! throws before any
        // dialog is built.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.home_phone_number_check_prompt_title, ApplicationIntf.getUserManager()!!.getCurrentUser()!!.formattedPhone))
            .setMessage(getString(R.string.home_phone_number_check_prompt_msg))
            .setPositiveButton(getString(R.string.home_phone_number_check_prompt_pos_btn)) { dialog, _ ->
                getAppComponent().analyticTracker?.track(AnalyticSchema.ConfirmPhDialog.Confirm)
                dialog.dismiss()
                showNoActionAlert(
                    R.string.home_phone_number_confirmation_prompt_title,
                    R.string.home_phone_number_confirmation_prompt_msg
                )
            }
            .setNegativeButton(getString(R.string.home_phone_number_check_prompt_neg_btn)) { _, _ ->
                getAppComponent().analyticTracker?.track(AnalyticSchema.ConfirmPhDialog.Change)
                // The result returns to onActivityResult with request code 33.
                startActivityForResult(ChangePhoneIntroActivity.buildStartIntent(this), 33)
            }
            .setCancelable(false)
            .create()
            .show()

        // Show is tracked once per call, right after the dialog appears, whichever button is
        // pressed later.
        getAppComponent().analyticTracker?.track(AnalyticSchema.ConfirmPhDialog.Show)
    }

    private fun showNumberVerificationDialog() {
        AccountRecouplingDialog.newInstance(object : AccountRecouplingDialogListener {
            override fun onDialogPositiveClick() {
                startActivity(Intent(this@RootNavigationActivity, AccountRecouplingActivity::class.java))
                // finish() takes this activity off the back stack, so Back from recoupling does
                // not return here.
                finish()
            }

            override fun onDialogNegativeClick() {
                val source: ContactUsSource = ContactUsSource.RECOUPLE_PROMPT
                analyticTracker.track(
                    AnalyticSchema.LoginContactUs.Show(
                        source.analyticValue
                    )
                )
                val contactIntent: Intent = Intent(this@RootNavigationActivity, ContactUsActivity::class.java)
                contactIntent.putExtra("CONTACT_SOURCE", source)
                startActivity(contactIntent)
            }
        }).show(supportFragmentManager, null)

        analyticTracker.track(AnalyticSchema.Recouple.Prompt)
    }

    // endregion

    //region Conversation selection

    override fun onConversationSelected(selection: Conversation, openContext: ConversationOpenContext) {
        if (selection.isCurrentUserBroadcastOwner && CreateBroadcastFlow.shouldResume(selection)) {
            val createBroadcastFlow: CreateBroadcastFlow? = _createBroadcastFlow
            val xid: String? = createBroadcastFlow?.conversation?.xid
            // The existing flow resumes only for the same conversation xid. A null xid on the held
            // flow always builds a new one.
            if (createBroadcastFlow != null && xid != null && selection.xid == xid) {
                createBroadcastFlow.start()
                return
            }

            // The previous Broadcast create flow is no longer valid, create a new one now.
            _createBroadcastFlow = CreateBroadcastFlow(
                this,
                openContext,
                selection
            )
            // The new flow replaces the old one in the field before it starts.
            _createBroadcastFlow!!.start()
            return
        }

        doShowConversationWithCheck(selection, openContext)

        // track opening of the test bot's conversation
        if (selection.isTestBotConversation) {
            TestBotAnalytics.getInstance().botOpen()
        }
    }

    /**
     * toInt() keeps only the low 32 bits of the id, so values outside the Int range look up a
     * different id.
     */
    override fun onOpenPolo_CfEC_3s(conversationId: Long, messageXid: String, openContext: ConversationOpenContext) {
        lifecycleScope.launch {
            // first() suspends until the flow emits and throws if it completes empty. The
            // coroutine is cancelled when this activity's lifecycle is destroyed.
            val conversation = ormLiteDao.getById(conversationId.toInt()).first()
            val message = Message.queryByXid(messageXid).awaitTask()
            doShowConversationWithCheck(conversation, openContext, message = message)
        }
    }

    //endregion

    //region Suggested contacts

    override fun onSuggestedContactSelected(resultCode: Int, intent: Intent?) {
        showConversationFromIntent(resultCode, intent)
    }

    //endregion

    //region Group creation

    override fun onCreateGroup(
        creationLocation: ConversationCreationLocation,
        inviteSource: SenderSourceOfInteraction
    ) {
        doCreateGroupNoCheck(creationLocation, inviteSource)
    }

    /**
     * onCreateGroup calls doCreateGroupNoCheck directly, so READ_CONTACTS is requested only by
     * callers that go through the generated permission check.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    fun doCreateGroup(
        creationLocation: ConversationCreationLocation?,
        inviteSource: SenderSourceOfInteraction?
    ) {
        doCreateGroupNoCheck(creationLocation, inviteSource)
    }

    private fun doCreateGroupNoCheck(
        creationLocation: ConversationCreationLocation?,
        inviteSource: SenderSourceOfInteraction?,
    ) {
        // Both arguments must be non-null here; the !! throws otherwise. The result returns with
        // request code 5.
        startActivityForResult(
            GroupCreateActivity.buildStartIntent(
                this,
                creationLocation!!,
                inviteSource!!,
                null
            ),
            5
        )
    }

    //endregion

    private fun showConversationApprovalAlertDialog(conversation: Conversation, openContext: ConversationOpenContext) {
        val headerText = getString(R.string.conversation_approval_prompt_header)
        val altMsgText = getString(R.string.conversation_approval_prompt_alt_msg)
        val posBtnText = getString(R.string.conversation_approval_prompt_pos_btn)
        val negBtnText = getString(R.string.conversation_approval_prompt_neg_btn)

        AlertDialog.Builder(this)
            .setTitle(headerText)
            .setMessage(altMsgText)
            .setNegativeButton(negBtnText) { dialog, _ ->
                dialog.dismiss()
                // The negative choice opens a second confirmation instead of acting at once.
                showConversationApprovalRemoveConfirmationAlertDialog(conversation)
            }
            .setPositiveButton(posBtnText) { dialog, _ ->
                dialog?.dismiss()
                // If _view or its viewModel is null, the approval is dropped without any effect.
                _view?.viewModel?.onConversationApprovalSelected(conversation, openContext)
            }
            .create()
            .show()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // The variant is saved only while the experiment runs and a variant has been set.
        if (isRunningBannerUpsellXP) {
            _bannerUpsellXPVariant?.let {
                savedInstanceState.putSerializable(
                    Companion.SAVED_BANNER_UPSELL_VARIANT,
                    it
                )
            }
        }

        // If a takeover alert dialog purchase is pending, save what's needed to restore it
        _takeoverAlertDialogPurchase?.product?.productId?.let {
            savedInstanceState.putString(
                Companion.TAKEOVER_ALERT_DIALOG_PURCHASE_PRODUCT_ID,
                it
            )
            // This is reached only when _takeoverAlertDialogPurchase had a non-null product id a
            // moment earlier.
            savedInstanceState.putSerializable(
                Companion.TAKEOVER_ALERT_DIALOG_PURCHASE_REFERRER,
                _takeoverAlertDialogPurchase!!.referrer
            )
        }

        super.onSaveInstanceState(savedInstanceState)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent? /* Nullable */) {
        super.onActivityResult(requestCode, resultCode, data)

        // Remember the latest activity result for later handling
        _pendingActivityResult = data
        _pendingRequestCode = requestCode
        _pendingResponseCode = resultCode

        // Only these two request codes reach conversationFragment, and the !! throws if no
        // fragment is held when one of them returns.
        if (requestCode == 41 || requestCode == 49) {
            // Forward these results to the conversation fragment
            conversationFragment!!.onActivityResult(requestCode, resultCode, data)
        } else if (isRunningBannerUpsellXP) {
            _purchaseWorkflowController.onActivityResult(
                requestCode,
                resultCode,
                data,
                purchaseForBannerUpsellXP
            )
        } else {
            // Any other result, including those from request codes 5 and 33, drops a pending
            // takeover purchase. The dialog is dismissed only if a DialogFragment sits under its
            // class-name tag.
            if (_takeoverAlertDialogPurchase != null) {
                _takeoverAlertDialogPurchase = null

                val fragment: Fragment? = supportFragmentManager.findFragmentByTag(
                    TakeoverAlertDialogFragment::class.java.name
                )
                if (fragment is DialogFragment) {
                    fragment.dismiss()
                }
            }
        }
    }

    /**
     * A call replaces any earlier broadcast flow. With no arguments it starts a GET_STARTED flow
     * with no conversation.
     */
    fun startCreateBroadcastFlow(
        openContext: ConversationOpenContext,
        configuration: BroadcastCreateConfiguration = BroadcastCreateConfiguration.GET_STARTED,
        conversation: Conversation? = null
    ) {
        _createBroadcastFlow = CreateBroadcastFlow(
            this,
            openContext,
            conversation,
            null,
            configuration
        )
        _createBroadcastFlow!!.start()
    }

    fun doShowConversationWithCheck(
        conversation: Conversation?,
        openContext: ConversationOpenContext,
        nextConfiguration: Configuration? = null,
        showSharecastIdeaMarker: Boolean = false,
        showStorageHub: Boolean = false,
        introductoryMessage: Boolean = false,
        referringBroadcast: Conversation? = null,
        message: Message? = null,
        storageHubArchiveReferrer: AnalyticSchema.Properties.StorageHubArchiveShowReferrer? = null
    ) {
        // Only a non-null conversation can show the approval dialog. A null conversation always
        // goes through the permission-checked path.
        if (getAppComponent().conversationApproval.needsApproval(conversation) && conversation != null) {
            showConversationApprovalAlertDialog(conversation, openContext)
        } else {
            // Here storageHubArchiveReferrer comes before message, the reverse of this method's
            // own parameter order.
            RootNavigationActivityPermissionsDispatcher.showConversationWithPermissionCheck(
                this,
                conversation,
                openContext,
                nextConfiguration,
                showSharecastIdeaMarker,
                showStorageHub,
                introductoryMessage,
                referringBroadcast,
                storageHubArchiveReferrer,
                message,
                null
            )
        }
    }

    companion object {
        private const val SAVED_BANNER_UPSELL_VARIANT = "SAVED_BANNER_UPSELL_VARIANT"

        // Saved state keys for the takeover alert dialog purchase
        private const val TAKEOVER_ALERT_DIALOG_PURCHASE_PRODUCT_ID =
            "TAKEOVER_ALERT_DIALOG_PURCHASE_PRODUCT_ID"
        private const val TAKEOVER_ALERT_DIALOG_PURCHASE_REFERRER =
            "TAKEOVER_ALERT_DIALOG_PURCHASE_REFERRER"

        // Set to skip the next app-backgrounded event
        var ignoreNextAppBackgroundedEvent: Boolean = false
    }
}
