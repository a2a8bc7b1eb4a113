package co.prisator.proPlan.memberManagement.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography

/**
 * Text style for the section header's footnote label.
 */
@Suppress("FunctionNaming")
@Composable
internal fun SectionHeaderFootnoteStyle(typography: DesignKitTypography): TextStyle = typography.footnote
