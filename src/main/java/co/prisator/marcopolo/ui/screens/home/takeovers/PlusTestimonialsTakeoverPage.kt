/*
 * Lists the four testimonial pages the takeover pager shows. Each constant resolves its comment
 * and username strings through the repository it is given, and its avatar drawable id from
 * resources. Each method is an exhaustive when expression, so adding a constant will not compile
 * until all three methods have a branch for it.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.annotation.DrawableRes
import co.prisator.marcopolo.R
import co.prisator.marcopolo.repository.ContextRepositoryIntf

enum class PlusTestimonialsTakeoverPage {
    TESTIMONIAL_ROBIN_L,
    TESTIMONIAL_ERIC_D,
    TESTIMONIAL_TAMI_L,
    TESTIMONIAL_AIMEE_S;

    /**
     * The string is resolved through the repository on every call rather than cached, so it
     * follows the repository's current resources.
     */
    fun comment(repository: ContextRepositoryIntf): String {
        return when (this) {
            TESTIMONIAL_ROBIN_L -> repository.stringResource(R.string.testimonials_robin_l_comment)
            TESTIMONIAL_ERIC_D -> repository.stringResource(R.string.testimonials_eric_d_comment)
            TESTIMONIAL_TAMI_L -> repository.stringResource(R.string.testimonials_tami_l_comment)
            TESTIMONIAL_AIMEE_S -> repository.stringResource(R.string.testimonials_aimee_s_comment)
        }
    }

    fun username(repository: ContextRepositoryIntf): String {
        return when (this) {
            TESTIMONIAL_ROBIN_L -> repository.stringResource(R.string.testimonials_robin_l_username)
            TESTIMONIAL_ERIC_D -> repository.stringResource(R.string.testimonials_eric_d_username)
            TESTIMONIAL_TAMI_L -> repository.stringResource(R.string.testimonials_tami_l_username)
            TESTIMONIAL_AIMEE_S -> repository.stringResource(R.string.testimonials_aimee_s_username)
        }
    }

    /**
     * Returns a resource id rather than a drawable, so no repository or context is needed; the
     * caller loads the image.
     */
    @DrawableRes
    fun avatarImageId(): Int {
        return when (this) {
            TESTIMONIAL_ROBIN_L -> R.drawable.testimonials_robin_avatar
            TESTIMONIAL_ERIC_D -> R.drawable.testimonials_eric_avatar_placeholder // TODO replace with real image
            TESTIMONIAL_TAMI_L -> R.drawable.testimonials_tami_avatar
            TESTIMONIAL_AIMEE_S -> R.drawable.testimonials_aimee_avatar
        }
    }
}
