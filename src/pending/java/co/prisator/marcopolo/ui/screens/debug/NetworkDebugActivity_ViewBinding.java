/*
 * Binds the twelve TextViews of NetworkDebugActivity, a current, minimum and maximum label for
 * each of upload speed, download speed, initial latency and subsequent latency, from the source
 * view by numeric id. Each lookup fails if its id is missing or is not a TextView, and the failure
 * message names the field. unbind clears all twelve fields and refuses a second call because it
 * clears target first.
 */
package co.prisator.marcopolo.ui.screens.debug;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NetworkDebugActivity_ViewBinding implements Unbinder {
  public NetworkDebugActivity target;

  public NetworkDebugActivity_ViewBinding(NetworkDebugActivity target, View source) {
    this.target = target;

    // The lookups go through the four figures in turn, current then min then max; each lookup is
    // independent, so their order does not change the result.
    target.uploadSpeedCurrent = Utils.findRequiredViewAsType(source, 2131362912, "field 'uploadSpeedCurrent'", TextView.class);
    target.uploadSpeedMin = Utils.findRequiredViewAsType(source, 2131362914, "field 'uploadSpeedMin'", TextView.class);
    target.uploadSpeedMax = Utils.findRequiredViewAsType(source, 2131362913, "field 'uploadSpeedMax'", TextView.class);
    target.downloadSpeedCurrent = Utils.findRequiredViewAsType(source, 2131362903, "field 'downloadSpeedCurrent'", TextView.class);
    target.downloadSpeedMin = Utils.findRequiredViewAsType(source, 2131362905, "field 'downloadSpeedMin'", TextView.class);
    target.downloadSpeedMax = Utils.findRequiredViewAsType(source, 2131362904, "field 'downloadSpeedMax'", TextView.class);
    target.initalLatencyCurrent = Utils.findRequiredViewAsType(source, 2131362906, "field 'initalLatencyCurrent'", TextView.class);
    target.initalLatencyMin = Utils.findRequiredViewAsType(source, 2131362908, "field 'initalLatencyMin'", TextView.class);
    target.initalLatencyMax = Utils.findRequiredViewAsType(source, 2131362907, "field 'initalLatencyMax'", TextView.class);
    target.subsequentLatencyCurrent = Utils.findRequiredViewAsType(source, 2131362909, "field 'subsequentLatencyCurrent'", TextView.class);
    target.subsequentLatencyMin = Utils.findRequiredViewAsType(source, 2131362911, "field 'subsequentLatencyMin'", TextView.class);
    target.subsequentLatencyMax = Utils.findRequiredViewAsType(source, 2131362910, "field 'subsequentLatencyMax'", TextView.class);
  }

  @Override
  public void unbind() {
    NetworkDebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity holds no bound views
    // after unbind.
    target.uploadSpeedCurrent = null;
    target.uploadSpeedMin = null;
    target.uploadSpeedMax = null;
    target.downloadSpeedCurrent = null;
    target.downloadSpeedMin = null;
    target.downloadSpeedMax = null;
    target.initalLatencyCurrent = null;
    target.initalLatencyMin = null;
    target.initalLatencyMax = null;
    target.subsequentLatencyCurrent = null;
    target.subsequentLatencyMin = null;
    target.subsequentLatencyMax = null;
  }
}
