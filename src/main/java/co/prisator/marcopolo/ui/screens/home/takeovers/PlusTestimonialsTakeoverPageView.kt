/*
 * Renders one testimonial card for a pager page and picks its layout when it is constructed: one
 * card with an avatar, or one without, depending on the offer variant. The init block inflates
 * exactly one of the two bindings. bind must check the variant in the same way, because only the
 * binding chosen in init is ever initialized. The username and comment come from the page through
 * the context repository. After that, the comment gets a custom font span across its full length.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PlusTestimonialsTakeoverCardBinding
import co.prisator.marcopolo.databinding.PlusTestimonialsTakeoverCardNoAvatarBinding
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.repository.ContextRepository
import co.prisator.marcopolo.utils.CustomTypefaceSpan

class PlusTestimonialsTakeoverPageView(context: Context, private var _variant: SubPlusOfferVariant) : FrameLayout(context) {
    private val _contextRepository = ContextRepository(context)
    /**
     * Only one of these two lateinit bindings is assigned for a given variant. Reading the other
     * one throws UninitializedPropertyAccessException.
     */
    private lateinit var _cardBinding: PlusTestimonialsTakeoverCardBinding
    private lateinit var _noAvatarCardBinding: PlusTestimonialsTakeoverCardNoAvatarBinding

    init {
        // The two no-avatar variants, individual and family, get the layout without an image, and
        // every other variant gets the avatar card.
        if (_variant != SubPlusOfferVariant.TESTIMONIALS_NO_AVATAR && _variant != SubPlusOfferVariant.TESTIMONIALS_FAMILY_NO_AVATAR) {
            _cardBinding = PlusTestimonialsTakeoverCardBinding.inflate(LayoutInflater.from(context), this, true)
        } else {
            _noAvatarCardBinding = PlusTestimonialsTakeoverCardNoAvatarBinding.inflate(LayoutInflater.from(context), this, true)
        }
    }

    fun bind(page: PlusTestimonialsTakeoverPage) {
        if (_variant != SubPlusOfferVariant.TESTIMONIALS_NO_AVATAR && _variant != SubPlusOfferVariant.TESTIMONIALS_FAMILY_NO_AVATAR) {
            _cardBinding.userNameTextView.text = page.username(_contextRepository)
            _cardBinding.commentTextView.text = page.comment(_contextRepository)
            _cardBinding.avatarImage.setImageResource(page.avatarImageId())
            // The span wraps the text that is in the view at the moment it is applied, so it has
            // to come after the comment is set. Setting the comment again later would drop the
            // font.
            _cardBinding.commentTextView.let { italicizeComment(it) }
        } else {
            _noAvatarCardBinding.usernameTextView.text = page.username(_contextRepository)
            _noAvatarCardBinding.commentTextView.text = page.comment(_contextRepository)
            _noAvatarCardBinding.commentTextView.let { italicizeComment(it) }
        }
    }

    private fun italicizeComment(textView: TextView) {
        // If the font resource cannot be loaded, the method returns early and the comment keeps
        // its plain styling.
        val font = ResourcesCompat.getFont(context, R.font.gotham_rounded_med) ?: return

        val string = SpannableString(textView.text)
        // The span covers index 0 through the full length. SPAN_EXCLUSIVE_EXCLUSIVE means text
        // inserted at either edge later is not covered.
        string.setSpan(CustomTypefaceSpan(font), 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = string
    }
}
