/*
 * Builds a full-screen Compose takeover with a close button, a scrolling block of header, image
 * and body text, and a footer holding two action buttons. The factory overload gets a view model
 * and passes three of its methods as callbacks to the stateless overload, which draws everything
 * inside StorageEvergreenTheme. Every click is forwarded to its callback unchanged, so the screen
 * keeps no state besides the content's scroll position. The preview calls the stateless overload
 * with empty lambdas.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption.StorageEvergreenTakeoverViewModel
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption.StorageEvergreenTakeoverViewModelFactory
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.announcement.compose.Body
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.announcement.compose.CloseButton
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.announcement.compose.Header
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.announcement.compose.HeroImage
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.announcement.compose.PrimaryButton
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.announcement.compose.SecondaryButton

// Binds the screen's callbacks to the view model created by the given factory.
@Composable
fun EvergreenScreen(viewModelFactory: StorageEvergreenTakeoverViewModelFactory) {
    // viewModel returns the instance held by the current ViewModelStoreOwner and uses the factory
    // only when none exists yet, so recomposition keeps the same model.
    val model: StorageEvergreenTakeoverViewModel = viewModel(
        factory = viewModelFactory
    )
    // The arguments are positional, so their order must match the parameters: close, then upgrade,
    // then review trash.
    EvergreenScreen(
        model::onCloseButtonClicked,
        model::onUpgradeClicked,
        model::onReviewPolosInTrashClicked
    )
}

/**
 * Callers pass plain callbacks here, so this overload renders without any view model, as the
 * preview does.
 */
@Composable
fun EvergreenScreen(
    onCloseButtonClicked: () -> Unit,
    onUpgradeClicked: () -> Unit,
    onReviewPolosInTrashClicked: () -> Unit
) {
    StorageEvergreenTheme {
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CloseButton(
                onCloseButtonClicked,
                painterResource(id = R.drawable.ic_close_modal_large_white)
            )

            Spacer(modifier = Modifier.height(12.dp))

            // weight(1f) gives Content whatever height is left after the close button, spacer and
            // footer are measured, so the footer stays at the bottom and only Content scrolls.
            Content(
                Modifier.weight(1f)
            )

            Footer(
                onUpgradeClicked,
                onReviewPolosInTrashClicked
            )
        }
    }
}

@Composable
fun Content(modifier: Modifier) {
    // Padding is applied before verticalScroll, so the 30dp side margins stay fixed while the text
    // scrolls inside them.
    Column(
        modifier = modifier
            .padding(horizontal = 30.dp, vertical = 0.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Header(text = stringResource(id = R.string.storage_adoption_takeover_header))

        Spacer(modifier = Modifier.height(40.dp))

        HeroImage(imageRes = R.drawable.ic_storage_adoption_trash_alert)

        Spacer(modifier = Modifier.height(40.dp))

        Body(text = stringResource(id = R.string.storage_adoption_move_to_trash))

        Spacer(modifier = Modifier.height(20.dp))

        Body(text = stringResource(id = R.string.storage_adoption_download_or_upgrade))
    }
}

@Composable
fun Footer(
    onUpgradeClicked: () -> Unit,
    onReviewPolosInTrashClicked: () -> Unit
) {
    // The footer has no weight and takes its own measured height. The background comes before the
    // padding, so the surface colour also fills the padded area.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 30.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The trailing lambda supplies the button's label.
        PrimaryButton(onUpgradeClicked) {
            Text(text = stringResource(id = R.string.storage_adoption_upgrade))
        }

        Spacer(modifier = Modifier.height(24.dp))

        SecondaryButton(onReviewPolosInTrashClicked) {
            Text(text = stringResource(id = R.string.storage_adoption_review_polos_in_trash))
        }
    }
}

@Preview
@Composable
fun PreviewEvergreenScreen() {
    // Empty lambdas let the preview draw the layout without a factory or view model.
    EvergreenScreen({}, {}, {})
}
