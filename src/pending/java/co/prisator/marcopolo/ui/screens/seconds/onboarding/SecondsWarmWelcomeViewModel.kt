/*
 * Drives a three-page onboarding screen through observable properties. One binding on the page
 * index and the three video URLs sets the title, message, playing video and button state for the
 * current page. nextPage and previousPage only move the index, clamped to the range 0 to 2. On the
 * last page, the done label names the sharing user when an xid was passed in.
 */
package co.prisator.marcopolo.ui.screens.seconds.onboarding

import android.arch.lifecycle.ViewModel
import android.content.Context
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.utils.component1
import co.prisator.marcopolo.utils.component2
import co.prisator.marcopolo.utils.component3
import co.prisator.marcopolo.utils.component4

class SecondsWarmWelcomeViewModel(observable: ViewObservable,
                                  context: Context,
                                  private var _sharingUserXid: String?) : ViewModel() {
  /**
   * Starts at -1, which matches no page, so every derived property stays cleared until the index
   * is first moved.
   */
  val currentPage = Property(-1)
  val title = Property<String?>(null)
  val message = Property<String?>(null)
  val playingVideoUrl = Property<String?>(null)

  val doneText = Property<String?>(null)
  val doneVisible = Property(false)
  val nextVisible = Property(false)
  val onboardingVideo1Url = Property<String?>(null)
  val onboardingVideo2Url = Property<String?>(null)
  val onboardingVideo3Url = Property<String?>(null)

  init {
    observable.bind(currentPage.combine(onboardingVideo1Url, onboardingVideo2Url, onboardingVideo3Url)) {
      (page, video1Url, video2Url, video3Url) ->
      when (page) {
        0 -> {
          title.set(context.getString(R.string.seconds_onboarding_title_1))
          message.set(context.getString(R.string.seconds_onboarding_message_1))
          playingVideoUrl.set(video1Url)
          doneText.set(null)
          doneVisible.set(false)
          nextVisible.set(true)
        }
        1 -> {
          title.set(context.getString(R.string.seconds_onboarding_title_2))
          message.set(context.getString(R.string.seconds_onboarding_message_2))
          playingVideoUrl.set(video2Url)
          doneText.set(null)
          doneVisible.set(false)
          nextVisible.set(true)
        }
        2 -> {
          title.set(context.getString(R.string.seconds_onboarding_title_3))
          message.set(context.getString(R.string.seconds_onboarding_message_3))
          playingVideoUrl.set(video3Url)
          // Without a sharing xid, or when the user's first name is null, the generic done string
          // is used; otherwise the first name fills the share-specific string.
          val firstName = _sharingUserXid?.let { User.queryByXid(it).synchronouslyOnMain.firstName }
          val doneButtonText = firstName?.let { context.getString(R.string.seconds_onboarding_done_from_share, firstName) }
                  ?: context.getString(R.string.seconds_onboarding_done)
          doneText.set(doneButtonText)
          doneVisible.set(true)
          nextVisible.set(false)
        }
        else -> {
          title.set(null)
          message.set(null)
          playingVideoUrl.set(null)

          doneText.set(null)
          doneVisible.set(false)
          nextVisible.set(false)
        }
      }
    }
  }

  fun nextPage() {
    // Clamped at 2: from page 2 the index stays 2, and from -1 it becomes 0.
    currentPage.set(Math.min(currentPage.get() + 1, 2))
  }

  fun previousPage() {
    // Clamped at 0, so going back from 0 stays on page 0, and from the initial -1 it also lands on
    // page 0.
    currentPage.set(Math.max(0, currentPage.get() - 1))
  }
}
