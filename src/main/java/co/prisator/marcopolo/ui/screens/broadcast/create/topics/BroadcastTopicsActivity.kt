/*
 * Shows the topic picker for a new broadcast on top of DiffableActivity, which builds the list
 * from the view model, cell factory and recycler view given here. The launch extras carry enum
 * ordinals, which the view model factory and onCreate turn back into the audience and the source
 * of interaction. Tapping a topic or the skip action starts the naming screen for a result, and
 * onActivityResult decides whether to stay or to pass that result up and close. The join-demo row
 * asks the view model to join a demo and, on success, shows a bottom sheet whose action closes
 * this screen with result 2.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create.topics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastJoinDemoViewBinding
import co.prisator.marcopolo.databinding.BroadcastTopicActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.ui.diffable.DiffableActivity
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastBottomSheetViewDelegate
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateAudience
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateViewEntityWrapper
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastNamingActivity
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastDemoBottomSheet
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.pass

import com.xwray.groupie.Item

class BroadcastTopicsActivity : DiffableActivity<BroadcastTopicsViewModel.Sections, BroadcastTopicsViewModel.Type, BroadcastTopicsCellFactory, BroadcastTopicsViewModel>() {
    override val uiMode = UiMode.UNSPECIFIED_SCREEN

    companion object {
        private const val AUDIENCE_SELECTED = "AUDIENCE_SELECTED"
        private const val SOURCE_OF_INTERACTION = "SOURCE_OF_INTERACTION"

        /**
         * Both enums are stored as ordinals, so the readers below index enumConstants with them:
         * ordinal 0 maps back to the first declared constant. The audience defaults to
         * FRIENDS_FAMILY when the caller leaves it out.
         */
        fun buildStartIntent(
            context: Context,
            sourceOfInteraction: SenderSourceOfInteraction,
            audience: BroadcastCreateAudience = BroadcastCreateAudience.FRIENDS_FAMILY
        ): Intent {
            return Intent(context, BroadcastTopicsActivity::class.java).apply {
                putExtra(SOURCE_OF_INTERACTION, sourceOfInteraction.ordinal)
                putExtra(AUDIENCE_SELECTED, audience.ordinal)
            }
        }
    }

    private lateinit var _viewBinding: BroadcastTopicActivityBinding
    private val joinDemoView: BroadcastJoinDemoViewBinding
        get() = _viewBinding.joinADemo

    private lateinit var _sourceOfInteraction: SenderSourceOfInteraction

    override val viewModel: BroadcastTopicsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // isAssignableFrom accepts BroadcastTopicsViewModel or any supertype of it, and
                // any other requested class is rejected before the intent is read.
                if (!modelClass.isAssignableFrom(BroadcastTopicsViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                // A missing audience extra reads as -1, which takeIf turns into null, so the view
                // model falls back to FRIENDS_FAMILY.
                val audience: BroadcastCreateAudience = intent.getIntExtra(AUDIENCE_SELECTED, -1)
                    .takeIf { it != -1 }
                    ?.let { BroadcastCreateAudience::class.java.enumConstants?.get(it) }
                        ?: BroadcastCreateAudience.FRIENDS_FAMILY
                @Suppress("UNCHECKED_CAST")
                return BroadcastTopicsViewModel(audience, ResourceProvider(this@BroadcastTopicsActivity)) as T
            }
        }
    }

    /**
     * Built on first access with the application context, while the view model's ResourceProvider
     * wraps the activity itself.
     */
    override val cellFactory: BroadcastTopicsCellFactory by lazy {
        BroadcastTopicsCellFactory(
            BroadcastCreateViewEntityWrapper(ResourceProvider(applicationContext))
        )
    }

    /**
     * Reads the lateinit binding, so it can only be used after onCreate has inflated it.
     */
    override val recyclerView: RecyclerView
        get() = _viewBinding.recyclerview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBinding = BroadcastTopicActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)

        // Back, whether from the system or from the toolbar button through the dispatcher,
        // finishes with RESULT_OK.
        addOnBackPressedCallback {
            setResult(Activity.RESULT_OK)
            finish()
        }

        // Unlike the audience, this extra has no fallback. The intent must come from
        // buildStartIntent, because the non-null assertion throws when the value is missing.
        _sourceOfInteraction =
            intent.getIntExtra(SOURCE_OF_INTERACTION, -1)
                .takeIf { it != -1 }
                ?.let { SenderSourceOfInteraction::class.java.enumConstants?.get(it) }!!

        BroadcastAnalytics().topicShow(_sourceOfInteraction)

        ActivityUtils.setActionBarVisible(this, false)
        configureToolbar()

        // Progress stays visible until the view model calls back. Both the success and the failure
        // lambdas hide it before showing the sheet or a two-line error toast.
        joinDemoView.root.setOnClickListener {
            BroadcastAnalytics().onboardJoinDemo(BroadcastAnalytics.PropertyScreen.TOPIC, _sourceOfInteraction)
            showProgress(R.string.conversation_fragment_broadcast_joining)
            viewModel.joinDemoSharecast(
                {
                    hideProgress()
                    showJoinDemoBottomSheet()
                },
                {
                    hideProgress()
                    Toast(this)
                        .makeTextMultiLine(
                            layoutInflater,
                            getString(R.string.broadcast_join_demo_error),
                            getString(R.string.error_please_try_again)
                        )
                        .show()
                }
            )
        }
    }

    override fun onClick(item: Item<*>, view: View) {
        // Only BroadcastTopicView items react, and other cells fall through the when with no
        // effect. The topic's analytics title is logged before the topic is passed to the naming
        // screen.
        when (item) {
            is BroadcastTopicView -> {
                BroadcastAnalytics().topicNext(item.viewEntity.topic.analyticsTitle, _sourceOfInteraction)
                // Request code for the naming screen
                startActivityForResult(
                    BroadcastNamingActivity.buildStartIntent(this, _sourceOfInteraction, item.viewEntity.topic),
                    48
                )
            }
        }
    }

    private fun showJoinDemoBottomSheet() {
        // Any sheet already shown under the same tag is dismissed first, so repeated successful
        // joins do not stack sheets.
        supportFragmentManager.findFragmentByTag("BroadcastDemoBottomSheet")?.let { it as? DialogFragment }?.dismiss()

        val fragment = BroadcastDemoBottomSheet.newInstance(
            object : BroadcastBottomSheetViewDelegate {
                override fun onActionClick() {
                    // Closes this screen with result code 2 and no data intent.
                    setResult(2)
                    finish()
                }

                override fun onDismiss(byAction: Boolean) {
                    pass
                }
            })
        fragment.show(supportFragmentManager, "BroadcastDemoBottomSheet")
    }

    private fun configureToolbar() {
        _viewBinding.toolbar.run {
            setBackButtonVisibility(true)
            backBtn.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
            setActionText(getString(R.string.skip))
            configureActionTextAppearance(R.color.summer_sky, R.dimen.font_17, false)
            action.visibility = View.VISIBLE
            // Skip opens the naming screen without a topic, reads the source again from the intent
            // instead of from _sourceOfInteraction, and uses the same request code as a topic tap.
            action.setOnClickListener {
                val sourceOfInteractionValue =
                    intent.getIntExtra(SOURCE_OF_INTERACTION, -1)
                        .takeIf { it != -1 }
                        ?.let { SenderSourceOfInteraction::class.java.enumConstants?.get(it) }
                startActivityForResult(
                    BroadcastNamingActivity.buildStartIntent(
                        this@BroadcastTopicsActivity,
                        sourceOfInteractionValue!!),
                    48
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK from the child keeps this screen open so another topic can be picked. Any
        // other result under request code 48, or code 2 carrying data, becomes this activity's
        // result and the screen closes. For example, RESULT_CANCELED from the naming screen is
        // passed up and finishes this screen too.
        if (resultCode == Activity.RESULT_OK) {
            pass
        } else if (requestCode == 48 || (resultCode == 2 && data != null)) {
            setResult(resultCode, data)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // On every resume, any demo sheet found under the tag is dismissed, so the sheet does not
        // survive a pause and resume of this screen.
        supportFragmentManager.findFragmentByTag("BroadcastDemoBottomSheet")
            ?.let { it as? DialogFragment }
            ?.dismiss()
    }
}
