/*
 * Binds the fux_single_card_activity layout, whose root is a LinearLayout, to a FuxSingleCardList,
 * two Buttons and a title TextView. inflate builds the views and passes the root to bind. bind
 * resolves the four ids in order and throws on the first one absent, so a returned binding has
 * every field set.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.fux.FuxSingleCardList;

public final class FuxSingleCardActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FuxSingleCardList fuxSingleCardActivityList;

  @NonNull
  public final Button fuxSingleCardActivityNext;

  @NonNull
  public final Button fuxSingleCardActivitySeeAll;

  @NonNull
  public final TextView fuxSingleCardActivityTitleTextview;

  private FuxSingleCardActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FuxSingleCardList fuxSingleCardActivityList,
      @NonNull Button fuxSingleCardActivityNext, @NonNull Button fuxSingleCardActivitySeeAll,
      @NonNull TextView fuxSingleCardActivityTitleTextview) {
    this.rootView = rootView;
    this.fuxSingleCardActivityList = fuxSingleCardActivityList;
    this.fuxSingleCardActivityNext = fuxSingleCardActivityNext;
    this.fuxSingleCardActivitySeeAll = fuxSingleCardActivitySeeAll;
    this.fuxSingleCardActivityTitleTextview = fuxSingleCardActivityTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuxSingleCardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached, with no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuxSingleCardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the call returns the layout root itself; the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.fux_single_card_activity, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuxSingleCardActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the code after this block can report which view failed.
    missingId: {
      id = R.id.fux_single_card_activity_list;
      // A view found under this id but of another class fails the implicit cast with
      // ClassCastException.
      FuxSingleCardList fuxSingleCardActivityList = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardActivityList == null) {
        break missingId;
      }

      id = R.id.fux_single_card_activity_next;
      Button fuxSingleCardActivityNext = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardActivityNext == null) {
        break missingId;
      }

      id = R.id.fux_single_card_activity_see_all;
      Button fuxSingleCardActivitySeeAll = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardActivitySeeAll == null) {
        break missingId;
      }

      id = R.id.fux_single_card_activity_title_textview;
      TextView fuxSingleCardActivityTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardActivityTitleTextview == null) {
        break missingId;
      }

      return new FuxSingleCardActivityBinding((LinearLayout) rootView, fuxSingleCardActivityList,
          fuxSingleCardActivityNext, fuxSingleCardActivitySeeAll, fuxSingleCardActivityTitleTextview);
    }
    // For example, if only the see-all button is missing, the list and next lookups succeed, id
    // ends as R.id.fux_single_card_activity_see_all, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
