/*
 * Binds the player fragment's views to its fields and later clears them. The constructor looks up
 * each required view in the source view by resource ID and stores it in the target's matching
 * field. unbind nulls the same eight fields and drops the target, so the fragment holds no view
 * references after unbinding.
 */
package co.prisator.marcopolo.ui.screens.player;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.GLTextureView;
import co.prisator.marcopolo.ui.widgets.SmileyProgressView;

public class PlayerFragment_ViewBinding<T extends PlayerFragment> implements Unbinder {
  protected T target;

  public PlayerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is of the wrong class, and the quoted
    // string names the field in that error.
    target._textureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field '_textureView'", GLTextureView.class);
    target._bufferingLayout = Utils.findRequiredView(source, R.id.bufferingLayout, "field '_bufferingLayout'");
    target._bufferingSpinner = Utils.findRequiredViewAsType(source, R.id.bufferingSpinner, "field '_bufferingSpinner'", SmileyProgressView.class);
    target._bufferingTextView = Utils.findRequiredViewAsType(source, R.id.bufferingTextView, "field '_bufferingTextView'", TextView.class);
    target._rewindFeedback = Utils.findRequiredView(source, R.id.rewindFeedback, "field '_rewindFeedback'");
    target._skipForwardFeedback = Utils.findRequiredView(source, R.id.skipForwardFeedback, "field '_skipForwardFeedback'");
    target._fastForward = Utils.findRequiredViewAsType(source, R.id.fast_forward, "field '_fastForward'", ToggleButton.class);
    target._rewind = Utils.findRequiredViewAsType(source, R.id.rewind, "field '_rewind'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call finds the target already null and returns without touching any field.
    if (target == null) return;
    target._textureView = null;
    target._bufferingLayout = null;
    target._bufferingSpinner = null;
    target._bufferingTextView = null;
    target._rewindFeedback = null;
    target._skipForwardFeedback = null;
    target._fastForward = null;
    target._rewind = null;
    this.target = null;
  }
}
