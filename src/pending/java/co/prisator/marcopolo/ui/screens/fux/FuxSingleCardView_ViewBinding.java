/*
 * Assigns FuxSingleCardView's suggestedFriendsList from its id as a FuxSingleCardList and fails if
 * the id is absent or the view has another type. unbind nulls the field and clears target, so
 * calling it twice throws IllegalStateException.
 */
package co.prisator.marcopolo.ui.screens.fux;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class FuxSingleCardView_ViewBinding implements Unbinder {
  public FuxSingleCardView target;

  public FuxSingleCardView_ViewBinding(FuxSingleCardView target, View source) {
    this.target = target;

    target.suggestedFriendsList = Utils.findRequiredViewAsType(source, R.id.suggestedFriendsList, "field 'suggestedFriendsList'", FuxSingleCardList.class);
  }

  @Override
  public void unbind() {
    FuxSingleCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestedFriendsList = null;
  }
}
