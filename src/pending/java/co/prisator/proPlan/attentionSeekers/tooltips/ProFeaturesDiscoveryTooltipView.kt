package co.prisator.proPlan.attentionSeekers.tooltips

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import co.prisator.designsystem.DesignKitTheme

class ProFeaturesDiscoveryTooltipView
/**
 * Generates the (Context) and (Context, AttributeSet) constructors, so the view can be created
 * from code or inflated from XML.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {
    @Composable
    override fun Content() {
        DesignKitTheme {
            ProFeaturesDiscoveryTooltipComposable()
        }
    }
}
