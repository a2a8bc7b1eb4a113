/*
 * Binds the guest_pass_received_takeover_activity layout, whose root is a ScrollView, to four
 * typed final fields: a close ImageButton, a header TextView, an EmphasizedTextView subheader and
 * a MarcoPoloPlusButton. The inflate overloads inflate the layout and pass the root to bind. bind
 * looks up the four ids in order and constructs the binding only when all of them are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class GuestPassReceivedTakeoverActivityBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ScrollView. getRoot returns this same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton guestPassReceivedCloseButton;

  @NonNull
  public final TextView guestPassReceivedHeaderTextView;

  @NonNull
  public final EmphasizedTextView guestPassReceivedSubheaderTextView;

  /**
   * Typed as MarcoPoloPlusButton, so the view with this id must be that class or a subclass; any
   * other view type fails the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final MarcoPoloPlusButton guestPassReceivedTourPlusButton;

  /**
   * Private, so bind is the only caller, and each argument has already been checked for null.
   */
  private GuestPassReceivedTakeoverActivityBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton guestPassReceivedCloseButton,
      @NonNull TextView guestPassReceivedHeaderTextView,
      @NonNull EmphasizedTextView guestPassReceivedSubheaderTextView,
      @NonNull MarcoPoloPlusButton guestPassReceivedTourPlusButton) {
    this.rootView = rootView;
    this.guestPassReceivedCloseButton = guestPassReceivedCloseButton;
    this.guestPassReceivedHeaderTextView = guestPassReceivedHeaderTextView;
    this.guestPassReceivedSubheaderTextView = guestPassReceivedSubheaderTextView;
    this.guestPassReceivedTourPlusButton = guestPassReceivedTourPlusButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestPassReceivedTakeoverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestPassReceivedTakeoverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root rather than the
    // parent, and addView below is the only place it gets attached.
    View root = inflater.inflate(R.layout.guest_pass_received_takeover_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestPassReceivedTakeoverActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The order of these four lookups decides which id is reported when more than one view is
      // missing.
      id = R.id.guest_pass_received_close_button;
      ImageButton guestPassReceivedCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (guestPassReceivedCloseButton == null) {
        break missingId;
      }

      id = R.id.guest_pass_received_header_text_view;
      TextView guestPassReceivedHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassReceivedHeaderTextView == null) {
        break missingId;
      }

      id = R.id.guest_pass_received_subheader_text_view;
      EmphasizedTextView guestPassReceivedSubheaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassReceivedSubheaderTextView == null) {
        break missingId;
      }

      id = R.id.guest_pass_received_tour_plus_button;
      MarcoPoloPlusButton guestPassReceivedTourPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (guestPassReceivedTourPlusButton == null) {
        break missingId;
      }

      return new GuestPassReceivedTakeoverActivityBinding((ScrollView) rootView,
          guestPassReceivedCloseButton, guestPassReceivedHeaderTextView,
          guestPassReceivedSubheaderTextView, guestPassReceivedTourPlusButton);
    }
    // Converts the id of the failed lookup into its resource name so that the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
