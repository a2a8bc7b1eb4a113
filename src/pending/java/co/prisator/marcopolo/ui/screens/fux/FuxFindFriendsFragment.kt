/*
 * First-user-experience screen that asks for contacts access before suggesting friends.
 * onCreateView records a new-user login and inflates the Default binding. onViewCreated picks the
 * connections message and privacy text based on contacts permission and the registered-contacts
 * count. Next goes through the generated permission dispatcher. A grant loads contacts through the
 * fux flow and a denial skips suggested friends. The binding exists only between onCreateView and
 * onDestroyView.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.Manifest
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SFSkipReason
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.FuxFindFriendsDefaultBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.StringUtils
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class FuxFindFriendsFragment : FirstUserExperienceFragment() {
    /**
     * Lets the fragment reach its views through one abstract shape. Default, the only subclass
     * here, supplies no systemUiVisibility and no userCell.
     */
    @StabilityInferred(parameters = 1)
    sealed class ViewBinding {
        abstract val root: View
        abstract val privacyTextView: TextView
        abstract val headerTextView: TextView
        abstract val connectionsMessageTextView: TextView
        abstract val nextButton: Button
        abstract val systemUiVisibility: Int?
        abstract val userCell: FuxFindFriendsUserCell?

        @StabilityInferred(parameters = 0)
        class Default(inflater: LayoutInflater, parent: ViewGroup?) : ViewBinding() {
            // Not attached to the parent, because onCreateView returns the root for the fragment
            // to attach.
            val binding = FuxFindFriendsDefaultBinding.inflate(inflater, parent, false)

            override val root: LinearLayout
                get() = binding.root
            override val privacyTextView: TextView
                get() = binding.findFriendsActivityPrivacy
            override val headerTextView: TextView
                get() = binding.findFriendsActivityHeader
            override val connectionsMessageTextView: TextView
                get() = binding.findFriendsActivityMsg
            override val nextButton: Button
                get() = binding.findFriendsActivityNext
            override val systemUiVisibility: Int? = null
            override val userCell: FuxFindFriendsUserCell?
                get() = null
        }
    }

    /**
     * Null outside the view lifecycle, which is why every access uses a safe call.
     */
    private var _binding: ViewBinding? = null

    private val _findFriendsOptInAnalytics: AnalyticSchema.FfOptIn by lazy { AnalyticSchema.FfOptIn() }

    override public val uiMode: UiMode = UiMode.FIRST_UX

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs each time the view is created, not once per fragment instance.
        ApplicationIntf.getUserManager()!!.didLoginAsNewUser()
        _binding = ViewBinding.Default(inflater, parent)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!PermissionsUtils.hasContactPermissions()) {
            _binding?.connectionsMessageTextView?.setText(
                R.string.fux_find_friends_invited_contacts_permission_denied,
            )
        } else {
            // One is subtracted from the query result. For example, a count of 3 gives 2 and the
            // multi message with "2", 2 gives the single message, and 1 or 0 gives the none
            // message.
            val registeredCount = registeredContactsCount - 1
            _binding?.connectionsMessageTextView?.text =
                if (registeredCount == 1L) {
                    getString(R.string.fux_find_friends_invited_contacts_single)
                } else if (registeredCount > 1L) {
                    getString(
                        R.string.fux_find_friends_invited_contacts_multi,
                        registeredCount.toString(),
                    )
                } else {
                    getString(R.string.fux_find_friends_invited_contacts_none)
                }
        }

        // The permission is checked a second time here, and the privacy notice is shown only while
        // contacts access is missing.
        if (!PermissionsUtils.hasContactPermissions()) {
            val privacy = getString(R.string.signup_privacy_policy)
            // The policy label is put into the sentence first, so clickifyTextView can find that
            // same substring and attach the link to it.
            _binding?.privacyTextView?.text = getString(R.string.sftr_fux_find_friends_privacy, privacy)
            val link = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    requireFuxFlow().showPrivacyPolicy()
                }

                override fun updateDrawState(textPain: TextPaint) {
                    super.updateDrawState(textPain)
                    // The link is drawn without the default underline.
                    textPain.isUnderlineText = false
                }
            }
            _binding?.privacyTextView?.let { StringUtils.clickifyTextView(it, link, privacy) }
            _binding?.privacyTextView?.visibility = View.VISIBLE
        } else {
            _binding?.privacyTextView?.visibility = View.GONE
        }

        _binding?.nextButton?.setOnClickListener { v ->
            log.info("Action: Next button pressed")
            // Disabled before the permission flow starts, so repeated taps cannot start a second
            // request. Nothing in this fragment enables it again.
            v.isEnabled = false
            handleNextWithPermissionCheck()
            _findFriendsOptInAnalytics.next()
        }
    }

    override fun onResume() {
        super.onResume()

        // Only applied when the binding provides a value. Default returns null, so the window
        // flags stay unchanged.
        _binding?.systemUiVisibility?.let {
            requireActivity().window.decorView.systemUiVisibility = it
        }
        // Reports the raw registered count, not the reduced one used for the message, converted to
        // Int.
        _findFriendsOptInAnalytics.show(
            isInvited,
            registeredContactsCount.toInt(),
            PermissionsUtils.hasCameraPermissions(),
            PermissionsUtils.hasMicPermissions(),
            true,
            PermissionsUtils.hasContactPermissions(),
        )
    }

    override fun onDestroyView() {
        // The binding is released before super so no view references outlive the view.
        _binding = null
        super.onDestroyView()
    }

    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    @MainThread
    fun handleNext() {
        PlatformUtils.AssertMainThread()
        // Only reached once READ_CONTACTS is held, either directly or after a granted request.
        PermissionsUtils.updateContactPermissionStatusIfNecessary()
        requireFuxFlow().loadContacts()
    }

    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    fun showDeniedForContacts() {
        log.debug("Contacts Permissions Denied.")
        // A denial ends this step by skipping suggested friends with NO_CONTACTS_PERMISSION.
        requireFuxFlow().skipSuggestedFriends(SFSkipReason.NO_CONTACTS_PERMISSION)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the dispatcher's two-argument overload, which routes by request code.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private val isInvited: Boolean
        get() = ApplicationIntf.getUserManager()?.getInviterID() != null

    /**
     * Each read runs the query again and waits for its result. onViewCreated and onResume
     * therefore each query separately.
     */
    private val registeredContactsCount: Long
        get() = User.countRegisteredContactsOrInConversation().getSynchronouslyOnMain()
}
