/*
 * Shows the album privacy screen. It builds its view model from three repositories through a
 * custom factory and copies the view model's check-mark visibilities onto two images. It forwards
 * row and button clicks to the view model, and turns the view model's one-off events into calls on
 * a NavigationFlow taken from the parent fragment or activity. The flow is held only between
 * attach and detach, and the binding only between view creation and view destruction.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings.albumprivacy.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsAlbumPrivacyFragmentBinding
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepository
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmlite

@StabilityInferred(parameters = 0)
class SecondsAlbumPrivacyFragment : Fragment(R.layout.seconds_album_privacy_fragment) {
    /**
     * The factory runs only when the view model is first needed, so the three repositories are
     * created once per view model instance, not once per view.
     */
    private val viewModel by viewModels<SecondsAlbumPrivacyViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Rejects any requested class that this view model cannot be assigned to, so the
                // unchecked cast below cannot return the wrong type.
                if (!modelClass.isAssignableFrom(SecondsAlbumPrivacyViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }

                return SecondsAlbumPrivacyViewModel(
                    SecondsSettingsRepository(),
                    SecondsSubscriberRepository(),
                    UserRepositoryOrmlite()
                ) as T
            }
        }
    }

    private var _binding: SecondsAlbumPrivacyFragmentBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, so binding must only be used
     * inside the view lifecycle.
     */
    private val binding: SecondsAlbumPrivacyFragmentBinding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host is either the parent fragment or the activity
        val navHost = this.parentFragment as? NavHost ?: this.context as? NavHost
        // The parent fragment is checked first, so a parent implementing NavHost takes precedence
        // over the activity.
        PlatformUtils.Assert(navHost != null) { "${this.context} must implement ${NavHost::class.simpleName}" }
        // If the assert does not stop execution, the !! still throws when neither parent nor
        // activity is a NavHost.
        navigationFlow = navHost!!.secondsAlbumPrivacyNavigationFlow
    }

    private var navigationFlow: NavigationFlow? = null

    override fun onDetach() {
        super.onDetach()
        // After detach, every navigationFlow?. call in the event handler does nothing.
        navigationFlow = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = SecondsAlbumPrivacyFragmentBinding.bind(view)

        // Each view entity sets both check images together, so the two marks always reflect the
        // same state.
        observe(viewModel.viewEntity) { viewEntity ->
            binding.imageCheckEveryoneIKnow.visibility = viewEntity.imageCheckEveryoneVisibility
            binding.imageCheckOnlyCertainPeople.visibility = viewEntity.imageCheckOnlyCertainPeopleVisibility
        }

        consume(viewModel.event) { events ->
            when (events) {
                SecondsAlbumPrivacyEvents.OpenContacts -> {
                    navigationFlow?.onSecondsAlbumPrivacyOpenContacts()
                }
                SecondsAlbumPrivacyEvents.OpenImmutableSubscriberList -> {
                    navigationFlow?.onSecondsViewEveryoneIKnowClicked()
                }
                SecondsAlbumPrivacyEvents.LearnMore -> navigationFlow?.onSecondsAlbumPrivacyLearnMoreClicked()
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            // Going through the dispatcher runs any registered back callbacks, as the system back
            // button would.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.learnMoreButton.setOnClickListener { viewModel.onLearnMoreClicked() }
        binding.layoutEveryoneIKnow.setOnClickListener { viewModel.onEveryoneIKnowClicked() }
        binding.viewEveryoneIKnowButton.setOnClickListener { viewModel.onViewEveryoneIKnowClicked() }
        binding.layoutOnlyCertainPeople.setOnClickListener { viewModel.onOnlyCertainPeopleClicked() }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Implemented by whichever parent fragment or activity hosts this screen.
     */
    interface NavHost {
        val secondsAlbumPrivacyNavigationFlow: NavigationFlow
    }

    interface NavigationFlow {
        fun onSecondsAlbumPrivacyOpenContacts()
        fun onSecondsViewEveryoneIKnowClicked()
        fun onSecondsAlbumPrivacyLearnMoreClicked()
    }
}
