/*
 * Two composables that each draw one fixed drawable as a 16 dp icon, a plus sign and a right
 * chevron. Neither takes parameters, so drawable and size are fixed, and the colour comes from
 * Icon's default, the surrounding content colour.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.prisator.home_screen.R

/**
 * The small icons that the new chat rows put inside their trailing buttons.
 */
internal object C4cIcons {
    @Composable
    fun plus() {
        // contentDescription is null, so accessibility services treat the icon as decorative, and
        // any spoken label comes from the element that holds it.
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }

    @Composable
    fun disclosure() {
        Icon(
            painter = painterResource(R.drawable.chevron_right),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
}
