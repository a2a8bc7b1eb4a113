/*
 * Hosts the notification preferences screen as Compose content inside a fragment and turns the
 * view model's one-off actions into platform UI. The view model comes from a custom factory that
 * rebuilds its inputs from the fragment arguments, which newInstance fills with enum ordinals.
 * Once the view exists, the fragment consumes the action stream to show alerts, open the system
 * notification settings, show a delay picker or navigate back. Picker changes go straight back to
 * the view model.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.common.utils.consume
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.utils.MultiItemDialogListener
import co.prisator.marcopolo.utils.showAlert
import co.prisator.marcopolo.utils.showMultiItemDialog

class NotificationPreferencesCenterFragment : Fragment() {
    private val viewModel: NotificationPreferencesCenterViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (!modelClass.isAssignableFrom(NotificationPreferencesCenterViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }

                // Enums are stored by ordinal; fall back to a serialized value when no ordinal is present
                val arguments = requireArguments()
                // The ordinal is read first, with -1 meaning the key is absent, and
                // getSerializable is the fallback; for example, ordinal 2 selects the third
                // declared constant. A referrer is required, because casting a missing value to
                // this non-null type fails.
                val referrer = arguments.getInt(REFERRER_EXTRA, -1).takeIf { index -> index != -1 }
                    ?.let { index -> AnalyticSchema.Properties.NotificationPreferenceCenterReferrer::class.java.enumConstants?.get(index) }
                    ?: arguments.getSerializable(REFERRER_EXTRA) as AnalyticSchema.Properties.NotificationPreferenceCenterReferrer
                // Unlike the referrer, the section may be absent: when neither form was written,
                // as when newInstance gets no section, the nullable cast yields null.
                val highlightedSection = arguments.getInt(HIGHLIGHTED_SECTION_EXTRA, -1).takeIf { index -> index != -1 }
                    ?.let { index -> NotificationPreferencesCenter.Section::class.java.enumConstants?.get(index) }
                    ?: arguments.getSerializable(HIGHLIGHTED_SECTION_EXTRA) as NotificationPreferencesCenter.Section?

                val objectGraph = MPApplication.getInstance().appComponent
                // The unchecked cast holds because the check above guarantees the view model type
                // is assignable to T.
                return objectGraph.notificationPreferencesCenterViewModel(referrer, highlightedSection) as T
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Disposing with the view tree lifecycle ties the composition to the fragment's view,
            // not the fragment, so it is torn down whenever the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                NotificationPreferencesCenterScreen(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeAction()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning from the system settings screen opened below
        // notifies the view model again.
        viewModel.onStart()
    }

    private fun observeAction() = consume(viewModel.action) { action ->
        when (action) {
            is NotificationPreferencesCenterViewModel.Action.ShowAlert -> showAlert(action.data)
            NotificationPreferencesCenterViewModel.Action.ShowSystemNotificationSettings -> showSystemNotificationSettings()
            NotificationPreferencesCenterViewModel.Action.ShowDoNotDisturbDelayDialog -> showDoNotDisturbDelayDialog()
            NotificationPreferencesCenterViewModel.Action.NavigateBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun showSystemNotificationSettings() {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        startActivity(intent)
    }

    private fun showDoNotDisturbDelayDialog() {
        // If the host is not an AppCompatActivity, no dialog is shown and the request is dropped.
        val activity = requireActivity() as? AppCompatActivity ?: return
        val title = getString(R.string.user_settings_do_not_disturb_title)
        val options = resources.getStringArray(R.array.user_settings_do_not_disturb_options)

        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .showMultiItemDialog(activity, options, -1, null, getString(R.string.cancel), false, object : MultiItemDialogListener {
                override fun onOk(index: Int) = Unit
                override fun onCancel() = Unit
                // Only onChanged forwards the choice, and OK and cancel do nothing, so each
                // selection applies at once; the index is a position in the options array.
                override fun onChanged(index: Int) {
                    viewModel.onDoNotDisturbDelayDialogChanged(index)
                }
            })
    }

    companion object {
        private const val REFERRER_EXTRA = "REFERRER"
        private const val HIGHLIGHTED_SECTION_EXTRA = "HIGHLIGHTED_SECTION"

        /**
         * This returns an arguments Bundle, not a fragment. Enums are stored as ordinals, so
         * reordering their constants changes what saved bundles decode to, and the section key is
         * left out when the section is null.
         */
        fun newInstance(
            referrer: AnalyticSchema.Properties.NotificationPreferenceCenterReferrer,
            highlightedSection: NotificationPreferencesCenter.Section? = null,
        ): Bundle {
            return Bundle().apply {
                putInt(REFERRER_EXTRA, referrer.ordinal)
                highlightedSection?.let { putInt(HIGHLIGHTED_SECTION_EXTRA, it.ordinal) }
            }
        }
    }
}
