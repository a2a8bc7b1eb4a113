package co.prisator.designsystem.buttons

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.sp

/**
 * Symbols that [MediumIcon] draws, each a character of the text font.
 */
object Symbol {
    const val MyFilm = "\uD83C\uDF9E"
}

/**
 * A [symbol] at the 22 size of the medium button's icon, in the button's content colour.
 */
@Composable
fun MediumIcon(
    symbol: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    Text(
        text = symbol,
        color = LocalContentColor.current,
        fontSize = 22.sp,
        modifier = modifier.semantics { if (contentDescription != null) this.contentDescription = contentDescription },
    )
}
