/*
 * Holds typed references to the views of the storage_hub_trash_fragment layout, with its
 * ConstraintLayout root returned by getRoot. inflate builds the layout and passes its root to
 * bind. bind looks up each required child by id in a fixed order, wraps the appbar and
 * bottom-sheet views in their own binding types as it reaches them, and only then calls the
 * private constructor. If any lookup fails, bind throws instead of returning a partial object, so
 * every public field of a returned instance refers to a view that was found.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public final class StorageHubTrashFragmentBinding implements ViewBinding {
  /**
   * The same object bind received, typed as the ConstraintLayout it was cast to; getRoot hands it
   * back unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final FragmentContainerView scrollerFragmentView;

  @NonNull
  public final LinearLayout stickyFooterView;

  /**
   * Holds the binding built from the view with id storage_hub_trash_appbar_layout, not that view
   * itself, so callers reach that subtree through the binding's own fields.
   */
  @NonNull
  public final StorageHubToolbarBinding storageHubTrashAppbarLayout;

  @NonNull
  public final CoordinatorLayout storageHubTrashCoordinatorLayout;

  @NonNull
  public final Group storageHubTrashErrorGroup;

  @NonNull
  public final TextView storageHubTrashErrorSubtitle;

  @NonNull
  public final TextView storageHubTrashHeading;

  @NonNull
  public final ProgressBar storageHubTrashLoadingSpinner;

  @NonNull
  public final RecyclerView storageHubTrashRecyclerView;

  /**
   * Also a binding rather than a view, built from the view with id
   * storage_hub_trash_tool_bottom_sheet.
   */
  @NonNull
  public final StorageHubTrashToolBottomSheetBinding storageHubTrashToolBottomSheet;

  @NonNull
  public final View storageHubTrashToolbarKeyline;

  @NonNull
  public final Button storageHubTrashTryAgainButton;

  /**
   * Private, so bind is the only way to create an instance, and one exists only after every lookup
   * in bind has succeeded.
   */
  private StorageHubTrashFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton infoButton, @NonNull FragmentContainerView scrollerFragmentView,
      @NonNull LinearLayout stickyFooterView,
      @NonNull StorageHubToolbarBinding storageHubTrashAppbarLayout,
      @NonNull CoordinatorLayout storageHubTrashCoordinatorLayout,
      @NonNull Group storageHubTrashErrorGroup, @NonNull TextView storageHubTrashErrorSubtitle,
      @NonNull TextView storageHubTrashHeading, @NonNull ProgressBar storageHubTrashLoadingSpinner,
      @NonNull RecyclerView storageHubTrashRecyclerView,
      @NonNull StorageHubTrashToolBottomSheetBinding storageHubTrashToolBottomSheet,
      @NonNull View storageHubTrashToolbarKeyline, @NonNull Button storageHubTrashTryAgainButton) {
    this.rootView = rootView;
    this.infoButton = infoButton;
    this.scrollerFragmentView = scrollerFragmentView;
    this.stickyFooterView = stickyFooterView;
    this.storageHubTrashAppbarLayout = storageHubTrashAppbarLayout;
    this.storageHubTrashCoordinatorLayout = storageHubTrashCoordinatorLayout;
    this.storageHubTrashErrorGroup = storageHubTrashErrorGroup;
    this.storageHubTrashErrorSubtitle = storageHubTrashErrorSubtitle;
    this.storageHubTrashHeading = storageHubTrashHeading;
    this.storageHubTrashLoadingSpinner = storageHubTrashLoadingSpinner;
    this.storageHubTrashRecyclerView = storageHubTrashRecyclerView;
    this.storageHubTrashToolBottomSheet = storageHubTrashToolBottomSheet;
    this.storageHubTrashToolbarKeyline = storageHubTrashToolbarKeyline;
    this.storageHubTrashTryAgainButton = storageHubTrashTryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must place getRoot() into a view
   * hierarchy itself.
   */
  @NonNull
  public static StorageHubTrashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubTrashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent. bind
    // needs that root, because it searches it and casts it to ConstraintLayout. A non-null parent
    // still lets the inflater build the root's layout parameters.
    View root = inflater.inflate(R.layout.storage_hub_trash_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubTrashFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the view that
    // was not found. Example: if info_button is found but scroller_fragment_view is not, the block
    // exits with id set to scroller_fragment_view and no later lookups run.
    missingId: {
      id = R.id.info_button;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.scroller_fragment_view;
      FragmentContainerView scrollerFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (scrollerFragmentView == null) {
        break missingId;
      }

      id = R.id.sticky_footer_view;
      LinearLayout stickyFooterView = ViewBindings.findChildViewById(rootView, id);
      if (stickyFooterView == null) {
        break missingId;
      }

      id = R.id.storage_hub_trash_appbar_layout;
      View storageHubTrashAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (storageHubTrashAppbarLayout == null) {
        break missingId;
      }
      // The found view is handed to the toolbar binding's bind before the next lookup runs, so
      // anything that call throws surfaces ahead of a later missing id.
      StorageHubToolbarBinding binding_storageHubTrashAppbarLayout = StorageHubToolbarBinding.bind(storageHubTrashAppbarLayout);

      id = R.id.storage_hub_trash_coordinator_layout;
      CoordinatorLayout storageHubTrashCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (storageHubTrashCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.storage_hub_trash_error_group;
      Group storageHubTrashErrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (storageHubTrashErrorGroup == null) {
        break missingId;
      }

      id = R.id.storage_hub_trash_error_subtitle;
      TextView storageHubTrashErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (storageHubTrashErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.storage_hub_trash_heading;
      TextView storageHubTrashHeading = ViewBindings.findChildViewById(rootView, id);
      if (storageHubTrashHeading == null) {
        break missingId;
      }

      id = R.id.storage_hub_trash_loading_spinner;
      ProgressBar storageHubTrashLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (storageHubTrashLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.storage_hub_trash_recycler_view;
      RecyclerView storageHubTrashRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (storageHubTrashRecyclerView == null) {
        break missingId;
      }

      id = R.id.storage_hub_trash_tool_bottom_sheet;
      View storageHubTrashToolBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (storageHubTrashToolBottomSheet == null) {
        break missingId;
      }
      // Same wrapping as for the appbar layout, applied to the bottom-sheet view.
      StorageHubTrashToolBottomSheetBinding binding_storageHubTrashToolBottomSheet = StorageHubTrashToolBottomSheetBinding.bind(storageHubTrashToolBottomSheet);

      id = R.id.storage_hub_trash_toolbar_keyline;
      View storageHubTrashToolbarKeyline = ViewBindings.findChildViewById(rootView, id);
      if (storageHubTrashToolbarKeyline == null) {
        break missingId;
      }

      id = R.id.storage_hub_trash_try_again_button;
      Button storageHubTrashTryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (storageHubTrashTryAgainButton == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root that is not a ConstraintLayout
      // fails here with ClassCastException rather than with the missing-view message.
      return new StorageHubTrashFragmentBinding((ConstraintLayout) rootView, infoButton,
          scrollerFragmentView, stickyFooterView, binding_storageHubTrashAppbarLayout,
          storageHubTrashCoordinatorLayout, storageHubTrashErrorGroup,
          storageHubTrashErrorSubtitle, storageHubTrashHeading, storageHubTrashLoadingSpinner,
          storageHubTrashRecyclerView, binding_storageHubTrashToolBottomSheet,
          storageHubTrashToolbarKeyline, storageHubTrashTryAgainButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message, and throws Resources.NotFoundException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that carries that name, so the caller
    // sees which id the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
