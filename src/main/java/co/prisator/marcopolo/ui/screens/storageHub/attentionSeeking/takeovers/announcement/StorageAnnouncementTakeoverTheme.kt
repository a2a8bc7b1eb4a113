/*
 * Sets up the colours and the Material 3 typography for the storage announcement takeover. The
 * display style uses the bold rounded font in the accent blue. The label, title and body styles
 * use white. Every style here centres its text. Typography slots not listed keep the Material 3
 * defaults. bulletTextStyle is derived from the body style, so edits to bodyMedium also reach
 * bullet text, apart from its alignment.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.announcement

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import co.prisator.marcopolo.R

private val primaryWhite = Color.White
private val secondaryBlue = Color(0xFF23BAE5L)
private val phaseOneBackgroundBlue = Color(0xFF05191FL)
private val phaseTwoBackgroundBlue = Color(0xFF2B3336L)
private val surfaceBlue = Color(0xFF0C3E4DL)

/**
 * Only four slots are overridden. Each style builds its own FontFamily from a single font resource
 * and pairs it with an explicit weight.
 */
val typography =
    Typography(
        displayMedium =
            TextStyle(
                fontSize = 30.sp,
                fontFamily = FontFamily(Font(R.font.gotham_rounded_bold)),
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                color = secondaryBlue,
            ),
        labelLarge =
            TextStyle(
                fontSize = 17.sp,
                fontFamily = FontFamily(Font(R.font.gotham_rounded_med)),
                fontWeight = FontWeight(350),
                textAlign = TextAlign.Center,
                color = primaryWhite,
                lineHeight = 20.sp,
            ),
        titleMedium =
            TextStyle(
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gotham_rounded_bold)),
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                color = primaryWhite,
                lineHeight = 24.sp,
            ),
        bodyMedium =
            TextStyle(
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.gotham_rounded_med)),
                fontWeight = FontWeight(350),
                textAlign = TextAlign.Center,
                color = primaryWhite,
                lineHeight = 20.sp,
            ),
    )

/**
 * The copy keeps the body style's 15.sp size, font, white colour and 20.sp line height. It only
 * switches alignment to Start, so bullet rows are start-aligned while other body text stays
 * centred.
 */
val bulletTextStyle = typography.bodyMedium.copy(textAlign = TextAlign.Start)
