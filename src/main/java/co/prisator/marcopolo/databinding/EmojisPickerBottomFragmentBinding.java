/*
 * Gives typed access to the emojis_picker_bottom_fragment layout: a recycler list, an appcompat
 * SearchView, and an upsell overlay LinearLayout with its title and a MarcoPoloPlusButton. inflate
 * builds the view tree and passes its root to bind, which finds every child by id or throws naming
 * the first one missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

/**
 * Holds the five views of R.layout.emojis_picker_bottom_fragment under a FrameLayout root.
 */
public final class EmojisPickerBottomFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView emojisPickerRecyclerView;

  /**
   * The lookup result is assigned to the appcompat SearchView type, so a framework SearchView
   * under this id would throw ClassCastException.
   */
  @NonNull
  public final SearchView emojisPickerSearchView;

  @NonNull
  public final LinearLayout emojisPickerUpsellOverlay;

  @NonNull
  public final TextView emojisPickerUpsellTitle;

  @NonNull
  public final MarcoPoloPlusButton emojisPickerUpsellTryPlusButton;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private EmojisPickerBottomFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView emojisPickerRecyclerView, @NonNull SearchView emojisPickerSearchView,
      @NonNull LinearLayout emojisPickerUpsellOverlay, @NonNull TextView emojisPickerUpsellTitle,
      @NonNull MarcoPoloPlusButton emojisPickerUpsellTryPlusButton) {
    this.rootView = rootView;
    this.emojisPickerRecyclerView = emojisPickerRecyclerView;
    this.emojisPickerSearchView = emojisPickerSearchView;
    this.emojisPickerUpsellOverlay = emojisPickerUpsellOverlay;
    this.emojisPickerUpsellTitle = emojisPickerUpsellTitle;
    this.emojisPickerUpsellTryPlusButton = emojisPickerUpsellTryPlusButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater drops the root's own layout params from the XML.
   */
  @NonNull
  public static EmojisPickerBottomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojisPickerBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attaching is requested, the root is added afterwards,
    // so bind always receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.emojis_picker_bottom_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the layout root: the ids are searched below rootView, and rootView is cast to
   * FrameLayout.
   */
  @NonNull
  public static EmojisPickerBottomFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id set to the view that was not found.
    missingId: {
      id = R.id.emojis_picker_recycler_view;
      RecyclerView emojisPickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (emojisPickerRecyclerView == null) {
        break missingId;
      }

      id = R.id.emojis_picker_search_view;
      SearchView emojisPickerSearchView = ViewBindings.findChildViewById(rootView, id);
      if (emojisPickerSearchView == null) {
        break missingId;
      }

      id = R.id.emojis_picker_upsell_overlay;
      LinearLayout emojisPickerUpsellOverlay = ViewBindings.findChildViewById(rootView, id);
      if (emojisPickerUpsellOverlay == null) {
        break missingId;
      }

      id = R.id.emojis_picker_upsell_title;
      TextView emojisPickerUpsellTitle = ViewBindings.findChildViewById(rootView, id);
      if (emojisPickerUpsellTitle == null) {
        break missingId;
      }

      // The upsell button must be the custom MarcoPoloPlusButton type; a plain view under this id
      // fails the cast.
      id = R.id.emojis_picker_upsell_try_plus_button;
      MarcoPoloPlusButton emojisPickerUpsellTryPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (emojisPickerUpsellTryPlusButton == null) {
        break missingId;
      }

      return new EmojisPickerBottomFragmentBinding((FrameLayout) rootView,
          emojisPickerRecyclerView, emojisPickerSearchView, emojisPickerUpsellOverlay,
          emojisPickerUpsellTitle, emojisPickerUpsellTryPlusButton);
    }
    // Suppose the recycler view is present but the search view is not. Then id still holds
    // R.id.emojis_picker_search_view, the message names it, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
