/*
 * Binds the seconds_contact_picker_activity_view layout under a FrameLayout root. It holds a
 * footer container and button, a list view, a toolbar and an app bar layout, plus a request header
 * kept as its own nested binding. bind looks up the six ids in order and breaks to a
 * NullPointerException naming the first absent one. The header view is found like the rest, then
 * handed to SecondsRequestContactPickerHeaderBinding.bind before the later lookups continue. A
 * binding is produced only when every lookup succeeds, and its fields never change afterwards.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.seconds.onboarding.contactPicker.SecondsContactPickerListView;
import co.prisator.marcopolo.ui.widgets.ToolbarWithSearch;

import com.google.android.material.appbar.AppBarLayout;

public final class SecondsContactPickerActivityViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout secondsContactPickerActivityFooter;

  @NonNull
  public final SecondsContactPickerListView secondsContactPickerActivityListView;

  /**
   * A nested binding rather than a view: callers reach the header's own children through it, and
   * its root is the view carrying the request header id.
   */
  @NonNull
  public final SecondsRequestContactPickerHeaderBinding secondsContactPickerActivityRequestHeader;

  @NonNull
  public final ToolbarWithSearch secondsContactPickerActivityToolbar;

  /**
   * AppBarLayout from the Material components library, looked up by its own id separately from the
   * toolbar.
   */
  @NonNull
  public final AppBarLayout secondsContactPickerActivityToolbarLayout;

  @NonNull
  public final TextView secondsContactPickerFooterBtn;

  /**
   * Called only from bind, after all six lookups and the header bind have succeeded.
   */
  private SecondsContactPickerActivityViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout secondsContactPickerActivityFooter,
      @NonNull SecondsContactPickerListView secondsContactPickerActivityListView,
      @NonNull SecondsRequestContactPickerHeaderBinding secondsContactPickerActivityRequestHeader,
      @NonNull ToolbarWithSearch secondsContactPickerActivityToolbar,
      @NonNull AppBarLayout secondsContactPickerActivityToolbarLayout,
      @NonNull TextView secondsContactPickerFooterBtn) {
    this.rootView = rootView;
    this.secondsContactPickerActivityFooter = secondsContactPickerActivityFooter;
    this.secondsContactPickerActivityListView = secondsContactPickerActivityListView;
    this.secondsContactPickerActivityRequestHeader = secondsContactPickerActivityRequestHeader;
    this.secondsContactPickerActivityToolbar = secondsContactPickerActivityToolbar;
    this.secondsContactPickerActivityToolbarLayout = secondsContactPickerActivityToolbarLayout;
    this.secondsContactPickerFooterBtn = secondsContactPickerFooterBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsContactPickerActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsContactPickerActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but not attaching lets the inflater apply the parent's layout
    // params; addView below does the attach, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.seconds_contact_picker_activity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsContactPickerActivityViewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The order of these blocks decides which id an error names: if the footer and the toolbar
      // are both missing, the message names the footer.
      id = R.id.seconds_contact_picker_activity_footer;
      FrameLayout secondsContactPickerActivityFooter = ViewBindings.findChildViewById(rootView, id);
      if (secondsContactPickerActivityFooter == null) {
        break missingId;
      }

      id = R.id.seconds_contact_picker_activity_list_view;
      SecondsContactPickerListView secondsContactPickerActivityListView = ViewBindings.findChildViewById(rootView, id);
      if (secondsContactPickerActivityListView == null) {
        break missingId;
      }

      id = R.id.seconds_contact_picker_activity_request_header;
      // Found as a plain View because only its nested binding is stored.
      View secondsContactPickerActivityRequestHeader = ViewBindings.findChildViewById(rootView, id);
      if (secondsContactPickerActivityRequestHeader == null) {
        break missingId;
      }
      // This nested bind runs before the toolbar and footer-button lookups, so anything it throws
      // surfaces before those ids are checked.
      SecondsRequestContactPickerHeaderBinding binding_secondsContactPickerActivityRequestHeader = SecondsRequestContactPickerHeaderBinding.bind(secondsContactPickerActivityRequestHeader);

      id = R.id.seconds_contact_picker_activity_toolbar;
      ToolbarWithSearch secondsContactPickerActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (secondsContactPickerActivityToolbar == null) {
        break missingId;
      }

      id = R.id.seconds_contact_picker_activity_toolbar_layout;
      AppBarLayout secondsContactPickerActivityToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsContactPickerActivityToolbarLayout == null) {
        break missingId;
      }

      id = R.id.seconds_contact_picker_footer_btn;
      TextView secondsContactPickerFooterBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsContactPickerFooterBtn == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; a different root type throws ClassCastException
      // here.
      return new SecondsContactPickerActivityViewBinding((FrameLayout) rootView,
          secondsContactPickerActivityFooter, secondsContactPickerActivityListView,
          binding_secondsContactPickerActivityRequestHeader,
          secondsContactPickerActivityToolbar, secondsContactPickerActivityToolbarLayout,
          secondsContactPickerFooterBtn);
    }
    // id is whichever of the six ids was being looked up when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
