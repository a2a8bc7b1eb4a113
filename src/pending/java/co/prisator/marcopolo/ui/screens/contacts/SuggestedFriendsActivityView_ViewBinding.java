/*
 * Binds suggestedFriendsList from the inflated source view, failing if it is missing or is not a
 * SuggestedFriendsListView; unbind does nothing, so the field stays set.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class SuggestedFriendsActivityView_ViewBinding<T extends SuggestedFriendsActivityView> implements Unbinder {
  protected T target;

  public SuggestedFriendsActivityView_ViewBinding(T target, View source) {
    this.target = target;

    target.suggestedFriendsList = Utils.findRequiredViewAsType(source, R.id.suggested_friends_list, "field 'suggestedFriendsList'", SuggestedFriendsListView.class);
  }

  @Override
  public void unbind() {
  }
}
