/*
 * Sets RecordingBannerView's two view fields from the source view by id, and clears them on
 * unbind.
 */
package co.prisator.marcopolo.ui.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecordingBannerView_ViewBinding<T extends RecordingBannerView> implements Unbinder {
  protected T target;

  public RecordingBannerView_ViewBinding(T target, View source) {
    this.target = target;

    target._recordingBannerView = Utils.findRequiredView(source, 2131558955, "field '_recordingBannerView'");
    target._recordingBannerTextView = Utils.findRequiredView(source, 2131558956, "field '_recordingBannerTextView'");
  }

  @Override
  public void unbind() {
    // After unbind, neither the target nor this binding holds the views; target is then null, so
    // unbind works only once.
    T target = this.target;
    target._recordingBannerView = null;
    target._recordingBannerTextView = null;
    this.target = null;
  }
}
