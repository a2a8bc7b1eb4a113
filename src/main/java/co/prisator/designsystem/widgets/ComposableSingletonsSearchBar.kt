/*
 * Holds a composable lambda that shows SearchBar three ways on the theme's dark background, plus a
 * close-icon lambda that it passes as one bar's overlay. The bars cover an empty query, a filled
 * query, and an empty query with that overlay.
 */
package co.prisator.designsystem.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.backgroundDark

/**
 * A null contentDescription makes accessibility services treat the icon as decorative and give it
 * no label.
 */
internal val searchBarCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close_16),
        contentDescription = null
    )
}

internal val searchBarStatesPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .background(DesignKitTheme.colorScheme.backgroundDark)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        SearchBar(
            query = "",
            onQueryChange = {
            }
        )
        SearchBar(
            query = "This is a query",
            onQueryChange = {
            }
        )
        SearchBar(
            query = "",
            onQueryChange = {
            },
            overlay = searchBarCloseIcon
        )
    }
}
