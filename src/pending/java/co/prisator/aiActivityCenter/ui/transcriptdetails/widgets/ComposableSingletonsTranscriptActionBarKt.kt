/*
 * Holds composable lambdas for the transcript action bar as values of a singleton object, so each
 * lambda is created once when the object first loads and then reused. One lambda draws the share
 * button's row content, and the other renders the whole bar as a sample with the share button on
 * and empty click handlers.
 */
package co.prisator.aiActivityCenter.ui.transcriptdetails.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText

/**
 * The suppression allows the backquoted object name containing a dollar sign, which breaks the
 * usual class naming rule.
 */
@Suppress("ClassNaming")
object `ComposableSingletons$TranscriptActionBarKt` {
    // Content of the share button: share icon followed by the "share" label.
    internal val `lambda$-2006927399`: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(id = co.prisator.designsystem.R.drawable.ic_share_ios), contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        DesignKitText(
            text = stringResource(id = co.prisator.aiActivityCenter.R.string.transcript_share),
            style = { subHeadlineBold },
            color = { primaryText },
        )
    }

    /**
     * Background comes before padding in the modifier chain, so the light color also fills the 16
     * dp padded area around the bar.
     */
    internal val `lambda$1922079942`: @Composable () -> Unit = {
            TranscriptActionBar(
                shouldShowShareButton = true,
                onShareClick = {},
                onSendFeedbackClick = {},
                modifier = Modifier
                    .background(DesignKitTheme.colorScheme.backgroundLight)
                    .fillMaxWidth()
                    .padding(16.dp))

    }
}
