/*
 * Declares the widgets of the broadcast player controls. The view class reaches every label,
 * button and container through this interface.
 */
package co.prisator.marcopolo.ui.screens.player

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import co.prisator.marcopolo.ui.widgets.CircleProgressFrameLayout

interface BroadcastPlayerControlsViewSource {
    val closedCaption: View
    val actionButton: Button
    val actionContainer: ViewGroup
    val descriptionLabel: TextView
    val messageInfoContainer: View
    val messageInfoScrim: View
    val subjectLabel: TextView
    val broadcastEndReplayButton: ImageButton
    /**
     * Typed as CircleProgressFrameLayout because the view class calls its setProgress with the
     * autoplay timer's progress.
     */
    val broadcastEndNextButton: CircleProgressFrameLayout
    val broadcastEndActionButton: Button
    val broadcastEndShareButton: View
    val broadcastEndContainer: View
    val broadcastEndShareButtonTextView: TextView
    val broadcastEndShareButtonIcon: ImageView
}
