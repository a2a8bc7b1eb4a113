/*
 * Shows the first-run welcome screen: a swipeable carousel with tab indicators, a get-started
 * button and, on Android 13 and later, a notification permission prompt. Each swipe reports the
 * card shown and records the furthest page reached. Pressing the button or the root layout marks
 * get-started as pressed, sends that furthest page to analytics and hands control to the
 * first-user-experience flow. The view binding lives from onViewCreated to onDestroyView, and each
 * resume reports the sign-in and recruiting-location analytics.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NotificationManagerCompat
import androidx.viewpager2.widget.ViewPager2
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.RecruitingLocation
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.StayInTouchWelcomeFragmentBinding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.features.Experiment
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.notifications.createChannels
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.PrivateConnectionsCarouselPagerAdapter

@StabilityInferred(parameters = 0)
class StayInTouchWelcomeFragment : FirstUserExperienceFragment(R.layout.stay_in_touch_welcome_fragment) {

    /**
     * Resolved from the app component on first access and then cached for the fragment's lifetime;
     * the same holds for pushPermAnalytics below.
     */
    private val getStartedAnalytics: AnalyticSchema.GetStarted by lazy {
        requireAppComponent().getStartedAnalytics
    }

    private val pushPermAnalytics: AnalyticSchema.PushPerm by lazy {
        requireAppComponent().pushPermAnalytics
    }

    /**
     * Non-null only between onViewCreated and onDestroyView; the safe calls below do nothing while
     * it is null.
     */
    private var _binding: StayInTouchWelcomeFragmentBinding? = null
    private lateinit var _viewModel: StayInTouchWelcomeViewModel

    /**
     * Highest carousel position selected so far, starting at 0. It only grows and is reported when
     * get-started is pressed.
     */
    private var carouselMaxPage: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = StayInTouchWelcomeFragmentBinding.bind(view)
        _viewModel = StayInTouchWelcomeViewModel()

        // The view model holds only a resource ID, so it is turned into text here.
        _binding?.stayInTouchWelcomeFragmentButton?.setText(getString(_viewModel.buttonText))

        // A tap anywhere on the root layout counts the same as pressing the button.
        _binding?.stayInTouchWelcomeFragmentRootLayout?.setOnClickListener {
            getStartedPressed()
        }

        _binding?.stayInTouchWelcomeFragmentButton?.setOnClickListener {
            getStartedPressed()
        }

        // Only DEV builds get this long-press shortcut. It sets the get-started flag and opens the
        // debug menu, skipping the analytics call and didFinishWelcome.
        if (MPApplication.getInstance().environment!!.buildFlavor == BuildFlavor.DEV) {
            _binding?.stayInTouchWelcomeFragmentButton?.setOnLongClickListener { v ->
                MPApplication.getInstance().setGetStartedPressed(true)
                requireFuxFlow().showDevDebugMenu()
                // Returning true consumes the long press, so no ordinary click follows it.
                true
            }
        }

        // ViewPager+TabLayout
        val pagerAdapter = PrivateConnectionsCarouselPagerAdapter(this)
        _binding?.let { binding ->
            binding.viewPager2.adapter = pagerAdapter
            // The tab callback configures nothing, so the tabs act only as page indicators.
            TabLayoutMediator(binding.tabLayout, binding.viewPager2) { tab, position ->
            }.attach()

            // Each selected page goes to didSwipeTo, which logs the card and updates
            // carouselMaxPage.
            binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    didSwipeTo(position)
                }
            })
        }

        // Below Android 13 this whole block is skipped: no permission is requested and no channels
        // are created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                createChannels(requireContext(), getNotificationManager())
            } else {
                // Channels are created only when POST_NOTIFICATIONS is granted, but the answer is
                // reported to analytics either way.
                val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                    if (isGranted) {
                        pushPermAnalytics.on()
                        createChannels(requireContext(), getNotificationManager())
                    }
                    else {
                        pushPermAnalytics.off()
                    }
                }
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                // Reported right after the prompt is launched, before the user's answer reaches
                // the callback above.
                pushPermAnalytics.ask()
            }
        }
    }

    private fun didSwipeTo(position: Int) {
        // Positions outside 0 to 2 report no card but can still raise carouselMaxPage.
        when (position) {
            0 -> getStartedAnalytics.cardShow(AnalyticSchema.Properties.GetStartedCard.PRIVATE_WAY)
            1 -> getStartedAnalytics.cardShow(AnalyticSchema.Properties.GetStartedCard.SEND_VIDEO)
            2 -> getStartedAnalytics.cardShow(AnalyticSchema.Properties.GetStartedCard.BE_AUTHENTIC)
        }

        // Example: swiping to 1, then 2, then back to 1 leaves carouselMaxPage at 2.
        if (position > carouselMaxPage) {
            carouselMaxPage = position
        }
    }

    override val uiMode: UiMode

        get() = UiMode.SPLASH

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen reports both events again.
        Analytics.instance!!.signinGetStarted(Analytics.WelcomeScreenVariant.PrivateConnectAB)
        Experiment.reportRecruitingLocation(RecruitingLocation.GET_STARTED, ApplicationIntf.experimentManager()!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    /**
     * Shared by both click handlers. It sets the pressed flag, logs the furthest page, then lets
     * the flow leave the welcome screen.
     */
    private fun getStartedPressed() {
        MPApplication.getInstance().setGetStartedPressed(true)
        getStartedAnalytics.next(carouselMaxPage)
        requireFuxFlow().didFinishWelcome()
    }

    /**
     * Returns the system [NotificationManager].
     *
     * @return The system [NotificationManager].
     */
    private fun getNotificationManager(): NotificationManager {
        return requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}
