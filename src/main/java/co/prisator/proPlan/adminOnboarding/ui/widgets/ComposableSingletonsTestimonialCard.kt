/*
 * Holds one composable lambda that shows a TestimonialCard built from the first testimonial's
 * text, image and creator title resources, on a red background with 16 dp padding.
 */
@file:Suppress("ClassName", "RedundantVisibilityModifier")

package co.prisator.proPlan.adminOnboarding.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitColor
import co.prisator.proPlan.R
import co.prisator.proPlan.earlyAccess.domain.Testimonial

public object ComposableSingletonsTestimonialCardKt {
    /**
     * Takes no parameters; every value comes from fixed resources and one literal name.
     */
    internal val `lambda$_1806756860`: @Composable() (() -> Unit) = @Composable {
        // The background is applied before the padding, so the red fills the padded area too;
        // propagateMinConstraints false keeps the card at its own measured size.
        Box(modifier = Modifier.background(color = DesignKitColor.red).padding(all = 16.dp), contentAlignment = Alignment.TopStart, propagateMinConstraints = false, content = {
            TestimonialCard(testimonial = Testimonial(
                textRes = R.string.pro_early_access_offer_v2_testimonial_1_text,
                imageRes = R.drawable.img_pro_testimonial_1,
                creatorName = "Jamie Doe",
                creatorTitle = R.string.pro_early_access_offer_v2_testimonial_1_creatorTitle
            ))
        })
    }
}
