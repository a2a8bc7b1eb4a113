/*
 * Hosts the group add-member Compose screen for one conversation, identified by a numeric id and a
 * string xid that onCreate reads back from the extras written by buildStartIntent. When the
 * feature flag is off it forwards to the older add-people screen and finishes. Otherwise it builds
 * the view model through an app-component factory, renders the screen, and turns each one-shot
 * action from the view model into an Android side effect: finishing, toasts, clipboard writes, the
 * share chooser, the QR screen, app settings or the system contact picker. A picked contact's URI
 * is handed back to the view model through processContactPickerResult.
 */
package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.LaunchedEffect
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.getString
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.groups.groupInfo.GroupAddPeopleActivity
import co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.presentation.GroupShareLinkActivityV3
import co.prisator.marcopolo.utils.hideKeyboard

/**
 * V3 Add Member screen activity.
 *
 * This activity hosts the V3 Add Member screen with full ViewModel integration.
 * Feature-flagged via [FeatureManager.groupInfoImprovementsAndroid]; when the flag is
 * disabled it forwards to [GroupAddPeopleActivity] instead.
 *
 * ## Lifecycle
 * The [GroupAddMemberScreenViewModelV3] is created using a factory:
 * - Factory is obtained from AppComponent
 * - ViewModel is created with [ConversationId] and [ConversationXid]
 */
class GroupAddMemberActivityV3 : ComponentActivity() {
    
    companion object {
        /**
         * Both keys are written by buildStartIntent and read in onCreate, so a rename must change
         * both uses together.
         */
        private const val EXTRA_CONVERSATION_ID = "conversation_id"
        private const val EXTRA_CONVERSATION_XID = "conversation_xid"
        
        /**
         * Builds an intent to start this activity.
         *
         * @param context Context for intent creation
         * @param conversationId The ConversationId value class
         * @param conversationXid The ConversationXid value class
         */
        fun buildStartIntent(
            context: Context,
            conversationId: ConversationId,
            conversationXid: ConversationXid
        ): Intent {
            // onCreate reads the id with getLongExtra, so conversationId.value must be stored as a
            // Long; an extra of another type would come back as the -1 default and make onCreate
            // throw.
            return Intent(context, GroupAddMemberActivityV3::class.java).apply {
                putExtra(EXTRA_CONVERSATION_ID, conversationId.value)
                putExtra(EXTRA_CONVERSATION_XID, conversationXid.value)
            }
        }
    }
    
    @Suppress("unused")
    private lateinit var analyticTracker: AnalyticTracker
    
    /**
     * ViewModel created via the factory from AppComponent.
     * Uses [ConversationId] and [ConversationXid] value classes.
     */
    lateinit var viewModel: GroupAddMemberScreenViewModelV3
    
    /**
     * Activity Result Launcher for the contact picker.
     * Registered during Activity construction.
     */
    val pickContactLauncher = registerForActivityResult(
        ActivityResultContracts.PickContact()
    ) { uri: Uri? ->
        handlePickedContactUri(uri)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // pickContactLauncher is registered during field initialisation, which runs before the
        // activity reaches STARTED, as registerForActivityResult requires.
        super.onCreate(savedInstanceState)
        
        // Initialize dependencies
        val appComponent = getAppComponent()
        // analyticTracker is assigned here but never read in this class; the share-sheet branch
        // tracks through viewModel.analyticTracker instead.
        analyticTracker = appComponent.analyticTracker
        
        // Extract arguments from intent
        val conversationId = intent.getLongExtra(EXTRA_CONVERSATION_ID, -1L).takeIf { it != -1L }
            ?: throw IllegalStateException("GroupAddMemberActivityV3 launched without conversationId - this is a programming error")
        // A missing xid or an empty string both throw. A missing id reads as -1 and throws the
        // same way, so a real id of -1 cannot be passed through this intent.
        val conversationXidString = intent.getStringExtra(EXTRA_CONVERSATION_XID)?.takeIf { it.isNotEmpty() }
            ?: throw IllegalStateException("GroupAddMemberActivityV3 launched without conversationXid - this is a programming error")
        
        // These two wrapped values feed the factory below and are also captured by the ShowQRCode
        // branch, which reopens another screen for the same conversation.
        val conversationIdValue = ConversationId(conversationId)
        val conversationXidValue = ConversationXid(conversationXidString)
        
        // ===== FEATURE FLAG CHECK =====
        // Fall back to V2 layout if feature is disabled
        if (!FeatureManager.groupInfoImprovementsAndroid.get()) {
            // Fall back to V2 Add Members screen (classic View-based)
            val fallbackIntent = GroupAddPeopleActivity.buildStartIntent(
                this,
                conversationIdValue.value.toInt()
            )
            // The fallback screen takes only an Int id. toInt keeps the low 32 bits, so an id of
            // 4_294_967_297 becomes 1. The xid is not passed on.
            startActivity(fallbackIntent)
            finish()
            // Returning here skips view-model creation and setContent, so viewModel stays
            // uninitialised. The activity finishes without showing any Compose UI.
            return
        }
        
        // Get the factory from AppComponent
        val viewModelFactory = appComponent.groupAddMemberViewModelV3Factory(
            conversationIdValue,
            conversationXidValue
        )
        // Create ViewModel with the conversation ID as the assisted param
        viewModel = viewModelFactory.create(conversationIdValue)
        
        // Edge-to-edge is enabled before the content is set, so the screen is laid out behind the
        // system bars from its first frame.
        enableEdgeToEdge()
        
        // The action collector is placed before GroupAddMemberScreenV3 in the composition, so it
        // is set up when the screen first composes.
        designKitContent {
            // Collect one-shot actions from the ViewModel
            LaunchedEffect(viewModel) {
                // The effect is keyed on viewModel, which never changes for this activity. The
                // collector therefore starts once when the content enters composition and is
                // cancelled when it leaves.
                viewModel.action.consume { action ->
                    when (action) {
                        is GroupAddMemberScreenViewModelV3.Action.Cancelled -> {
                            this@GroupAddMemberActivityV3.hideKeyboard()
                            // No result is set, so the caller sees the default RESULT_CANCELED.
                            finish()
                        }
                        is GroupAddMemberScreenViewModelV3.Action.MembersAdded -> {
                            this@GroupAddMemberActivityV3.hideKeyboard()
                            // setResult must come before finish for the caller to receive
                            // RESULT_OK.
                            setResult(RESULT_OK)
                            finish()
                        }
                        is GroupAddMemberScreenViewModelV3.Action.ShowErrorToast -> {
                            // Run on UI thread to avoid "Can't toast on a thread that has not called Looper.prepare()"
                            this@GroupAddMemberActivityV3.runOnUiThread {
                                // action.message is passed to getString, so it is treated as a
                                // string resource id, not literal text.
                                Toast.makeText(
                                    this@GroupAddMemberActivityV3,
                                    this@GroupAddMemberActivityV3.getString(action.message),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        is GroupAddMemberScreenViewModelV3.Action.CopyLink -> {
                            // The clip label comes from the share-link title resource and the clip
                            // text is the raw link from the action. The confirmation toast follows
                            // only after setPrimaryClip returns.
                            val clipboard = this@GroupAddMemberActivityV3.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText(
                                this@GroupAddMemberActivityV3.getString(R.string.group_admin_share_link_title),
                                action.link,
                            )
                            clipboard.setPrimaryClip(clip)
                            // Run on UI thread to avoid "Can't toast on a thread that has not called Looper.prepare()"
                            this@GroupAddMemberActivityV3.runOnUiThread {
                                Toast.makeText(
                                    this@GroupAddMemberActivityV3,
                                    this@GroupAddMemberActivityV3.getString(R.string.link_copied),
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                        }
                        is GroupAddMemberScreenViewModelV3.Action.ShowShareSheet -> {
                            // Track share sheet show event (Message with Share Link).
                            viewModel.analyticTracker.track(
                                AnalyticSchema.ShareSheet.Show(
                                    shareSheetSource = AnalyticSchema.Properties.ShareSheetSource.GROUP_ADD_MEMBERS,
                                    shareSheetAttachment = AnalyticSchema.Properties.ShareSheetAttachment.MESSAGE_WITH_SHARE_LINK,
                                )
                            )
                            // A text/plain ACTION_SEND carries the link as EXTRA_TEXT. Wrapping it
                            // in createChooser shows the system picker each time instead of
                            // reusing a remembered default app.
                            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                                putExtra(Intent.EXTRA_TEXT, action.link)
                                type = "text/plain"
                            }
                            val shareIntent = Intent.createChooser(sendIntent, this@GroupAddMemberActivityV3.getString(R.string.share_link))
                            startActivity(shareIntent)
                        }
                        is GroupAddMemberScreenViewModelV3.Action.ShowQRCode -> {
                            // This reuses the id and xid captured in onCreate, not values carried
                            // by the action.
                            val intent = GroupShareLinkActivityV3.buildStartIntent(
                                this@GroupAddMemberActivityV3, conversationIdValue, conversationXidValue
                            )
                            startActivity(intent)
                        }
                        is GroupAddMemberScreenViewModelV3.Action.OpenAppSettings -> {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                // The package: URI opens the system app-details page for the named
                                // package, where the user can change this app's permissions.
                                data = Uri.parse("package:co.prisator.marcopolo")
                            }
                            startActivity(intent)
                        }
                        is GroupAddMemberScreenViewModelV3.Action.ShowSystemContactPicker -> {
                            // Launch system contact picker
                            try {
                                // The PickContact contract takes no input, so null is passed. If
                                // launching throws, for example because no app handles the pick
                                // intent, the exception is caught and a long toast is shown
                                // instead.
                                pickContactLauncher.launch(null)
                            } catch (e: Exception) {
                                this@GroupAddMemberActivityV3.runOnUiThread {
                                    Toast.makeText(
                                        this@GroupAddMemberActivityV3,
                                        this@GroupAddMemberActivityV3.getString(R.string.no_contact_app_available),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
                        is GroupAddMemberScreenViewModelV3.Action.ShowContactSelected -> {
                            // Show temporary confirmation
                            this@GroupAddMemberActivityV3.runOnUiThread {
                                // The format resource receives two arguments in this order: the
                                // contact name, then the phone number.
                                Toast.makeText(
                                    this@GroupAddMemberActivityV3,
                                    this@GroupAddMemberActivityV3.getString(
                                        R.string.contact_selected_format,
                                        action.name,
                                        action.phoneNumber
                                    ),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        is GroupAddMemberScreenViewModelV3.Action.ShowContactPermissionFallback -> {
                            // Show dialog with option to open settings instead
                            this@GroupAddMemberActivityV3.runOnUiThread {
                                // The positive button opens the same app-details settings page as
                                // the OpenAppSettings branch. The negative button only dismisses
                                // the dialog, so nothing else happens.
                                AlertDialog.Builder(this@GroupAddMemberActivityV3)
                                    .setTitle(this@GroupAddMemberActivityV3.getString(R.string.contact_access_needed_title))
                                    .setMessage(this@GroupAddMemberActivityV3.getString(R.string.contact_access_needed_message))
                                    .setPositiveButton(this@GroupAddMemberActivityV3.getString(R.string.open_settings)) { _, _ ->
                                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                            data = Uri.parse("package:co.prisator.marcopolo")
                                        }
                                        this@GroupAddMemberActivityV3.startActivity(intent)
                                    }
                                    .setNegativeButton(this@GroupAddMemberActivityV3.getString(R.string.cancel)) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .show()
                            }
                        }
                    }
                }
            }

            // This is the only UI set in the activity. All navigation and side effects go through
            // the action branches above, not through callbacks passed to the screen.
            GroupAddMemberScreenV3(
                viewModel = viewModel,
            )
        }
    }
    
    /**
     * This is called from the pickContactLauncher callback. A null URI means the picker closed
     * without a choice, so nothing reaches the view model. Because the picker can only be launched
     * from the Compose branch, viewModel is already initialised whenever this runs.
     */
    private fun handlePickedContactUri(uri: Uri?) {
        if (uri == null) return
        
        // Delegate to ViewModel for parsing and action emission
        viewModel.processContactPickerResult(uri)
    }
}
