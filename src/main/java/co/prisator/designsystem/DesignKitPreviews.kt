/*
 * Multipreview annotation that adds a Nexus 5 preview to the previews ThemePreviews supplies.
 */
package co.prisator.designsystem

import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "NEXUS_5", device = "id:Nexus 5")
@ThemePreviews
internal annotation class DesignKitPreviews
