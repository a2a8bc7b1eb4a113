package co.prisator.marcopolo.ui.screens.contacts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.c_2;

import co.prisator.marcopolo.R;

public class SuggestedFriendsActivityView_ViewBinding<T extends SuggestedFriendsActivityView> implements Unbinder {
  protected T target;

  public SuggestedFriendsActivityView_ViewBinding(T target, View source) {
    this.target = target;

    target.suggestedFriendsList = c_2.a(source, R.id.suggested_friends_list, "field 'suggestedFriendsList'", SuggestedFriendsListView.class);
  }

  @Override
  public void unbind() {
  }
}
