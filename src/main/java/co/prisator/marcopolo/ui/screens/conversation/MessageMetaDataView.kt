/*
 * Hosts, inside a classic View, a Compose card that shows either a loading spinner or a link
 * preview (title, description and link icon) over a note background. A caller pushes a State
 * through configure, which writes it into a Compose MutableState so that Content recomposes.
 * configure also sets the same background drawable on the host view itself. Content draws nothing
 * until configure has been called once. The view intercepts every touch and is not clickable or
 * focusable, so the composed card never handles input.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.backgroundRes
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import co.prisator.datalayer.temp.NoteBackground
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.marcopolo.R

class MessageMetaDataView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : AbstractComposeView(context, attrs) {
        // Both variants carry a background, so configure can set the host background without
        // checking which variant it got.
        @Stable
        sealed interface State {
            val background: NoteBackground

            @Stable
            data class Loading(
                override val background: NoteBackground,
            ) : State

            @Stable
            data class ShowLinkPreview(
                val title: String,
                val description: String,
                override val background: NoteBackground,
            ) : State
        }

        // Starts as null, which makes Content return early until the first configure call.
        private val state: MutableState<State?> = mutableStateOf(null)

        init {
            // We don't actually want this view to receive click or focus events.
            isClickable = false
            isFocusable = false
        }

        fun configure(state: State) {
            this.state.value = state
            // The host view draws this drawable behind the card as well, and the change happens
            // straight away rather than on the next recomposition.
            setBackgroundResource(state.background.backgroundRes)
        }

        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            // Returning true for every event takes the whole gesture at this level, so no composed
            // child ever receives a touch.
            return true
        }

        @Composable
        override fun Content() {
            // The early return comes before DesignKitTheme, so an unconfigured view composes
            // nothing at all.
            val value = state.value ?: return

            DesignKitTheme {
                // AnimatedContent compares target states with equals. Because the states are data
                // classes, configuring an equal state again starts no transition, while a switch
                // such as Loading to ShowLinkPreview animates with the default transition.
                AnimatedContent(
                    targetState = value,
                    label = "content",
                ) { target ->
                    MessageMetaDataComposable(state = target)
                }
            }
        }
    }

@Composable
private fun NoteBackgroundBox(
    background: NoteBackground,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.Center,
    content: @Composable (BoxScope.() -> Unit),
) {
    Box(
        modifier = modifier,
        contentAlignment = contentAlignment,
    ) {
        // The note background drawable is drawn by a plain View behind the content
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = {
                View(it).apply {
                    // AndroidView runs the factory when it creates the View, and that is when this
                    // resource is applied.
                    setBackgroundResource(background.backgroundRes)
                }
            })
        // Box stacks its children in call order, so the content is drawn on top of the background
        // View.
        content()
    }
}

@Composable
internal fun MessageMetaDataComposable(
    state: MessageMetaDataView.State,
    modifier: Modifier = Modifier,
) {
    Card(
        shape = Shape.small,
        modifier = modifier,
    ) {
        // State is sealed, so this when must cover every variant, and adding a new variant means
        // adding a branch here.
        when (state) {
            is MessageMetaDataView.State.Loading -> NoteBackgroundBox(
                background = state.background,
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }

            is MessageMetaDataView.State.ShowLinkPreview -> {
                NoteBackgroundBox(
                    background = state.background,
                    modifier = Modifier.fillMaxSize(),
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(8.dp) ,
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = state.title,
                            style = DesignKitTheme.typography.footnoteBold,
                            color = DesignKitColor.darkModePrimaryText,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        // weight(1f) gives the description whatever height the title and icon
                        // leave free. A long description is therefore cut off with an ellipsis
                        // instead of pushing the icon out of the card.
                        Text(
                            text = state.description,
                            modifier = Modifier.weight(1f),
                            style = DesignKitTheme.typography.footnote,
                            color = DesignKitColor.darkModePrimaryText,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // Modifier order matters here: the black circle fills the full 24dp box,
                        // and the later 5dp padding shrinks the painted icon to 24 - 2×5 = 14dp
                        // inside it.
                        Image(
                            painter = painterResource(R.drawable.ic_link),
                            contentDescription = "Link extracted icon",
                            modifier = Modifier
                                .align(Alignment.End)
                                .background(DesignKitColor.black, Shape.circleShape)
                                .size(24.dp, 24.dp)
                                .padding(5.dp),
                        )
                    }
                }
            }
        }
    }
}

@DesignKitPreviews
@Composable
fun MessageMetaDataView_Preview() {
    DesignKitTheme {
        MessageMetaDataComposable(
            MessageMetaDataView.State.ShowLinkPreview("Google", "Google search engine", NoteBackground.entries.first())
        )
    }
}
