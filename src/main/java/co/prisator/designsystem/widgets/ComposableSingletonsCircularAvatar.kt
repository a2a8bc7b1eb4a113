/*
 * Holds one composable lambda that places a single CircularAvatar, given a non-null imageUrl and a
 * name, inside a Column.
 */
package co.prisator.designsystem.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

internal val circularAvatarWithImageUrlPreview: @Composable () -> Unit = {
    Column {
        CircularAvatar(
            imageUrl = "www.preview.com",
            name = "AB"
        )
    }
}
