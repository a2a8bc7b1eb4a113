/*
 * Draws a screen's content in a Box and floats an animated toast over its centre, driven by a
 * ToastState value passed in from outside. ToastHost fades the toast container in and out by the
 * state's isVisible flag, and uses AnimatedContent to animate from one state to the next, such as
 * from a loading state to a message. Both previews keep a MutableToastState, pass its current
 * state to the host, and on each button click launch a coroutine that calls loading(), waits one
 * second, then calls showAndDismiss with a message.
 */
package co.prisator.designsystem.toast

import android.content.res.Configuration
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.R
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.common.UIText
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws content with a toast centred over it; the toast itself is a [ToastComponent].
 */
@Composable
fun ToastHost(
    toastState: ToastState,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {},
) {
    // TopStart places only the content; the toast sets its own centre alignment, so changing this
    // does not move the toast.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The content is declared before the toast, so the toast is drawn on top of it.
        content()

        // The rounded 85%-opaque backdrop sits on the AnimatedVisibility modifier, so it wraps
        // whichever state AnimatedContent is showing and fades together with it.
        AnimatedVisibility(
            visible = toastState.isVisible,
            modifier = Modifier
                .align(Alignment.Center)
                .background(
                    color = DesignKitTheme.colorScheme.onBackground.copy(alpha = 0.85f),
                    shape = RoundedCornerShape(20.dp),
                ),
        ) {
            // The whole ToastState is the target, so a new state that is not equal to the last one
            // animates as a content change inside the already-visible backdrop.
            AnimatedContent(
                targetState = toastState,
                label = toastState.animationLabel(),
            ) { target ->
                when {
                    // During the exit animation the target is already invisible, and this empty
                    // box with a 36 dp minimum height keeps the backdrop from shrinking to zero
                    // height while it fades out.
                    !target.isVisible -> Box(Modifier.defaultMinSize(minHeight = 36.dp))
                    else -> ToastComponent(toastState = target)
                }
            }
        }
    }
}

@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun ToastHost_Preview() {
    // remember keeps one holder across recompositions; without it, every recomposition would reset
    // the toast to this Success state.
    val mutableToastState: MutableToastState =
        remember { MutableToastState(ToastState.Success(UIText("A!"))) }
    val scope = rememberCoroutineScope()

    DesignKitTheme {
        ToastHost(
            toastState = mutableToastState.collectAsState(),
            modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundDark),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.img_user_preview),
                    contentDescription = "",
                )

                Spacer(modifier = Modifier.height(20.dp))

                MediumButton(
                    onClick = {
                        scope.launch {
                            // The order matters: the loading state shows first, and delay suspends
                            // only this coroutine for 1000 ms before the message replaces it.
                            mutableToastState.loading()
                            delay(1000)
                            mutableToastState.showAndDismiss(UIText("This is a test!"))
                        }
                    },
                ) {
                    Text(text = "Click me")
                }
            }
        }
    }
}

@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun ToastHost_Loading_Preview() {
    // Starting in Loading makes the preview show the loading toast as soon as it renders.
    val mutableToastState: MutableToastState = remember { MutableToastState(ToastState.Loading()) }
    val scope = rememberCoroutineScope()

    DesignKitTheme {
        // collectAsStateWithLifecycle collects the flow only while the lifecycle is at least
        // STARTED, and .value passes the current state to the host.
        ToastHost(
            toastState = mutableToastState.asStateFlow().collectAsStateWithLifecycle().value,
            modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundDark),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The black60 tint with Darken dims the image behind the toast.
                Image(
                    painter = painterResource(id = R.drawable.img_user_preview),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(
                        color = MPColor.black60,
                        blendMode = BlendMode.Darken,
                    ),
                )

                Spacer(modifier = Modifier.height(20.dp))

                MediumButton(
                    onClick = {
                        scope.launch {
                            mutableToastState.loading()
                            delay(1000)
                            mutableToastState.showAndDismiss(UIText("This is a test!"))
                        }
                    },
                ) {
                    Text(text = "Click me")
                }
            }
        }
    }
}
