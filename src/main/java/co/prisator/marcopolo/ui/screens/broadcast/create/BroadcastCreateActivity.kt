/*
 * Runs a broadcast creation flow made of three steps (intro, get started and audience pick) whose
 * panels, buttons and join-demo entry are shown or hidden by view model flags bound to the views.
 * The starting step comes from an enum ordinal in the intent, which buildStartIntent writes and
 * the view model factory reads back. Each step's button logs analytics and then moves the view
 * model to the next configuration. Picking an audience opens the topics screen with request code
 * 48, and a non-OK result from it is passed back to this activity's caller. The join-demo path
 * shows a bottom sheet whose action ends the flow with result code 2.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import android.view.View
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastCreateActivityBinding
import co.prisator.marcopolo.databinding.BroadcastCreateAudiencePickBinding
import co.prisator.marcopolo.databinding.BroadcastCreateGetStartedBinding
import co.prisator.marcopolo.databinding.BroadcastIntroViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastBottomSheetViewDelegate
import co.prisator.marcopolo.ui.screens.broadcast.create.topics.BroadcastTopicsActivity
import co.prisator.marcopolo.ui.screens.broadcast.create.topics.getTopicsV2FFlist
import co.prisator.marcopolo.ui.screens.broadcast.create.topics.getTopicsV2ImpactList
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastDemoBottomSheet
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.pass

class BroadcastCreateActivity : BaseNotificationActionBarActivity() {
    private lateinit var binding: BroadcastCreateActivityBinding
    private lateinit var sourceOfInteraction: SenderSourceOfInteraction
    private lateinit var analytics: BroadcastAnalytics

    /**
     * The configuration is resolved from the intent: a present extra is turned back into an enum
     * constant by ordinal, a stored -1 becomes null, and a missing extra means GET_STARTED. For
     * example, buildStartIntent called with configuration = null writes no extra, so the view
     * model still starts at GET_STARTED.
     */
    private val viewModel: BroadcastCreateViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Only BroadcastCreateViewModel can be built; a request for any other class falls
                // through to the exception below.
                if (modelClass.isAssignableFrom(BroadcastCreateViewModel::class.java)) {
                    return BroadcastCreateViewModel(
                        ResourceProvider(this@BroadcastCreateActivity),
                        if (intent.hasExtra(CREATE_CONFIGURATION)) {
                            // -1 marks a missing extra
                            intent.getIntExtra(CREATE_CONFIGURATION, -1).takeIf { it != -1 }
                                ?.let { BroadcastCreateConfiguration::class.java.enumConstants?.get(it) }
                        } else {
                            BroadcastCreateConfiguration.GET_STARTED
                        }
                    ) as T
                }
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }

    override val uiMode: UiMode
        get() = UiMode.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.setActionBarVisible(this, false)

        binding = BroadcastCreateActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model decides whether a back press only steps back inside the flow or leaves
        // it; the activity finishes only when handleBackPress returns true.
        addOnBackPressedCallback {
            if (viewModel.handleBackPress()) {
                finish()
            }
        }

        // -1 marks a missing extra
        sourceOfInteraction = intent.getIntExtra(SOURCE_OF_INTERACTION, -1).takeIf { it != -1 }
            ?.let { SenderSourceOfInteraction::class.java.enumConstants?.get(it) }!!
        analytics = BroadcastAnalytics()

        // startShow is logged here only when the flow opens directly on get started; when it opens
        // on the intro, the intro button logs it instead.
        if (viewModel.configuration == BroadcastCreateConfiguration.GET_STARTED) {
            analytics.startShow(sourceOfInteraction)
        }

        configureClickListeners()
        configureObservables()
        configureIntro()
        configureGetStarted()
        configureAudiencePick()
    }

    private val joinDemo: FrameLayout
        get() = binding.joinADemo.root

    private val closeButton: ImageButton
        get() = binding.closeButton

    private val backButton: ImageButton
        get() = binding.backButton

    private val introViewBinding: BroadcastIntroViewBinding
        get() = binding.introLayout

    private val getStartedBinding: BroadcastCreateGetStartedBinding
        get() = binding.getStartedLayout

    private val audiencePickBinding: BroadcastCreateAudiencePickBinding
        get() = binding.audiencePick

    private fun configureClickListeners() {
        // Progress stays on screen until one of the two callbacks hides it, and on success the
        // demo bottom sheet follows.
        joinDemo.setOnClickListener {
            val joinDemoPropertyScreen = viewModel.getJoinDemoPropertyScreen()
            analytics.onboardJoinDemo(joinDemoPropertyScreen, sourceOfInteraction)
            showProgress(R.string.conversation_fragment_broadcast_joining)
            viewModel.joinDemoSharecast(onSuccess = {
                hideProgress()

                showJoinDemoBottomSheet()
            }, onFailure = { _ ->
                hideProgress()

                Toast(this).makeTextMultiLine(
                    layoutInflater,
                    getString(R.string.broadcast_join_demo_error),
                    getString(R.string.error_please_try_again)
                ).show()
            })
        }
        // Sending the tap through the dispatcher runs the same callback registered in onCreate, so
        // both kinds of back go through handleBackPress.
        backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        closeButton.setOnClickListener {
            cancel() // mark as canceled and finish
        }
    }

    /**
     * Each flag hides its view with GONE rather than INVISIBLE, so hidden steps take up no layout
     * space.
     */
    private fun configureObservables() {
        viewModel.showIntro.bindVisible(introViewBinding.root, this, invisibilityValue = View.GONE)
        viewModel.showGetStarted.bindVisible(getStartedBinding.root, this, invisibilityValue = View.GONE)
        viewModel.showAudiencePick.bindVisible(audiencePickBinding.root, this, invisibilityValue = View.GONE)
        viewModel.showCloseButton.bindVisible(closeButton, this, invisibilityValue = View.GONE)
        viewModel.showBackButton.bindVisible(backButton, this, invisibilityValue = View.GONE)
        viewModel.showJoinDemo.bindVisible(joinDemo, this, invisibilityValue = View.GONE)
    }

    companion object {
        private const val SOURCE_OF_INTERACTION = "SOURCE_OF_INTERACTION"
        private const val CREATE_CONFIGURATION = "CREATE_CONFIGURATION"

        /**
         * Enums travel as ordinals, so the reading side depends on the enum declaration order
         * staying the same. A null sourceOfInteraction leaves its extra out, which onCreate does
         * not accept.
         */
        fun buildStartIntent(
            context: Context,
            sourceOfInteraction: SenderSourceOfInteraction?,
            configuration: BroadcastCreateConfiguration? = BroadcastCreateConfiguration.GET_STARTED
        ): Intent = (
            BaseActivityLoadIntent(context, BroadcastCreateActivity::class.java).apply {
                sourceOfInteraction?.let {
                    putExtra(SOURCE_OF_INTERACTION, sourceOfInteraction.ordinal)
                }
                configuration?.let {
                    putExtra(CREATE_CONFIGURATION, configuration.ordinal)
                }
            }
            )
    }

    private fun showJoinDemoBottomSheet() {
        // Fragment transactions are not allowed once state is saved or the manager is destroyed,
        // so the sheet is skipped in those cases. Any sheet already showing under the same tag is
        // dismissed first, so only one is visible.
        if (supportFragmentManager.isDestroyed || supportFragmentManager.isStateSaved) return

        (supportFragmentManager.findFragmentByTag("BroadcastDemoBottomSheet") as? DialogFragment)?.dismiss()

        BroadcastDemoBottomSheet
            .newInstance(object : BroadcastBottomSheetViewDelegate {
                override fun onActionClick() {
                    // Result code 2 is the same code that onActivityResult below forwards to the
                    // caller when it comes with data.
                    setResult(2)
                    finish()
                }

                override fun onDismiss(byAction: Boolean) {
                    pass
                }
            })
            .show(supportFragmentManager, "BroadcastDemoBottomSheet")
    }

    private fun configureIntro() {
        // Moving from the intro to get started logs startShow, which matches the log made in
        // onCreate when the flow starts on get started.
        introViewBinding.button.setOnClickListener {
            analytics.startShow(sourceOfInteraction)
            viewModel.updateConfiguration(BroadcastCreateConfiguration.GET_STARTED)
        }
    }

    private fun configureGetStarted() {
        getStartedBinding.getStartedButton.setOnClickListener {
            analytics.onboardGetStarted(sourceOfInteraction)
            viewModel.updateConfiguration(BroadcastCreateConfiguration.AUDIENCE_PICK)
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun configureAudiencePick() {
        // With the flag on, each subtitle shows its list size minus one; a list of 5 topics gives
        // a count of 4. With the flag off, the layout's own text remains.
        if (FeatureManager.bcastTopicsV2Android.get()) {
            // count excludes one entry of each list
            audiencePickBinding.friendsFamilyItemSubtitle.text = getString(
                R.string.broadcast_create_audience_pick_subtitle_count,
                getTopicsV2FFlist().size - 1
            )
            audiencePickBinding.impactItemSubtitle.text = getString(
                R.string.broadcast_create_audience_pick_subtitle_count,
                getTopicsV2ImpactList().size - 1
            )
        }

        // The chosen audience is stored in the view model before the topics screen opens, so it is
        // recorded even if the user comes back without finishing.
        audiencePickBinding.friendsFamilyItem.setOnClickListener {
            analytics.onboardPickFriendsFamily()
            viewModel.updateAudienceSelected(BroadcastCreateAudience.FRIENDS_FAMILY)
            startTopicsActivity(BroadcastCreateAudience.FRIENDS_FAMILY)
        }

        audiencePickBinding.impactItem.setOnClickListener {
            analytics.onboardPickImpact()
            viewModel.updateAudienceSelected(BroadcastCreateAudience.IMPACT)
            startTopicsActivity(BroadcastCreateAudience.IMPACT)
        }
    }

    private fun startTopicsActivity(audience: BroadcastCreateAudience) {
        // Request code 48 is the value onActivityResult checks to recognise results from the
        // topics screen.
        startActivityForResult(
            BroadcastTopicsActivity.buildStartIntent(
                context = this,
                sourceOfInteraction = sourceOfInteraction,
                audience = audience
            ),
            48
        )
    }

    /**
     * Unlike a back press, closing always ends the whole flow, and it logs startCancel before
     * reporting RESULT_CANCELED.
     */
    private fun cancel() {
        analytics.startCancel(sourceOfInteraction)
        setResult(RESULT_CANCELED)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // RESULT_OK from any request leaves this activity open.
        if (resultCode == RESULT_OK) {
            pass
            return
        }

        // Any other result from the topics screen, including RESULT_CANCELED, finishes this
        // activity and hands the same code and data to its caller. A result from another request
        // is forwarded only when its code is 2 and it carries data.
        if (requestCode == 48 ||
            (resultCode == 2 && data != null)
        ) {
            // passing through a navigate to conversation
            setResult(resultCode, data)
            finish()
        }
    }

    /**
     * Returning to this activity always removes a leftover demo sheet, for example after its
     * action has started another screen.
     */
    override fun onResume() {
        super.onResume()
        if (supportFragmentManager.isDestroyed.not()) {
            (supportFragmentManager.findFragmentByTag("BroadcastDemoBottomSheet") as? DialogFragment)?.dismiss()
        }
    }
}
