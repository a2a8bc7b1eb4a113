package com.prisator.home_screen.whattowatch.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle

/**
 * The colours and text style that the what-to-watch controls and sheets name beside the shared
 * ones: walter at 70% and at 7% alpha, cosmic latte, and a 16/19 bold title.
 */
internal val MPColor.`walter-70`: Color
    get() = walter.copy(alpha = 0.7f)

internal val MPColor.`walter-0d7`: Color
    get() = walter.copy(alpha = 0.07f)

internal val MPColor.cosmicLatte: Color
    get() = Color(0xFFFFF8E7)

internal val MPTextStyle.w70_S16_H19: TextStyle
    get() = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily(Font(co.prisator.designsystem.R.font.gotham_rounded_bold)),
        lineHeight = 19.sp
    )
