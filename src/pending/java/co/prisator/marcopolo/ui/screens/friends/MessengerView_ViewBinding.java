/*
 * Checks that a messenger view's inflated layout holds the icon and label views, each found by id
 * and required type.
 */
package co.prisator.marcopolo.ui.screens.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class MessengerView_ViewBinding implements Unbinder {
  public MessengerView_ViewBinding(MessengerView target, View source) {
    // Each required lookup fails if the id is absent or the view has another type; both results
    // stay in locals and no target field is set.
    ImageView icon = Utils.findRequiredViewAsType(source, R.id.add_friends_messenger_view_icon, "field 'icon'", ImageView.class);
    TextView label = Utils.findRequiredViewAsType(source, R.id.add_friends_messenger_view_label, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
