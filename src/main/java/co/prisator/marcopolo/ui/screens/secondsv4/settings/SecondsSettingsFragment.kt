/*
 * Runs the Seconds settings screen. Four switches mirror nullable flags from
 * SecondsSettingsViewModel. Taps on rows and switches go either to the view model or to the
 * NavigationFlow, which onAttach takes from the hosting fragment or activity. The view model sends
 * commands back that request storage permission, show an error toast or share a link. Storage
 * permission goes through PermissionsDispatcher: a command starts the generated check,
 * onRequestPermissionsResult feeds the answer back, and the annotated methods report the outcome
 * and untick the auto-save switch.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings

import android.Manifest
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import co.prisator.common.fragment.BaseFragment
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.datalayer.seconds.data.AlbumPrivacy
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SecondsSettingsFragmentBinding
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.promptOpenPermissionSettings
import co.prisator.marcopolo.utils.submitPermissionAnalytics
import kotlinx.coroutines.flow.Flow
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class SecondsSettingsFragment : BaseFragment() {

    /**
     * Implemented by the parent fragment or the activity, and onAttach checks them in that order.
     */
    interface NavHost {
        val secondsSettingsNavigationFlow: NavigationFlow
    }

    interface NavigationFlow {
        fun onSecondsSettingsPrivacyClicked()
        fun onSecondsSettingsShareALinkClicked(shareLink: String)
        fun onSecondsSettingsFeedbackClicked(title: String, initialText: String)
        fun onSecondsSettingsFAQClicked()
    }

    /**
     * Turns album privacy into the text shown under the privacy row.
     */
    interface PrivacyModeViewEntity {
        fun privacySettingText(resources: Resources): String

        object ShareWithEveryone : PrivacyModeViewEntity {
            override fun privacySettingText(resources: Resources): String {
                return resources.getString(R.string.seconds_sharing_model_settings_privacy_all_contacts)
            }
        }

        class ShareWithCertainPeople(
            private val count: Int
        ) : PrivacyModeViewEntity {
            /**
             * count both picks the plural form and fills its placeholder, so 3 gives the plural
             * text for three people with 3 inserted.
             */
            override fun privacySettingText(resources: Resources): String {
                return resources.getQuantityString(
                    R.plurals.seconds_sharing_model_settings_privacy_exclusive,
                    count,
                    count
                )
            }
        }

        companion object {
            /**
             * AUTO_ADD_ALL_KNOWN maps to ShareWithEveryone and SELECTED uses peopleCount. Any
             * other value shows the certain-people text with 0, so SELECTED with 3 people yields
             * ShareWithCertainPeople(3).
             */
            fun fromAlbumPrivacy(albumPrivacy: AlbumPrivacy, peopleCount: Int): PrivacyModeViewEntity {
                return when (albumPrivacy) {
                    AlbumPrivacy.AUTO_ADD_ALL_KNOWN -> ShareWithEveryone
                    AlbumPrivacy.SELECTED -> ShareWithCertainPeople(peopleCount)
                    else -> ShareWithCertainPeople(0)
                }
            }
        }
    }

    private var _binding: SecondsSettingsFragmentBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val viewModel: SecondsSettingsViewModel by viewModels { SecondsSettingsViewModelFactory(this) }
    /**
     * Null before onAttach and after onDetach, so the click handlers call it with ?. and then do
     * nothing.
     */
    private var navigationFlow: NavigationFlow? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that is a NavHost wins over the activity.
        val navHost = (parentFragment as? NavHost) ?: this.context as? NavHost
        // If neither host implements NavHost, the !! on the next line throws when the assertion
        // lets execution continue.
        PlatformUtils.Assert(navHost != null) { "${this.context} must implement ${NavHost::class.simpleName}" }
        navigationFlow = navHost!!.secondsSettingsNavigationFlow
    }

    override fun onDetach() {
        super.onDetach()
        navigationFlow = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SecondsSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initClickListeners()

        binding.switchShowSecondsHomeFAB.observeSetting(viewModel.showHomeFab)
        binding.switchAutoSave.observeSetting(viewModel.isAutoSaveEnabled)
        binding.switchNotifyWhenFriendRecordedSecond.observeSetting(viewModel.notifyWhenFriendRecordedEnabled)
        binding.switchNotifyWhenFriendWatchedSecond.observeSetting(viewModel.notifyWhenFriendWatchedEnabled)
        // Each emission re-renders the text through privacySettingText with this fragment's
        // resources.
        observe(viewModel.privacyModeViewEntity) { binding.textEveryoneCanView.text = it.privacySettingText(resources) }
        observe(viewModel.isPinShortcutSupported) { supported -> binding.layoutPinSeconds.visibility = if (supported) View.VISIBLE else View.GONE }

        // AskStoragePermission calls the generated check. It runs onStoragePermissionGranted at
        // once if the permission is held and otherwise asks the user, with the answer returning
        // through onRequestPermissionsResult.
        consume(viewModel.command) { command ->
            when (command) {
                is SecondsSettingsViewModel.SecondsSettingsCommand.AskStoragePermission ->
                    onStoragePermissionGrantedWithPermissionCheck()
                is SecondsSettingsViewModel.SecondsSettingsCommand.ShowConnectionErrorToast ->
                    Toast(requireActivity()).makeText(layoutInflater, getString(command.textRes), Toast.LENGTH_LONG).show()
                is SecondsSettingsViewModel.SecondsSettingsCommand.ShareALink ->
                    navigationFlow?.onSecondsSettingsShareALinkClicked(command.url)
            }
        }
        // Runs after the observers and the command handler are registered.
        viewModel.onViewCreated()
    }

    /**
     * A null flag means the value is not known yet: the switch is disabled and keeps its previous
     * checked state. A value enables the switch and sets its check, so false unticks it.
     */
    private fun SwitchCompat.observeSetting(isSettingEnabledFlow: Flow<Boolean?>) {
        observe(isSettingEnabledFlow) { isChecked ->
            if (isChecked == null) {
                isEnabled = false
            } else {
                isEnabled = true
                this.isChecked = isChecked
            }
        }
    }

    private fun initClickListeners() {
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        binding.layoutPrivacy.setOnClickListener { navigationFlow?.onSecondsSettingsPrivacyClicked() }
        binding.layoutShareLink.setOnClickListener { viewModel.onShareLinkClicked() }
        // Reports the tap to the view model first, then navigates.
        binding.layoutSecondsFAQ.setOnClickListener {
            viewModel.onSecondsFAQClicked()
            navigationFlow?.onSecondsSettingsFAQClicked()
        }

        // The switches only report taps; the checked state they then show comes from the view
        // model's flags through observeSetting.
        binding.switchShowSecondsHomeFAB.setOnClickListener { viewModel.onShowSecondsHomeFABClicked() }
        binding.switchNotifyWhenFriendRecordedSecond.setOnClickListener { viewModel.onNotifyWhenFriendRecordedClicked() }
        binding.switchNotifyWhenFriendWatchedSecond.setOnClickListener { viewModel.onNotifyWhenFriendWatchedClicked() }
        binding.switchAutoSave.setOnClickListener { viewModel.onAutoSaveClicked() }

        binding.layoutFeedback.setOnClickListener {
            navigationFlow?.onSecondsSettingsFeedbackClicked(
                title = getString(R.string.seconds_settings_provide_feedback),
                initialText = getString(R.string.seconds_settings_seconds_feedback)
            )
        }

        binding.layoutPinSeconds.setOnClickListener { viewModel.onCreatePinShortcutClicked() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding along with the destroyed view; binding throws until the next
        // onCreateView.
        _binding = null
    }

    private fun resetScroll() {
        // Called from onResume, so the screen returns to the top on each resume.
        binding.scrollView.scrollY = 0
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Records the permission results for analytics, then passes them to the
        // PermissionsDispatcher-generated handler, which calls the matching annotated method
        // below.
        submitPermissionAnalytics(permissions, grantResults, AnalyticSchema.Properties.PermissionRequestSource.SECONDS_SETTINGS)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onStoragePermissionsDenied() {
        // The tap already flipped the switch on, and the effective value stays false, so no
        // emission turns it back off.
        binding.switchAutoSave.isChecked = false
        viewModel.onStoragePermissionDenied()
    }

    /**
     * Because of maxSdkVersion 29, on newer Android versions the generated check calls this method
     * directly without asking.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = 29)
    fun onStoragePermissionGranted() {
        viewModel.onStoragePermissionGranted()
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    internal fun onWriteExternalNeverAskAgain() {
        // Unticks the switch as the denied path does, then offers to open the permission settings
        // because the system will no longer show the request.
        binding.switchAutoSave.isChecked = false
        promptOpenPermissionSettings(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onResume() {
        super.onResume()
        resetScroll()
    }

    override val uiMode: UiMode get() = UiMode.SECONDS
}
