/*
 * Turns one HomeUpsellCarouselPage into the values a page view shows: the image and button
 * visibilities, the title size, and the title, description and call-to-action text. Every method
 * reads page, so it must be set first. The repository supplies the strings. The description
 * arrives through a callback and is wrapped with emphasized plus parts.
 */
package co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel

import android.view.View
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.widgets.EmphasizedString

class HomeUpsellCarouselPageViewModel(private val repository: ResourceProviderIntf) {
    /**
     * Must be assigned before any method runs; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var page: HomeUpsellCarouselPage

    fun getImageViewVisibility(): Int {
        val albums = arrayListOf(
            HomeUpsellCarouselPage.INTRODUCTION,
            HomeUpsellCarouselPage.WHY_NOW,
            HomeUpsellCarouselPage.CLOSE_RELATIONSHIPS,
            HomeUpsellCarouselPage.INVEST
        )
        // The image is hidden on the four listed pages and shown on every other page.
        return if (albums.contains(page)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun getTitleTextViewTextSize(): Float {
        // Three pages get 28.0f; every other page gets 20.0f, including INVEST, which also hides
        // the image.
        return when (page) {
            HomeUpsellCarouselPage.INTRODUCTION -> 28.0f
            HomeUpsellCarouselPage.WHY_NOW -> 28.0f
            HomeUpsellCarouselPage.CLOSE_RELATIONSHIPS -> 28.0f
            else -> 20.0f
        }
    }

    fun getTitleTextViewText(): String {
        return page.title(repository)
    }

    fun descriptionTextViewText(completion: (EmphasizedString) -> Unit) {
        // completion runs only when page.description invokes its callback. The text becomes the
        // sole argument of R.string.arg_string, and the plus and plus_family strings are tinted
        // R.color.pumpkin_plus.
        page.description(repository) { text ->
            completion(
                EmphasizedString(
                    R.string.arg_string,
                    listOf(text),
                    listOf(
                        EmphasizedString.EmphasizedPart(
                            R.string.plus,
                            colorRes = R.color.pumpkin_plus
                        ),
                        EmphasizedString.EmphasizedPart(
                            R.string.plus_family,
                            colorRes = R.color.pumpkin_plus
                        )
                    )
                )
            )
        }
    }

    fun getCallToActionText(): String {
        return page.callToAction(repository)
    }

    fun getTryPlusButtonVisibility(): Int {
        // WELCOME hides this button; any other page shows it only when isUpsellPage() is true.
        return when (page) {
            HomeUpsellCarouselPage.WELCOME -> View.GONE
            else -> if (page.isUpsellPage()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    fun getNonUpsellButtonVisibility(): Int {
        // Inverse of the try-plus rule except on WELCOME, where both buttons are hidden; on other
        // pages exactly one of the two is visible.
        return when (page) {
            HomeUpsellCarouselPage.WELCOME -> View.GONE
            else -> if (page.isUpsellPage()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
}
