/*
 * Holds eleven composable lambdas as properties of a singleton object, so each one is created once
 * when the object initializes and the same instance is returned on every read. Nine bodies emit
 * nothing. The two that draw take a RowScope receiver: one shows only a text label, the other
 * places a tinted plus icon, an 8dp gap and the label in a row.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.R

// Shared composable lambdas used by the button previews and samples.
object ComposableSingletonsButtonKt {
    internal var `lambda$-314449441`: @Composable () -> Unit = @Composable {
        Unit
    }
        /**
         * private set means only this object can reassign the lambda; other code in the module can
         * read it but cannot swap it.
         */
        private set

    internal var `lambda$-322285393`: @Composable RowScope.() -> Unit = @Composable {
        Unit
    }
        private set

    internal var `lambda$426415746`: @Composable RowScope.() -> Unit = @Composable {
        Unit
    }
        private set

    internal var `lambda$816100985`: @Composable RowScope.() -> Unit = @Composable {
        // Tinting with LocalContentColor.current makes the icon take the content color supplied by
        // the enclosing composable, so it matches the Text beside it. contentDescription null
        // leaves the icon out of accessibility announcements.
        Image(
            painter = painterResource(R.drawable.ic_plus_filled),
            contentDescription = null,
            colorFilter = ColorFilter.tint(LocalContentColor.current),
        )
        Spacer(Modifier.size(8.dp))
        Text("Label")
    }
        private set

    internal var `lambda$918514368`: @Composable RowScope.() -> Unit = @Composable {
        Text("Label")
    }
        private set

    internal var `lambda$-1157279742`: @Composable RowScope.() -> Unit = @Composable {
        Unit
    }
        private set

    internal var `lambda$1225056249`: @Composable RowScope.() -> Unit = @Composable {
        Unit
    }
        private set

    internal var `lambda$1335366854`: @Composable RowScope.() -> Unit = @Composable {
        Unit
    }
        private set

    internal var `lambda$1542597413`: @Composable () -> Unit = @Composable {
        Unit
    }
        private set

    internal var `lambda$-1549340291`: @Composable () -> Unit = @Composable {
        Unit
    }
        private set

    internal var `lambda$1899361369`: @Composable () -> Unit = @Composable {
        Unit
    }
        private set
}
