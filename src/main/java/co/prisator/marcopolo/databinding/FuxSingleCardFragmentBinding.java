/*
 * Binds the fux_single_card_fragment layout: a LinearLayout root with a title, a FuxSingleCardList
 * of users, and next and see-all buttons. Both inflate overloads end in bind. bind checks next,
 * see-all, title and list in that order, and creates the object only after all four are found.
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

public final class FuxSingleCardFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fuxSingleCardNextButton;

  @NonNull
  public final Button fuxSingleCardSeeAll;

  @NonNull
  public final TextView fuxSingleCardTitle;

  /**
   * Uses the app's FuxSingleCardList type, so a view under this id of any other class fails the
   * typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final FuxSingleCardList fuxSingleCardUserList;

  private FuxSingleCardFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button fuxSingleCardNextButton, @NonNull Button fuxSingleCardSeeAll,
      @NonNull TextView fuxSingleCardTitle, @NonNull FuxSingleCardList fuxSingleCardUserList) {
    this.rootView = rootView;
    this.fuxSingleCardNextButton = fuxSingleCardNextButton;
    this.fuxSingleCardSeeAll = fuxSingleCardSeeAll;
    this.fuxSingleCardTitle = fuxSingleCardTitle;
    this.fuxSingleCardUserList = fuxSingleCardUserList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuxSingleCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuxSingleCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters here; attaching is decided by the
    // check below.
    View root = inflater.inflate(R.layout.fux_single_card_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuxSingleCardFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.fux_single_card_next_button;
      Button fuxSingleCardNextButton = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardNextButton == null) {
        break missingId;
      }

      id = R.id.fux_single_card_see_all;
      Button fuxSingleCardSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardSeeAll == null) {
        break missingId;
      }

      id = R.id.fux_single_card_title;
      TextView fuxSingleCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardTitle == null) {
        break missingId;
      }

      // With the three earlier views present but the list absent, id still holds
      // R.id.fux_single_card_user_list when the block ends, and the error names that id.
      id = R.id.fux_single_card_user_list;
      FuxSingleCardList fuxSingleCardUserList = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardUserList == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FuxSingleCardFragmentBinding((LinearLayout) rootView, fuxSingleCardNextButton,
          fuxSingleCardSeeAll, fuxSingleCardTitle, fuxSingleCardUserList);
    }
    // getResourceName gives the "package:type/entry" form of the first absent id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
