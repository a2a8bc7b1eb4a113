package co.prisator.proPlan.upsells.proSeats.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

import co.prisator.designsystem.DesignKitTypography
import co.prisator.designsystem.utils.scaledForScreenSize

// Bold sub-headline style scaled for the screen size
@Composable
private fun DesignKitTypography.SeatsControlsCardSubHeadlineStyle(): TextStyle =
    subHeadlineBold.scaledForScreenSize()
