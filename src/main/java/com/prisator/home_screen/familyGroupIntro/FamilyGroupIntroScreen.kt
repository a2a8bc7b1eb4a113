/*
 * Shows a full-screen family group intro with a close button in the top bar, a centered title, a
 * description and an action button, and an image at the bottom. The view-model overload only
 * passes three view-model method references to the stateless overload, which holds all the layout
 * and is also what the preview renders. `onAppear` fires when the content enters composition,
 * while the close and next taps go straight to their callbacks.
 */
package com.prisator.home_screen.familyGroupIntro

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.buttons.CloseButton
import com.prisator.home_screen.R

/**
 * Also the base for the button label, which copies it with a smaller size and white text.
 */
private val titleTextStyle = TextStyle(
    color = MPColor.midnight,
    fontSize = 40.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = MPTextStyle.gothamRoundedFontFamily,
    textAlign = TextAlign.Center,
    lineHeight = 48.sp
)

private val descriptionTextStyle = MPTextStyle.medium17.copy(
    color = MPColor.midnight,
    textAlign = TextAlign.Center
)

/**
 * Binds the screen to the view model, so every event lands in `FamilyGroupIntroViewModel`.
 */
@Composable
fun FamilyGroupIntroScreen(viewModel: FamilyGroupIntroViewModel) {
    FamilyGroupIntroScreen(
        onAppear = viewModel::onAppear,
        onCloseClicked = viewModel::onCloseClicked,
        onNextClicked = viewModel::onNextClicked
    )
}

@Composable
fun FamilyGroupIntroScreen(
    modifier: Modifier = Modifier,
    onAppear: () -> Unit,
    onCloseClicked: () -> Unit,
    onNextClicked: () -> Unit
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            CloseButton(
                modifier = Modifier.padding(start = 8.dp, top = 8.dp),
                onClick = onCloseClicked
            )
        },
        containerColor = MPColor.walter
    ) { scaffoldPadding ->
        LaunchedEffect(Unit) {
            // Because the effect is keyed on the constant `Unit`, it runs once each time this
            // content enters composition and not on recompositions; if the screen leaves
            // composition and comes back, it runs again.
            onAppear()
        }
        Column(
            modifier = Modifier.padding(scaffoldPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This weighted spacer and the one before the image take equal shares of the leftover
            // height, so the text and button block is centered between the top bar and the image.
            Spacer(Modifier.weight(1f))
            Text(
                text = stringResource(R.string.family_group_intro_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp),
                style = titleTextStyle
            )
            // The top padding separates this text from the title, and the horizontal padding
            // matches the title's 22dp inset.
            Text(
                text = stringResource(R.string.family_group_intro_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 29.dp)
                    .padding(horizontal = 22.dp),
                style = descriptionTextStyle
            )
            // `fillMaxWidth` comes first, so the button spans the column and is then inset 40dp on
            // each side, narrower than the texts' 22dp inset.
            Button(
                onClick = onNextClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .padding(top = 32.dp),
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MPColor.summerSky,
                    contentColor = MPColor.walter
                ),
                contentPadding = PaddingValues(vertical = 16.dp),
                content = {
                    Text(
                        text = stringResource(R.string.family_group_intro_about_button),
                        style = titleTextStyle.copy(
                            color = MPColor.walter,
                            fontSize = 18.sp,
                            lineHeight = 24.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    )
                }
            )
            // Pushes the image to the bottom edge of the column.
            Spacer(Modifier.weight(1f))
            // A null content description marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(R.drawable.img_family_group_intro),
                contentDescription = null
            )
        }
    }
}

/**
 * Renders the stateless overload with no-op callbacks, so no view model is needed.
 */
@Preview
@Composable
private fun Preview_FamilyGroupIntroScreen() {
    FamilyGroupIntroScreen(
        onAppear = {},
        onCloseClicked = {},
        onNextClicked = {}
    )
}
