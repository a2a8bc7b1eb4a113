/*
 * Fills each view field of a MessagesListCell with its child view, looked up by resource ID, and
 * clears the fields again on unbind. The constructor uses Utils.findRequired lookups, which fail
 * when an ID is absent or the view has the wrong type. unbind nulls the same twelve fields and
 * works only once per instance.
 */
package co.prisator.marcopolo.ui.screens.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.SmileyProgressView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

public class MessagesListCell_ViewBinding<T extends co.prisator.marcopolo.ui.screens.conversation.MessagesListCell> implements Unbinder {
  /**
   * The cell whose fields are filled. It becomes null after unbind, which marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * source is the inflated view tree that is searched. Each field is assigned independently, so
   * the order of lookups does not matter.
   */
  public MessagesListCell_ViewBinding(T target, View source) {
    this.target = target;

    target._thumbView = Utils.findRequiredViewAsType(source, R.id.messages_list_cell_thumb, "field '_thumbView'", VideoImageView.class);
    target._pausePlayView = Utils.findRequiredViewAsType(source, R.id.messages_list_cell_pause_play, "field '_pausePlayView'", ImageView.class);
    target._unplayedView = Utils.findRequiredViewAsType(source, R.id.messages_list_cell_unplayed, "field '_unplayedView'", ImageView.class);
    target._playingControls = Utils.findRequiredView(source, R.id.messages_list_cell_playing_controls, "field '_playingControls'");
    target._nameView = Utils.findRequiredViewAsType(source, R.id.messages_list_cell_name, "field '_nameView'", TextView.class);
    target._dayView = Utils.findRequiredViewAsType(source, R.id.messages_list_cell_day, "field '_dayView'", TextView.class);
    target._timeView = Utils.findRequiredViewAsType(source, R.id.messages_list_cell_time, "field '_timeView'", TextView.class);
    target._errorView = Utils.findRequiredView(source, R.id.messages_list_cell_error, "field '_errorView'");
    target._interruptedView = Utils.findRequiredView(source, R.id.messages_list_cell_interrupted, "field '_interruptedView'");
    target._progressView = Utils.findRequiredView(source, R.id.messages_list_cell_progress, "field '_progressView'");
    target._smileyProgressView = Utils.findRequiredViewAsType(source, R.id.messages_list_cell_smiley_progress, "field '_smileyProgressView'", SmileyProgressView.class);
    target._lastViewedBadge = Utils.findRequiredViewAsType(source, R.id.messages_list_cell_last_viewed, "field '_lastViewedBadge'", UserImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._thumbView = null;
    target._pausePlayView = null;
    target._unplayedView = null;
    target._playingControls = null;
    target._nameView = null;
    target._dayView = null;
    target._timeView = null;
    target._errorView = null;
    target._interruptedView = null;
    target._progressView = null;
    target._smileyProgressView = null;
    target._lastViewedBadge = null;

    // Clearing target is what turns a repeated unbind into the exception above.
    this.target = null;
  }
}
