/*
 * Maps each domain label color to its UI values in two forms: a design kit Compose color and a
 * two-color gradient drawable. Both `when` blocks are expressions over the enum, so they must be
 * exhaustive, and a new MessageLabelColor value won't compile until both mappings handle it.
 */
package co.prisator.conversationscreen.addLabels.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.compose.ui.graphics.Color as ComposeColor
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.designsystem.DesignKitColor

/**
 * Translate a domain [MessageLabelColor] to its corresponding DesignKit [ComposeColor] value.
 */
val MessageLabelColor.color: ComposeColor
    get() = when (this) {
        MessageLabelColor.BLUE -> DesignKitColor.blue
        MessageLabelColor.PURPLE -> DesignKitColor.purple
        MessageLabelColor.RED -> DesignKitColor.red
        MessageLabelColor.ORANGE -> DesignKitColor.orange
        MessageLabelColor.YELLOW -> DesignKitColor.yellow
        MessageLabelColor.GREEN -> DesignKitColor.green
    }

/**
 * Translate a domain [MessageLabelColor] to its corresponding [GradientDrawable].
 */
val MessageLabelColor.gradientDrawable: GradientDrawable
    get() {
        // Each list holds two strings in the #AARRGGBB form that Color.parseColor accepts.
        // parseColor throws IllegalArgumentException on a malformed string, so edits here must
        // keep that format.
        val hexValues = when (this) {
            MessageLabelColor.BLUE -> listOf("#FF00407A", "#FF0076E0")
            MessageLabelColor.PURPLE -> listOf("#FF652B99", "#FFA947FF")
            MessageLabelColor.RED -> listOf("#FF8A2F3F", "#FFF0516D")
            MessageLabelColor.ORANGE -> listOf("#FF98652F", "#FFFCA74F")
            MessageLabelColor.YELLOW -> listOf("#FF99893A", "#FFFFE561")
            MessageLabelColor.GREEN -> listOf("#FF026954", "#FF04CFA6")
        }

        // With BR_TL, the first list entry is drawn at the bottom-right and the second at the
        // top-left. Each read of this property builds a new drawable.
        return GradientDrawable(
            GradientDrawable.Orientation.BR_TL,
            hexValues.map { Color.parseColor(it) }.toIntArray(),
        )
    }
