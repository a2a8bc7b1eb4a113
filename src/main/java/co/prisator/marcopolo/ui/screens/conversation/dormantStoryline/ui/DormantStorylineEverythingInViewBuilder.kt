/*
 * Draws a black, fixed-height strip with a storage hub button, a left arrow and a message,
 * followed on the right by either an embedded seconds album cell or blank space. Callers pass in
 * the two message string resources, an existing cell view and both tap callbacks. The state data
 * decides which message is shown and whether the cell appears.
 */
package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.conversation.SecondsAlbumStorylineCell
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineConversation

internal object DormantStorylineEverythingInViewBuilder {

    /**
     * The caller picks the two string resources, so the same layout serves several storyline
     * states; only the state data switches between them.
     */
    @Composable
    fun Build(
        data: DormantStorylineViewModel.StateData,
        secondsStringRes: Int,
        noSecondsStringRes: Int,
        secondsAlbumStorylineCell: SecondsAlbumStorylineCell,
        onStorageHubButtonTapped: () -> Unit,
        onSecondsViewTapped: () -> Unit
    ) {
        // Height comes from the messages_height dimension, so the strip keeps a fixed height
        // whatever the content, with its children centred both ways.
        Column(
            modifier = Modifier
                .background(Color.Black)
                .height(dimensionResource(R.dimen.messages_height))
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                StorageHubButton(
                    onTapped = onStorageHubButtonTapped
                )
                // Weight 1 lets the arrow and message take all the width left over once the button
                // and the trailing content are measured.
                Row(
                    modifier = Modifier.weight(1f).padding(start = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.arrow_left),
                        contentDescription = null
                    )
                    Text(
                        text = stringResource(
                            if (data.hasSeconds) {
                                secondsStringRes
                            } else {
                                noSecondsStringRes
                            }
                        ),
                        modifier = Modifier.padding(start = 8.dp),
                        color = MPColor.walter,
                        style = MPTextStyle.bold14
                    )
                }
                when {
                    // Both conditions must hold: a group conversation with seconds still gets the
                    // message for seconds but no cell, and falls through to the spacer.
                    data.hasSeconds && data.conversation.type is DormantStorylineConversation.ChatType.OneOnOne -> {
                        // The factory returns the caller's cell instead of inflating a new one, so
                        // the caller owns that view. Keying on the cell keeps the same lambda
                        // across recompositions.
                        val factory = remember(secondsAlbumStorylineCell) {
                            { _: Context -> secondsAlbumStorylineCell }
                        }
                        // Keyed on data and the callback, so a new update lambda is built when
                        // either changes, which makes the cell show the latest thumbnail entity
                        // and call the current callback.
                        val update = remember(data, onSecondsViewTapped) {
                            { view: SecondsAlbumStorylineCell ->
                                view.configure(data.secondsThumbnailViewEntity)
                                // The listener goes on the binding root, so a tap anywhere on the
                                // cell calls onSecondsViewTapped.
                                view.viewBinding.root.setOnClickListener {
                                    onSecondsViewTapped()
                                }
                            }
                        }
                        AndroidView(
                            factory = factory,
                            update = update
                        )
                    }

                    else -> {
                        // The start padding equals storage_hub_button_width, so the right side
                        // takes up that width even without the cell.
                        Spacer(
                            modifier = Modifier.padding(start = dimensionResource(R.dimen.storage_hub_button_width))
                        )
                    }
                }
            }
        }
    }
}
