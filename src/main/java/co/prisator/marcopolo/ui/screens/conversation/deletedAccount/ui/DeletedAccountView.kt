/*
 * Shows a banner for a conversation whose other user has a deleted account, drawn from three state
 * flows of DeletedAccountViewModel: visibility, an optional subtext and an optional invite button
 * label. When hidden it renders EmptyView. Otherwise it shows a centered column with a fixed
 * header, then the subtext and button only when their values are non-null, and the button forwards
 * taps to inviteButtonTapped. The preview helper builds the view model from mock use cases with
 * the other user marked as deleted, gives it a mock one-on-one conversation, then composes the
 * view from it.
 */
package co.prisator.marcopolo.ui.screens.conversation.deletedAccount.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.prisator.designsystem.EmptyView
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain.DeletedAccountConversation
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain.MockDeletedAccountUseCases
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain.OneOnOneMock
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineMockUseCases
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineUseCasesIntf

@Composable
fun DeletedAccountView(viewModel: DeletedAccountViewModel) {
    // Collecting with the lifecycle-aware variant pauses collection while the lifecycle is below
    // STARTED, and each new value triggers recomposition.
    val isVisible by viewModel.isVisible.collectAsStateWithLifecycle()
    val subtext by viewModel.subtext.collectAsStateWithLifecycle()
    val inviteButtonText by viewModel.inviteButtonText.collectAsStateWithLifecycle()

    when {
        !isVisible -> EmptyView()
        else -> Column(
            modifier = Modifier
                .background(MPColor.black60)
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 25.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.deleted_account_view_header),
                modifier = Modifier.padding(top = 8.dp),
                color = MPColor.walter,
                textAlign = TextAlign.Center,
                style = MPTextStyle.bold17
            )

            // A null subtext drops the line entirely; formatArgs is spread as varargs so
            // stringResource fills any placeholders in the resource string.
            subtext?.let {
                Text(
                    text = stringResource(it.resId, *it.formatArgs),
                    color = MPColor.walter,
                    textAlign = TextAlign.Center,
                    style = MPTextStyle.medium15
                )
            }

            // The button exists only when the view model supplies a label, so a null label also
            // removes the tap target.
            inviteButtonText?.let {
                Button(
                    onClick = viewModel::inviteButtonTapped,
                    modifier = Modifier.padding(top = 15.dp),
                    shape = RoundedCornerShape(6.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = MPColor.summerSky)
                ) {
                    Text(
                        text = stringResource(it.resId, *it.formatArgs),
                        color = MPColor.walter,
                        style = MPTextStyle.medium15,
                    )
                }
            }
        }
    }
}

@Composable
private fun CreateDebugPreviewInstance(intf: DormantStorylineUseCasesIntf) {
    DeletedAccountViewModel(
        MockDeletedAccountUseCases().also { it.doesOtherUserHaveDeletedAccount = true },
        intf,
        null
    ).also {
        // The conversation is set on the view model before the view is composed from it.
        it.setConversation(DeletedAccountConversation.OneOnOneMock)
    }.also {
        DeletedAccountView(it)
    }
}

@Composable
@Preview
private fun NonDeletableChat() {
    // This preview and the next differ only in the mock's isConversationDeletable flag, so they
    // show both deletable and non-deletable states.
    CreateDebugPreviewInstance(DormantStorylineMockUseCases().also { it.isConversationDeletable = false })
}

@Composable
@Preview
private fun DeletableChat() {
    CreateDebugPreviewInstance(DormantStorylineMockUseCases().also { it.isConversationDeletable = true })
}
