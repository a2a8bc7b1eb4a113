/*
 * Gives typed access to the storage hub layout: a ConstraintLayout root holding buttons, text and
 * image views, ConstraintLayout groups, a progress bar, a RecyclerView, a TabLayout and a fragment
 * container. It also holds three included sub-layouts, each wrapped in its own binding class.
 * Callers either go through an inflate overload, which passes the new root to bind, or call bind
 * directly on a root they already have. bind looks up every child id in one fixed sequence, builds
 * each nested binding as soon as its container view is found, and constructs the binding only
 * after every lookup succeeds. The first id that cannot be found stops the sequence and is
 * reported by resource name in a NullPointerException, so a binding never holds a partial set of
 * views.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

import com.google.android.material.tabs.TabLayout;

/**
 * Every field is final and set once in the private constructor, so a binding always points at the
 * views it was built from; views of a freshly inflated layout need a new binding.
 */
public final class StorageHubFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton infoButton;

  /**
   * Only the container view is resolved here; whatever fragment it hosts is not looked up by this
   * class.
   */
  @NonNull
  public final FragmentContainerView scrollerFragmentView;

  /**
   * Holds the binding for the included toolbar layout rather than a view; its root is the view
   * found under storage_hub_appbar_layout, and its own fields reach the views inside it.
   */
  @NonNull
  public final StorageHubToolbarBinding storageHubAppbarLayout;

  @NonNull
  public final CoordinatorLayout storageHubCoordinatorLayout;

  /**
   * A ConstraintLayout Group: changing its visibility changes that of every view it references, so
   * it can override the visibility set on those views one by one.
   */
  @NonNull
  public final Group storageHubFilterGroup;

  @NonNull
  public final ImageView storageHubFilterImage;

  @NonNull
  public final TextView storageHubFilterLabel;

  @NonNull
  public final ProgressBar storageHubLoadingSpinner;

  @NonNull
  public final Group storageHubNoPoloGroup;

  @NonNull
  public final TextView storageHubNoPoloSubtitle;

  @NonNull
  public final Button storageHubNoPolosCtaButton;

  @NonNull
  public final RecyclerView storageHubRecyclerView;

  /**
   * Binding for the included selection bottom sheet, built from the view found under
   * storage_hub_selection_bottom_sheet.
   */
  @NonNull
  public final StorageHubSelectionBottomSheetBinding storageHubSelectionBottomSheet;

  /**
   * Typed only as View, so any widget-specific call on it needs a cast.
   */
  @NonNull
  public final View storageHubTabsKeyline;

  /**
   * Binding for the included trash entry bottom sheet, built the same way as the other two
   * included layouts.
   */
  @NonNull
  public final StorageHubTrashEntryBottomSheetBinding storageHubTrashEntryBottomSheet;

  /**
   * Typed as the app's MarcoPoloPlusButton, so the view under this id in the layout must be of
   * that class for the assignment in bind to succeed.
   */
  @NonNull
  public final MarcoPoloPlusButton storageHubUpsellBookmarkButton;

  @NonNull
  public final Group storageHubUpsellBookmarkGroup;

  @NonNull
  public final TextView storageHubUpsellHeaderTextview;

  @NonNull
  public final ImageView storageHubUpsellImageview;

  @NonNull
  public final TextView storageHubUpsellSubtitleTextview;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private, so instances come only from bind after every argument was found. The parameter order
   * must match the single call in bind. Several neighbouring parameters share a type, such as the
   * three Groups and the TextViews, so a swapped pair would still compile.
   */
  private StorageHubFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton infoButton, @NonNull FragmentContainerView scrollerFragmentView,
      @NonNull StorageHubToolbarBinding storageHubAppbarLayout,
      @NonNull CoordinatorLayout storageHubCoordinatorLayout,
      @NonNull Group storageHubFilterGroup, @NonNull ImageView storageHubFilterImage,
      @NonNull TextView storageHubFilterLabel, @NonNull ProgressBar storageHubLoadingSpinner,
      @NonNull Group storageHubNoPoloGroup, @NonNull TextView storageHubNoPoloSubtitle,
      @NonNull Button storageHubNoPolosCtaButton, @NonNull RecyclerView storageHubRecyclerView,
      @NonNull StorageHubSelectionBottomSheetBinding storageHubSelectionBottomSheet,
      @NonNull View storageHubTabsKeyline,
      @NonNull StorageHubTrashEntryBottomSheetBinding storageHubTrashEntryBottomSheet,
      @NonNull MarcoPoloPlusButton storageHubUpsellBookmarkButton,
      @NonNull Group storageHubUpsellBookmarkGroup, @NonNull TextView storageHubUpsellHeaderTextview,
      @NonNull ImageView storageHubUpsellImageview,
      @NonNull TextView storageHubUpsellSubtitleTextview, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.infoButton = infoButton;
    this.scrollerFragmentView = scrollerFragmentView;
    this.storageHubAppbarLayout = storageHubAppbarLayout;
    this.storageHubCoordinatorLayout = storageHubCoordinatorLayout;
    this.storageHubFilterGroup = storageHubFilterGroup;
    this.storageHubFilterImage = storageHubFilterImage;
    this.storageHubFilterLabel = storageHubFilterLabel;
    this.storageHubLoadingSpinner = storageHubLoadingSpinner;
    this.storageHubNoPoloGroup = storageHubNoPoloGroup;
    this.storageHubNoPoloSubtitle = storageHubNoPoloSubtitle;
    this.storageHubNoPolosCtaButton = storageHubNoPolosCtaButton;
    this.storageHubRecyclerView = storageHubRecyclerView;
    this.storageHubSelectionBottomSheet = storageHubSelectionBottomSheet;
    this.storageHubTabsKeyline = storageHubTabsKeyline;
    this.storageHubTrashEntryBottomSheet = storageHubTrashEntryBottomSheet;
    this.storageHubUpsellBookmarkButton = storageHubUpsellBookmarkButton;
    this.storageHubUpsellBookmarkGroup = storageHubUpsellBookmarkGroup;
    this.storageHubUpsellHeaderTextview = storageHubUpsellHeaderTextview;
    this.storageHubUpsellImageview = storageHubUpsellImageview;
    this.storageHubUpsellSubtitleTextview = storageHubUpsellSubtitleTextview;
    this.tabLayout = tabLayout;
  }

  /**
   * Returns the ConstraintLayout the binding was inflated or bound from; this is the view a caller
   * places in the hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent from which to build
   * layout params.
   */
  @NonNull
  public static StorageHubFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false here because inflating with true would return the parent instead
    // of the new root, and bind needs the root. Passing the parent still lets the inflater build
    // the root's layout params.
    View root = inflater.inflate(R.layout.storage_hub_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry every id below, including a root inflated elsewhere;
   * the root itself must be a ConstraintLayout because of the cast at the end.
   */
  @NonNull
  public static StorageHubFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    // Lookups run in the same order as the fields, so if two ids are absent only the earlier one
    // is named; with both info_button and tab_layout missing, the message names info_button.
    missingId: {
      id = R.id.info_button;
      // findChildViewById searches the descendants of rootView. A view of another class under this
      // id throws ClassCastException at this assignment instead of taking the null path.
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.scroller_fragment_view;
      FragmentContainerView scrollerFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (scrollerFragmentView == null) {
        break missingId;
      }

      id = R.id.storage_hub_appbar_layout;
      View storageHubAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (storageHubAppbarLayout == null) {
        break missingId;
      }
      // The nested binding is built right after its container is found and before the later
      // lookups, so anything the toolbar binding's own bind rejects surfaces before the views
      // further down are checked.
      StorageHubToolbarBinding binding_storageHubAppbarLayout = StorageHubToolbarBinding.bind(storageHubAppbarLayout);

      id = R.id.storage_hub_coordinator_layout;
      CoordinatorLayout storageHubCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (storageHubCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.storage_hub_filter_group;
      Group storageHubFilterGroup = ViewBindings.findChildViewById(rootView, id);
      if (storageHubFilterGroup == null) {
        break missingId;
      }

      id = R.id.storage_hub_filter_image;
      ImageView storageHubFilterImage = ViewBindings.findChildViewById(rootView, id);
      if (storageHubFilterImage == null) {
        break missingId;
      }

      id = R.id.storage_hub_filter_label;
      TextView storageHubFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (storageHubFilterLabel == null) {
        break missingId;
      }

      id = R.id.storage_hub_loading_spinner;
      ProgressBar storageHubLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (storageHubLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.storage_hub_no_polo_group;
      Group storageHubNoPoloGroup = ViewBindings.findChildViewById(rootView, id);
      if (storageHubNoPoloGroup == null) {
        break missingId;
      }

      id = R.id.storage_hub_no_polo_subtitle;
      TextView storageHubNoPoloSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (storageHubNoPoloSubtitle == null) {
        break missingId;
      }

      id = R.id.storage_hub_no_polos_cta_button;
      Button storageHubNoPolosCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (storageHubNoPolosCtaButton == null) {
        break missingId;
      }

      id = R.id.storage_hub_recycler_view;
      RecyclerView storageHubRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (storageHubRecyclerView == null) {
        break missingId;
      }

      id = R.id.storage_hub_selection_bottom_sheet;
      View storageHubSelectionBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (storageHubSelectionBottomSheet == null) {
        break missingId;
      }
      // As with the toolbar, the raw container view stays a local, and only its binding is stored
      // in a field.
      StorageHubSelectionBottomSheetBinding binding_storageHubSelectionBottomSheet = StorageHubSelectionBottomSheetBinding.bind(storageHubSelectionBottomSheet);

      id = R.id.storage_hub_tabs_keyline;
      View storageHubTabsKeyline = ViewBindings.findChildViewById(rootView, id);
      if (storageHubTabsKeyline == null) {
        break missingId;
      }

      id = R.id.storage_hub_trash_entry_bottom_sheet;
      View storageHubTrashEntryBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (storageHubTrashEntryBottomSheet == null) {
        break missingId;
      }
      // This is the last nested binding; every lookup after it is a plain view.
      StorageHubTrashEntryBottomSheetBinding binding_storageHubTrashEntryBottomSheet = StorageHubTrashEntryBottomSheetBinding.bind(storageHubTrashEntryBottomSheet);

      id = R.id.storage_hub_upsell_bookmark_button;
      MarcoPoloPlusButton storageHubUpsellBookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (storageHubUpsellBookmarkButton == null) {
        break missingId;
      }

      id = R.id.storage_hub_upsell_bookmark_group;
      Group storageHubUpsellBookmarkGroup = ViewBindings.findChildViewById(rootView, id);
      if (storageHubUpsellBookmarkGroup == null) {
        break missingId;
      }

      id = R.id.storage_hub_upsell_header_textview;
      TextView storageHubUpsellHeaderTextview = ViewBindings.findChildViewById(rootView, id);
      if (storageHubUpsellHeaderTextview == null) {
        break missingId;
      }

      id = R.id.storage_hub_upsell_imageview;
      ImageView storageHubUpsellImageview = ViewBindings.findChildViewById(rootView, id);
      if (storageHubUpsellImageview == null) {
        break missingId;
      }

      id = R.id.storage_hub_upsell_subtitle_textview;
      TextView storageHubUpsellSubtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (storageHubUpsellSubtitleTextview == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the cast to ConstraintLayout is where a
      // root of another class fails.
      return new StorageHubFragmentBinding((ConstraintLayout) rootView, infoButton,
          scrollerFragmentView, binding_storageHubAppbarLayout, storageHubCoordinatorLayout,
          storageHubFilterGroup, storageHubFilterImage, storageHubFilterLabel,
          storageHubLoadingSpinner, storageHubNoPoloGroup, storageHubNoPoloSubtitle,
          storageHubNoPolosCtaButton, storageHubRecyclerView, binding_storageHubSelectionBottomSheet,
          storageHubTabsKeyline, binding_storageHubTrashEntryBottomSheet, storageHubUpsellBookmarkButton,
          storageHubUpsellBookmarkGroup, storageHubUpsellHeaderTextview, storageHubUpsellImageview,
          storageHubUpsellSubtitleTextview, tabLayout);
    }
    // id holds the lookup that failed; for a missing tab layout, getResourceName gives
    // package:id/tab_layout, so the message ends in id/tab_layout. The error is a
    // NullPointerException, so a caller that wants to handle it must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
