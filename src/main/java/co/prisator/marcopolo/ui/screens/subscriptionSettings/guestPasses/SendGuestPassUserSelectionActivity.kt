/*
 * Lets the user pick someone from a searchable user list and, in the gift flow, confirm and send
 * them a guest pass. onCreate reads an optional conversation id and an invite source ordinal from
 * the start intent. From those it picks the list type and builds
 * SendGuestPassUserSelectionViewModel through its factory. List selections arrive through the
 * listener callbacks and sending is handed to the view model, which reports back through
 * onGuestPassSendFinished on a weakly held delegate. Tapping invite passes a READ_CONTACTS check,
 * then opens the friends screen, whose returning result closes this one.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses

import android.Manifest
import android.animation.AnimatorInflater
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActivityUtils
import co.prisator.common.rx.ViewObservable
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SendGuestPassUserSelectionActivityBinding
import co.prisator.marcopolo.datalayer.repository.RepositoryBundle
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.fux.FuxAllFriendsFragmentActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection.MarcoPoloPlusSharingUserListViewListener
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection.MissingSomeonePlusViewListener
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection.SharingUserListType
import co.prisator.marcopolo.ui.widgets.ToolbarWithSearch
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.showNoActionAlert

import java.lang.ref.WeakReference

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class SendGuestPassUserSelectionActivity :
    BaseActionBarActivity(),
    LogProducer,
    SendGuestPassUserSelectionViewModelDelegate,
    MarcoPoloPlusSharingUserListViewListener,
    MissingSomeonePlusViewListener {

    override val uiMode = UiMode.SUBSCRIPTIONS

    private lateinit var _viewModel: SendGuestPassUserSelectionViewModel
    private lateinit var _layoutBinding: SendGuestPassUserSelectionActivityBinding
    private lateinit var _viewObservable: ViewObservable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _layoutBinding = SendGuestPassUserSelectionActivityBinding.inflate(this.layoutInflater)
        setContentView(_layoutBinding.root)

        // Back press first closes an open search and only finishes the screen when the toolbar is
        // in its default state.
        addOnBackPressedCallback {
            when (_layoutBinding.guestPassToolbar.viewConfiguration.get()!!) {
                ToolbarWithSearch.ViewConfig.DEFAULT -> finish()
                ToolbarWithSearch.ViewConfig.SEARCHING -> _layoutBinding.guestPassToolbar.hideSearch()
            }
        }

        _layoutBinding.guestPassListView.listener = this
        _layoutBinding.guestPassListView.missingSomeoneListener = this

        _viewObservable = ViewObservable(_layoutBinding.root)

        ActivityUtils.setActionBarVisible(this, false)

        _layoutBinding.guestPassToolbar.run {
            setBackButtonVisibility(true)
            backBtn.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

            // Each change of the toolbar search text filters the list; a null text becomes an
            // empty query.
            _viewObservable.bind(text) {
                _layoutBinding.guestPassListView.updateSearch(it ?: "")
            }
        }

        val conversationId = this.intent.getIntExtra(
            CONVERSATION_ID,
            -1
        )
        // The conversation is looked up through Conversation.queryById and stays null when the id
        // is -1, that is, absent from the intent.
        val conversation: Conversation? = conversationId
            .takeIf { it != -1 }
            ?.let { Conversation.queryById(it).synchronouslyOnMain }

        // The source travels as an enum ordinal written by buildStartIntent; for example an intent
        // with no INVITE_SOURCE extra reads -1, is dropped by takeIf, and falls back to
        // GIFT_PLUS_PASS.
        val inviteSource = this.intent.getIntExtra(
            INVITE_SOURCE,
            -1
        )
            .takeIf { it != -1 }
            ?.let { InviteSource.values()[it] }
            ?: InviteSource.GIFT_PLUS_PASS

        // A conversation selects the GIVE_PLUS_PASS list type carrying it; without one the
        // STANDARD type is used, and the same value configures both the view model and the list
        // view.
        val listType = conversation?.let { SharingUserListType.GIVE_PLUS_PASS(it) }
            ?: SharingUserListType.STANDARD()

        // ViewModelProvider reuses an existing view model for this activity, so the factory
        // arguments only take effect when none exists yet.
        _viewModel = ViewModelProvider(
            this,
            SendGuestPassUserSelectionViewModelFactory(
                ResourceProvider(this),
                listType,
                inviteSource,
                RepositoryBundle(),
                MPApplication.getInstance().paidProductManager,
                this.getAppComponent().analyticTracker
            )
        ).get(
            SendGuestPassUserSelectionViewModel::class.java
        )

        // Held weakly so the view model, which can outlive this activity, does not keep it alive.
        _viewModel.delegate = WeakReference(this)

        _layoutBinding.guestPassListView.configure(listType)

        _layoutBinding.guestPassToolbar.title.text = _viewModel.navigationTitle

        _layoutBinding.guestPassToolbarLayout.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(
                this,
                _viewModel.getAppBarLayoutStateListAnimatorResource()
            )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home item is routed through the back dispatcher so it follows the same
            // search-then-finish rule as the back key.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Asks before sending. The remaining pass count both picks the plural form and fills the
     * message, e.g. with 1 left the quantity-one text is used; the positive button starts
     * sendGuestPass and cancel only dismisses.
     */
    private fun confirmSendPlusAccess(user: User) {
        AlertDialog.Builder(this)
            .setTitle(
                getString(
                    R.string.guest_pass_send_title,
                    user.firstName
                )
            )
            .setMessage(
                resources.getQuantityString(
                    R.plurals.guest_pass_will_have_remaining,
                    _viewModel.remainingGuestPasses,
                    user.firstName,
                    _viewModel.remainingGuestPasses
                )
            )
            .setPositiveButton(
                getString(
                    R.string.guest_pass_send_positive_title
                )
            ) { dialog, id -> sendGuestPass(user) }
            .setNegativeButton(
                getString(
                    R.string
                        .cancel
                ),
                null
            )
            .create().show()
    }

    /**
     * The progress shown here stays up until the view model calls onGuestPassSendFinished, which
     * hides it.
     */
    private fun sendGuestPass(user: User) {
        showProgress(
            co.prisator.marcopolo.R.string
                .guest_pass_sending
        )
        _viewModel.sendGuestPass(user)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for the invite request closes this screen, whatever resultCode or data it
        // carries; other request codes are left to the base class.
        if (requestCode == _viewModel.inviteAndGiftPlusRequestCode) {
            finish()
        }
    }

    companion object {
        /**
         * Intent extra keys shared by buildStartIntent and onCreate.
         */
        const val CONVERSATION_ID = "CONVERSATION_ID"
        const val INVITE_SOURCE = "INVITE_SOURCE"

        fun buildStartIntent(
            context: Context,
            conversation: Conversation? = null,
            inviteSource: InviteSource = InviteSource.GIFT_PLUS_PASS
        ): Intent {
            return BaseActivityLoadIntent(
                context,
                SendGuestPassUserSelectionActivity::class.java
            )
                .apply {
                    // The conversation id is written only when a conversation is given, so
                    // onCreate sees its -1 default otherwise.
                    conversation?.run { putExtra(CONVERSATION_ID, this.id) }
                    putExtra(INVITE_SOURCE, inviteSource.ordinal)
                }
        }
    }

    // region SendGuestPassUserSelectionViewModelDelegate

    override fun onGuestPassSendFinished(user: User, success: Boolean, errorMessage: String) {
        // Called by the view model once sending ends: hides the progress from sendGuestPass, then
        // on success shows a toast and finishes only if the view model asks for it, and on failure
        // shows the error in an alert and reports it to analytics.
        hideProgress()

        if (success) {
            Toast(this)
                .makeText(
                    layoutInflater,
                    getString(
                        R.string
                            .guest_pass_sent_toast,
                        user.firstName
                    )
                )
                .show()

            if (_viewModel.dismissAfterSending) {
                finish()
            }
        } else {
            val errorTitle = getString(
                R.string
                    .guest_pass_error_title
            )

            showNoActionAlert(
                errorTitle,
                errorMessage
            )

            Analytics.instance?.plusSubscription?.guestPassError(errorTitle, errorMessage)
        }
    }

    // endregion

    // region MarcoPoloPlusSharingUserListViewListener
    override fun allowsUsersWithGuestPassesToBeSelected(): Boolean {
        // Tells the user list that users who already hold guest passes cannot be selected here.
        return false
    }

    override fun marcoPoloPlusSharingDidSelectUser(user: User) {
        // Taps on users who already have enthusiast access do nothing.
        if (user.hasEnthusiastAccess()) {
            return
        }

        // Only the gift flow asks for confirmation and sends a pass. Every other invite source
        // goes to pass instead.
        when (_viewModel.inviteSource) {
            InviteSource.GIFT_PLUS_PASS -> confirmSendPlusAccess(
                user
            )
            else -> pass
        }
    }

    override fun onInviteTapped() {
        // Goes through the PermissionsDispatcher check, which runs handleInviteTapped once
        // READ_CONTACTS is granted.
        handleInviteTappedWithPermissionCheck()
    }

    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    fun handleInviteTapped() {
        // Notifies the view model before opening the friends screen with the same invite source;
        // its result comes back in onActivityResult under inviteAndGiftPlusRequestCode.
        _viewModel.inviteTapped()

        val intent = FuxAllFriendsFragmentActivity.buildStartIntent(
            this,
            _viewModel.inviteSource
        )

        startActivityForResult(
            intent,
            _viewModel.inviteAndGiftPlusRequestCode
        )
    }

    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    override fun showRationaleForContacts(request: PermissionRequest) {
        super.showRationaleForContacts(request)
    }

    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    fun onContactsNeverAskAgain() {
        // After the user chose never to be asked again, the only way left is to prompt toward the
        // app's permission settings.
        promptOpenPermissionSettings(
            Manifest.permission
                .READ_CONTACTS
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The two-argument call hands the grant results to PermissionsDispatcher so the annotated
        // methods above get called.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    // endregion
}
