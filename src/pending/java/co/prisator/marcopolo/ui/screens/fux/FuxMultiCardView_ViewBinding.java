/*
 * Assigns FuxMultiCardView's suggestedFriendsList from the layout and fails if the id is absent or
 * the view is not a FuxMultiCardList. unbind nulls it and clears target, so a second unbind throws
 * IllegalStateException.
 */
package co.prisator.marcopolo.ui.screens.fux;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class FuxMultiCardView_ViewBinding implements Unbinder {
  public FuxMultiCardView target;

  public FuxMultiCardView_ViewBinding(FuxMultiCardView target, View source) {
    this.target = target;

    target.suggestedFriendsList = Utils.findRequiredViewAsType(source, R.id.fux_multi_card_list, "field 'suggestedFriendsList'", FuxMultiCardList.class);
  }

  @Override
  public void unbind() {
    FuxMultiCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestedFriendsList = null;
  }
}
