/*
 * Binds ServerAddressOverrideActivity's override text view from the ButterKnife source view and
 * clears it again on unbind. The constructor must run first. unbind works only once: it clears
 * target, so a second call throws IllegalStateException.
 */
package co.prisator.marcopolo.ui.screens.debug;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class ServerAddressOverrideActivity_ViewBinding implements Unbinder {
  public ServerAddressOverrideActivity target;

  public ServerAddressOverrideActivity_ViewBinding(ServerAddressOverrideActivity target,
      View source) {
    this.target = target;

    // Fails rather than leaving the field null when the id is absent from the layout.
    target.override = Utils.findRequiredViewAsType(source, R.id.override, "field 'override'", TextView.class);
  }

  @Override
  public void unbind() {
    ServerAddressOverrideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.override = null;
  }
}
