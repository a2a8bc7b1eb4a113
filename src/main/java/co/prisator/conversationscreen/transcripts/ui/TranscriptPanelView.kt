/*
 * Hosts a Compose transcript panel inside a classic Android view hierarchy. Callers set
 * viewEntity, muteState, isReactionsVisible and isCcButtonHidden as plain properties, and each is
 * backed by Compose state, so a write recomposes Content. On each recomposition, Content sets the
 * view's background and visibility from the entity. It then pins the panel to the bottom and
 * forwards panel events to the callback registered through setTranscriptPanelEvent.
 */
package co.prisator.conversationscreen.transcripts.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import co.prisator.appFeatures.playback.domain.PlaybackMuteState
import co.prisator.conversationscreen.R
import co.prisator.designsystem.DesignKitTheme

class TranscriptPanelView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {
  /**
   * In edit mode this returns a Loaded.CC entity so layout previews show a caption. Otherwise it
   * returns Empty, which hides the view on first composition.
   */
  private fun getInitialState() =
    if (isInEditMode) {
      // For Android Studio previews, show closed caption in initial state
      TranscriptPanelViewEntity.Loaded.CC("Fake closed caption.")
    } else {
      TranscriptPanelViewEntity.Empty
    }

  private val _viewEntity = mutableStateOf<TranscriptPanelViewEntity>(getInitialState())
  var viewEntity: TranscriptPanelViewEntity
    get() = this._viewEntity.value
    set(value) {
      this._viewEntity.value = value
    }

  private val _muteState: MutableState<PlaybackMuteState> = mutableStateOf(PlaybackMuteState.Disabled)
  var muteState: PlaybackMuteState
    get() = this._muteState.value
    set(value) {
      this._muteState.value = value
    }

  private val _isReactionsVisible = mutableStateOf(false)
  var isReactionsVisible: Boolean
    get() = this._isReactionsVisible.value
    set(value) {
      this._isReactionsVisible.value = value
    }

  private val _isCcButtonHidden = mutableStateOf(false)
  var isCcButtonHidden: Boolean
    get() = this._isCcButtonHidden.value
    set(value) {
      this._isCcButtonHidden.value = value
    }

  /**
   * Defaults to a no-op, so events raised before a callback is registered are dropped. It is not
   * state, so a new callback reaches the panel only at the next recomposition.
   */
  private var onPanelEvent: (TranscriptPanel.Event) -> Unit = {}

  fun setTranscriptPanelEvent(onPanelEvent: (TranscriptPanel.Event) -> Unit) {
    this.onPanelEvent = onPanelEvent
  }

  @Composable
  override fun Content() {
    // Only the Full loaded variant gets the solid background. Every other state clears it, so
    // content behind the view shows through.
    if (this._viewEntity.value is TranscriptPanelViewEntity.Loaded.Full) {
      setBackgroundResource(R.color.black_primary)
    } else {
      background = null
    }

    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // Takes up the free space above so the panel sits at the bottom
      Spacer(
        Modifier
          .fillMaxSize()
          .weight(1f, fill = false),
      )
      TranscriptPanel()
    }
  }

  @Composable
  private fun TranscriptPanel() {
    DesignKitTheme {
      val viewEntity = this._viewEntity.value
      when (viewEntity) {
        TranscriptPanelViewEntity.Empty -> {
          // GONE removes the view from layout. A later Loaded value sets it back to VISIBLE on
          // recomposition.
          this.visibility = GONE
        }

        is TranscriptPanelViewEntity.Loaded -> {
          this.visibility = VISIBLE
          TranscriptPanelComposable(
            viewEntity,
            muteState = muteState,
            reserveEndSpace = this._isReactionsVisible.value,
            isCcButtonHidden = this._isCcButtonHidden.value,
            onEvent = onPanelEvent,
          )
        }
      }
    }
  }
}
