/*
 * Shows a storage hub button that slides in and out horizontally, with its visibility and badge
 * bound to a fragment-scoped view model. The host forwards conversation, referrer, show and hide,
 * and storyline scroll events through the public methods, which pass them on to the view model.
 * The view model replies with one-off actions, which the fragment turns into slide animations, a
 * delayed auto-dismiss timer or navigation. The main-thread handler, the pending runnable and the
 * two animation flags are fragment-owned state shared by those action handlers and the animator
 * listeners.
 */
package co.prisator.marcopolo.ui.screens.conversation.storageHubButton

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.FragmentStorageHubButtonBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.conversation.storageHubButton.StorageHubButtonViewModel.StorageHubButtonAction
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavHost

class StorageHubButtonFragment : Fragment() {

    /**
     * Scoped to this fragment, so view model state outlives view recreation; onDestroyView still
     * reports didHide.
     */
    val viewModel by viewModels<StorageHubButtonViewModel>()

    private var _binding: FragmentStorageHubButtonBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so willShow and both animations need
     * a live view.
     */
    private val binding get() = _binding!!

    /**
     * Bound to the main looper, so the dismiss callback reaches the view model on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set and cleared only by the slide-out listener; it stops a second slide-out from restarting
     * one that is already running.
     */
    private var isAnimatingOut: Boolean = false
    private var isAnimatingIn: Boolean = false
    /**
     * Non-null while a dismiss timer is pending; this makes repeated start requests no-ops and
     * lets stop cancel the timer.
     */
    private var dismissArchiveButtonRunnable: Runnable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStorageHubButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe(viewModel.isVisible) {
            binding.rootLayout.isVisible = it
        }
        observe(viewModel.isBadgeVisible) {
            binding.badgeView.isVisible = it
        }
        // Each action is handled once here, and each one maps to exactly one private handler
        // below.
        consume(viewModel.action) {
            when (it) {
                is StorageHubButtonAction.OpenStorageHub -> openStorageHub(it.conversationId, it.referrer)
                StorageHubButtonAction.AnimateIn -> animateStorageButtonIn()
                StorageHubButtonAction.AnimateOut -> animateStorageButtonOut()
                StorageHubButtonAction.StartAnimateOutTimer -> startDismissArchiveButtonTimer()
                StorageHubButtonAction.StopAnimateOutTimer -> stopDismissArchiveButtonTimer()
            }
        }

        binding.storageHubButton.setOnClickListener {
            viewModel.onButtonClicked()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is told the button is hidden whenever the view goes away, even if the
        // host never called didHide.
        _binding = null
        viewModel.didHide()
    }

    fun configure(conversation: Conversation, referrer: AnalyticSchema.Properties.StorageHubArchiveShowReferrer) {
        viewModel.setConversation(conversation)
        viewModel.setReferrer(referrer)
    }

    fun willShow(animateOut: Boolean) {
        // Puts the button back in its resting on-screen position before the view model decides
        // whether to schedule a slide-out.
        binding.storageHubButton.translationX = 0f
        viewModel.willShow(animateOut)
    }

    fun didHide() {
        viewModel.didHide()
    }

    fun storylineScroll(direction: StorageHubButtonViewModel.ScrollDirection) {
        viewModel.storylineScroll(direction)
    }

    fun storylineStopScrolling() {
        viewModel.storylineStopScrolling()
    }

    fun storylineStartScrolling() {
        viewModel.storylineStartScrolling()
    }

    /**
     * If the activity is not a StorageHubNavHost, the safe cast yields null and no navigation
     * happens.
     */
    private fun openStorageHub(conversationId: Int, referrer: AnalyticSchema.Properties.StorageHubArchiveShowReferrer) {
        (requireActivity() as? StorageHubNavHost)
                ?.storageHubNavigationFlow
                ?.storageHubButtonClicked(conversationId, requireActivity() as RootNavigationActivity, referrer)
    }

    private fun stopDismissArchiveButtonTimer() {
        // Clearing the field lets the next start request post a fresh timer.
        dismissArchiveButtonRunnable?.let { handler.removeCallbacks(it) }
        dismissArchiveButtonRunnable = null
    }

    private fun startDismissArchiveButtonTimer() {
        // A pending timer is not extended, so the three seconds count from the first start
        // request.
        if (dismissArchiveButtonRunnable == null) {
            dismissArchiveButtonRunnable = Runnable { viewModel.dismissArchiveButtonTimerCompleted() }

            // Dismisses after 3 seconds
            handler.postDelayed(dismissArchiveButtonRunnable!!, 3 * 1000.toLong())
        }
    }

    private fun animateStorageButtonOut() {
        // The button moves left by exactly its own width, so a 120 px width gives a target of
        // -120f, just out of view.
        val translationXInitial = -requireContext().resources.getDimensionPixelOffset(R.dimen.storage_hub_button_width).toFloat()
        // Calling animate() again would restart the same property animation, so the flag lets a
        // running slide-out finish at its own pace.
        if (isAnimatingOut.not()) {
            binding.storageHubButton.animate().translationX(translationXInitial)
                    .setDuration(300)
                    .setInterpolator(LinearInterpolator())
                    .setListener(
                            object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) = Unit

                                override fun onAnimationCancel(animation: Animator) {
                                    isAnimatingOut = false
                                }

                                override fun onAnimationStart(animation: Animator) {
                                    isAnimatingOut = true
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    isAnimatingOut = false
                                }
                            }
                    )
        }
    }

    private fun animateStorageButtonIn() {
        if (isAnimatingIn.not()) {
            // Returns the button to the resting translation that willShow also sets, over the same
            // 300 ms linear curve as the slide-out.
            binding.storageHubButton.animate().translationX(0f)
                    .setDuration(300)
                    .setInterpolator(LinearInterpolator())
                    .setListener(
                            object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) = Unit

                                override fun onAnimationCancel(animation: Animator) {
                                    isAnimatingIn = false
                                }

                                override fun onAnimationStart(animation: Animator) {
                                    isAnimatingIn = true
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    isAnimatingIn = false
                                }
                            }
                    )
        }
    }

    /**
     * Passes the storyline's first fully visible position to the view model, which owns every
     * decision about when the button shows.
     */
    fun setStorylineFirstCompletelyVisibleItemPosition(position: Int) {
        viewModel.setStorylineFirstCompletelyVisibleItemPosition(position)
    }
}
