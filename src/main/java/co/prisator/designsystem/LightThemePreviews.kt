/*
 * Multipreview annotation: tagging a composable renders it in a light-mode preview and a Nexus 5
 * preview.
 */
package co.prisator.designsystem

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Light Mode", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "NEXUS_5", device = "id:Nexus 5")
annotation class LightThemePreviews
