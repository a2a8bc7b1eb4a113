/*
 * Derives each display property of a carousel page view from page. Because page is lateinit, it
 * must be assigned before any getter is read. Title, description and call-to-action text come from
 * the page's own methods, given the repository. Visibility and title size come from fixed lists of
 * pages.
 */
package co.prisator.marcopolo.ui.screens.home.upsellCarousel

import android.view.View
import co.prisator.marcopolo.repository.ContextRepositoryIntf

class HomeUpsellCarouselPageViewModel(val repository: ContextRepositoryIntf) {

    lateinit var page: HomeUpsellCarouselPage

    /**
     * The four listed pages hide the image; every other page shows it.
     */
    val imageViewVisibility: Int get() {
        val array = arrayListOf<HomeUpsellCarouselPage>().apply {
            add(HomeUpsellCarouselPage.INTRODUCTION)
            add(HomeUpsellCarouselPage.WHY_NOW)
            add(HomeUpsellCarouselPage.CLOSE_RELATIONSHIPS)
            add(HomeUpsellCarouselPage.INVEST)
        }
        return if (array.contains(page)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * INTRODUCTION, WHY_NOW and CLOSE_RELATIONSHIPS get 28; every other page, INVEST included,
     * gets 20.
     */
    val titleTextViewTextSize: Float get() {
        return when (page) {
            HomeUpsellCarouselPage.INTRODUCTION,
            HomeUpsellCarouselPage.WHY_NOW,
            HomeUpsellCarouselPage.CLOSE_RELATIONSHIPS -> {
                return 28.0f
            }
            else -> 20.0f
        }
    }

    val titleTextViewText: String get() = page.title(repository)

    /**
     * The text arrives through the completion callback rather than a return value.
     */
    fun descriptionTextViewText(completion: (String) -> Unit) {
        page.description(repository, completion = completion)
    }

    val callToActionText: String get() {
        return page.callToAction(repository)
    }

    fun setState(state: HomeUpsellCarouselState) {

    }

    /**
     * This and nonUpsellButtonVisibility are always opposite, except on WELCOME, where both
     * buttons are hidden.
     */
    val tryPlusButtonVisibility: Int get() {
        return when (page) {
            HomeUpsellCarouselPage.WELCOME -> View.GONE
            else -> {
                if (page.isUpsellPage()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    val nonUpsellButtonVisibility: Int get() {
        return when (page) {
            HomeUpsellCarouselPage.WELCOME -> View.GONE
            else -> {
                if (page.isUpsellPage()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

}
