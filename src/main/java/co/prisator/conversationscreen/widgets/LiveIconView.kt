/*
 * Hosts LiveIcon inside an Android View so view-based layouts can show the badge, with
 * constructors for context alone or with attributes.
 */
package co.prisator.conversationscreen.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView

class LiveIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    @Composable
    override fun Content() {
        LiveIcon()
    }
}
