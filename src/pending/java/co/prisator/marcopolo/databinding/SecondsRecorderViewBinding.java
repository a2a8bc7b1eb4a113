/*
 * Turns the seconds_recorder_view layout into a holder of direct references to its required
 * children, so screen code reaches them without repeated id lookups. The one-argument inflate
 * delegates to the three-argument one. That one inflates unattached, optionally adds the root to
 * the parent, and then hands the root to bind. bind looks up every required id under the root in a
 * fixed order, wraps two of the results in their own nested bindings, and builds the holder only
 * once all are present. The first absent id aborts binding with an exception naming it, so a
 * partly populated holder never exists.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.recorder.EffectsOverlayView;
import co.prisator.marcopolo.ui.screens.seconds.album.SecondsAlbumListView;
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlayerView;
import co.prisator.marcopolo.ui.screens.seconds.recorder.SecondsRecordOptionsView;
import co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport.SecondsMediaPickerImportView;
import co.prisator.marcopolo.ui.widgets.ToastView;
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView;

public final class SecondsRecorderViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as CoordinatorLayout because bind casts the
   * layout root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as a plain View, so bind only checks that the id exists; a caller needing a specific
   * widget API must cast it.
   */
  @NonNull
  public final View secondsDrawerHandle;

  /**
   * Custom views such as this one are created by the inflater from the layout, so the binding only
   * looks them up and does none of their setup.
   */
  @NonNull
  public final SecondsMediaPickerImportView secondsPlayerPhotoImportView;

  /**
   * Holds a nested binding rather than a view: bind finds the include root by id and passes it to
   * SecondsNoStoragePermissionsOverlayViewBinding.bind, so that layout's children are reached
   * through this object.
   */
  @NonNull
  public final SecondsNoStoragePermissionsOverlayViewBinding secondsRecordOptionsNoPermissionsLayout;

  /**
   * Another nested binding, built the same way from the view found under
   * seconds_recorder_onboarding_empty_view.
   */
  @NonNull
  public final SecondsOnboardingEmptyViewBinding secondsRecorderOnboardingEmptyView;

  @NonNull
  public final SecondsAlbumListView secondsRecorderViewAlbumList;

  @NonNull
  public final ConstraintLayout secondsRecorderViewBottomSheetLayout;

  @NonNull
  public final ConstraintLayout secondsRecorderViewCardBackground;

  @NonNull
  public final TextView secondsRecorderViewCardConfigBtn;

  @NonNull
  public final AppCompatEditText secondsRecorderViewCardEditText;

  @NonNull
  public final ScrollView secondsRecorderViewCardLayout;

  @NonNull
  public final TextView secondsRecorderViewCardPromptText;

  @NonNull
  public final ImageView secondsRecorderViewCloseBtn;

  @NonNull
  public final ConstraintLayout secondsRecorderViewConfigBtnsLayout;

  @NonNull
  public final ToastView secondsRecorderViewConfirmationToast;

  @NonNull
  public final EffectsOverlayView secondsRecorderViewEffectsOverlay;

  /**
   * The scrim and the icon in the next field are looked up independently; nothing in the binding
   * ties the icon to this FrameLayout.
   */
  @NonNull
  public final FrameLayout secondsRecorderViewFlipCameraScrim;

  @NonNull
  public final ImageView secondsRecorderViewFlipCameraScrimIcon;

  @NonNull
  public final ProgressBar secondsRecorderViewLoadingSpinner;

  @NonNull
  public final View secondsRecorderViewOnboardingDimmingOverlay;

  @NonNull
  public final TextView secondsRecorderViewPhotoConfigBtn;

  @NonNull
  public final View secondsRecorderViewPlayerBottomPanel;

  @NonNull
  public final TextView secondsRecorderViewPlayerDoneBtn;

  @NonNull
  public final SecondsPlayerView secondsRecorderViewPlayerView;

  @NonNull
  public final View secondsRecorderViewRecordButtonPlaceholder;

  @NonNull
  public final SecondsRecordOptionsView secondsRecorderViewRecordOptionsView;

  @NonNull
  public final TextView secondsRecorderViewRecorderConfigBtn;

  @NonNull
  public final RecorderPlayerView secondsRecorderViewRecorderPlayerView;

  @NonNull
  public final ImageView secondsRecorderViewSettingsBtn;

  @NonNull
  public final ImageView secondsRecorderViewVideoProfileBtn;

  /**
   * Private, so bind is the only way to create the holder, which ensures every argument was found
   * non-null first. The parameter order must match the positional call at the end of bind.
   */
  private SecondsRecorderViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View secondsDrawerHandle,
      @NonNull SecondsMediaPickerImportView secondsPlayerPhotoImportView,
      @NonNull SecondsNoStoragePermissionsOverlayViewBinding secondsRecordOptionsNoPermissionsLayout,
      @NonNull SecondsOnboardingEmptyViewBinding secondsRecorderOnboardingEmptyView,
      @NonNull SecondsAlbumListView secondsRecorderViewAlbumList,
      @NonNull ConstraintLayout secondsRecorderViewBottomSheetLayout,
      @NonNull ConstraintLayout secondsRecorderViewCardBackground,
      @NonNull TextView secondsRecorderViewCardConfigBtn,
      @NonNull AppCompatEditText secondsRecorderViewCardEditText,
      @NonNull ScrollView secondsRecorderViewCardLayout,
      @NonNull TextView secondsRecorderViewCardPromptText, @NonNull ImageView secondsRecorderViewCloseBtn,
      @NonNull ConstraintLayout secondsRecorderViewConfigBtnsLayout,
      @NonNull ToastView secondsRecorderViewConfirmationToast,
      @NonNull EffectsOverlayView secondsRecorderViewEffectsOverlay,
      @NonNull FrameLayout secondsRecorderViewFlipCameraScrim,
      @NonNull ImageView secondsRecorderViewFlipCameraScrimIcon,
      @NonNull ProgressBar secondsRecorderViewLoadingSpinner,
      @NonNull View secondsRecorderViewOnboardingDimmingOverlay,
      @NonNull TextView secondsRecorderViewPhotoConfigBtn,
      @NonNull View secondsRecorderViewPlayerBottomPanel,
      @NonNull TextView secondsRecorderViewPlayerDoneBtn,
      @NonNull SecondsPlayerView secondsRecorderViewPlayerView,
      @NonNull View secondsRecorderViewRecordButtonPlaceholder,
      @NonNull SecondsRecordOptionsView secondsRecorderViewRecordOptionsView,
      @NonNull TextView secondsRecorderViewRecorderConfigBtn,
      @NonNull RecorderPlayerView secondsRecorderViewRecorderPlayerView,
      @NonNull ImageView secondsRecorderViewSettingsBtn,
      @NonNull ImageView secondsRecorderViewVideoProfileBtn) {
    // Each field is final and set once here, so the holder never changes which view it points to
    // after bind returns.
    this.rootView = rootView;
    this.secondsDrawerHandle = secondsDrawerHandle;
    this.secondsPlayerPhotoImportView = secondsPlayerPhotoImportView;
    this.secondsRecordOptionsNoPermissionsLayout = secondsRecordOptionsNoPermissionsLayout;
    this.secondsRecorderOnboardingEmptyView = secondsRecorderOnboardingEmptyView;
    this.secondsRecorderViewAlbumList = secondsRecorderViewAlbumList;
    this.secondsRecorderViewBottomSheetLayout = secondsRecorderViewBottomSheetLayout;
    this.secondsRecorderViewCardBackground = secondsRecorderViewCardBackground;
    this.secondsRecorderViewCardConfigBtn = secondsRecorderViewCardConfigBtn;
    this.secondsRecorderViewCardEditText = secondsRecorderViewCardEditText;
    this.secondsRecorderViewCardLayout = secondsRecorderViewCardLayout;
    this.secondsRecorderViewCardPromptText = secondsRecorderViewCardPromptText;
    this.secondsRecorderViewCloseBtn = secondsRecorderViewCloseBtn;
    this.secondsRecorderViewConfigBtnsLayout = secondsRecorderViewConfigBtnsLayout;
    this.secondsRecorderViewConfirmationToast = secondsRecorderViewConfirmationToast;
    this.secondsRecorderViewEffectsOverlay = secondsRecorderViewEffectsOverlay;
    this.secondsRecorderViewFlipCameraScrim = secondsRecorderViewFlipCameraScrim;
    this.secondsRecorderViewFlipCameraScrimIcon = secondsRecorderViewFlipCameraScrimIcon;
    this.secondsRecorderViewLoadingSpinner = secondsRecorderViewLoadingSpinner;
    this.secondsRecorderViewOnboardingDimmingOverlay = secondsRecorderViewOnboardingDimmingOverlay;
    this.secondsRecorderViewPhotoConfigBtn = secondsRecorderViewPhotoConfigBtn;
    this.secondsRecorderViewPlayerBottomPanel = secondsRecorderViewPlayerBottomPanel;
    this.secondsRecorderViewPlayerDoneBtn = secondsRecorderViewPlayerDoneBtn;
    this.secondsRecorderViewPlayerView = secondsRecorderViewPlayerView;
    this.secondsRecorderViewRecordButtonPlaceholder = secondsRecorderViewRecordButtonPlaceholder;
    this.secondsRecorderViewRecordOptionsView = secondsRecorderViewRecordOptionsView;
    this.secondsRecorderViewRecorderConfigBtn = secondsRecorderViewRecorderConfigBtn;
    this.secondsRecorderViewRecorderPlayerView = secondsRecorderViewRecorderPlayerView;
    this.secondsRecorderViewSettingsBtn = secondsRecorderViewSettingsBtn;
    this.secondsRecorderViewVideoProfileBtn = secondsRecorderViewVideoProfileBtn;
  }

  /**
   * Overrides ViewBinding.getRoot with a covariant CoordinatorLayout return, so callers get the
   * concrete type without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsRecorderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated views get no parent layout parameters and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsRecorderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root instead
    // of the parent, which bind needs. When a parent is given, it still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.seconds_recorder_view, parent, false);
    if (attachToParent) {
      // Manual attachment stands in for the inflater's own attach option; with attachToParent true
      // and a null parent this line throws NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing required id is reported only once the root is
    // already in the parent.
    return bind(root);
  }

  /**
   * Accepts any view, but only a tree with a CoordinatorLayout root and every id below passes all
   * lookups and the final cast.
   */
  @NonNull
  public static SecondsRecorderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name, not layout order, so when several ids are
      // absent the error names the alphabetically first one.
      id = R.id.seconds_drawer_handle;
      View secondsDrawerHandle = ViewBindings.findChildViewById(rootView, id);
      if (secondsDrawerHandle == null) {
        break missingId;
      }

      id = R.id.seconds_player_photo_import_view;
      // findChildViewById is generic, so this assignment casts; a view of another class under this
      // id throws ClassCastException here rather than the missing-view exception.
      SecondsMediaPickerImportView secondsPlayerPhotoImportView = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlayerPhotoImportView == null) {
        break missingId;
      }

      id = R.id.seconds_record_options_no_permissions_layout;
      // The include's root is looked up as a plain View first, so a missing include is reported
      // under this outer id before its inner layout is examined.
      View secondsRecordOptionsNoPermissionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecordOptionsNoPermissionsLayout == null) {
        break missingId;
      }
      // The nested bind checks the include's own required children and throws its own exception
      // naming an inner id if one is absent, so the message at the end of this method is never
      // reached.
      SecondsNoStoragePermissionsOverlayViewBinding binding_secondsRecordOptionsNoPermissionsLayout = SecondsNoStoragePermissionsOverlayViewBinding.bind(secondsRecordOptionsNoPermissionsLayout);

      id = R.id.seconds_recorder_onboarding_empty_view;
      View secondsRecorderOnboardingEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderOnboardingEmptyView == null) {
        break missingId;
      }
      // Same two-step pattern: the include root's presence is checked here, then
      // SecondsOnboardingEmptyViewBinding.bind checks its children.
      SecondsOnboardingEmptyViewBinding binding_secondsRecorderOnboardingEmptyView = SecondsOnboardingEmptyViewBinding.bind(secondsRecorderOnboardingEmptyView);

      id = R.id.seconds_recorder_view_album_list;
      SecondsAlbumListView secondsRecorderViewAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewAlbumList == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_bottom_sheet_layout;
      ConstraintLayout secondsRecorderViewBottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewBottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_card_background;
      ConstraintLayout secondsRecorderViewCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewCardBackground == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_card_config_btn;
      TextView secondsRecorderViewCardConfigBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewCardConfigBtn == null) {
        break missingId;
      }

      // Each lookup searches the whole tree under the root, so the binding does not check that
      // this edit text sits inside the card's ScrollView.
      id = R.id.seconds_recorder_view_card_edit_text;
      AppCompatEditText secondsRecorderViewCardEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewCardEditText == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_card_layout;
      ScrollView secondsRecorderViewCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewCardLayout == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_card_prompt_text;
      TextView secondsRecorderViewCardPromptText = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewCardPromptText == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_close_btn;
      ImageView secondsRecorderViewCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewCloseBtn == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_config_btns_layout;
      ConstraintLayout secondsRecorderViewConfigBtnsLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewConfigBtnsLayout == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_confirmation_toast;
      ToastView secondsRecorderViewConfirmationToast = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewConfirmationToast == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_effects_overlay;
      EffectsOverlayView secondsRecorderViewEffectsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewEffectsOverlay == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_flip_camera_scrim;
      FrameLayout secondsRecorderViewFlipCameraScrim = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewFlipCameraScrim == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_flip_camera_scrim_icon;
      ImageView secondsRecorderViewFlipCameraScrimIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewFlipCameraScrimIcon == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_loading_spinner;
      ProgressBar secondsRecorderViewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewLoadingSpinner == null) {
        break missingId;
      }

      // Bare View fields such as this one, the player bottom panel and the record button
      // placeholder only need to exist; their class can never cause a cast failure.
      id = R.id.seconds_recorder_view_onboarding_dimming_overlay;
      View secondsRecorderViewOnboardingDimmingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewOnboardingDimmingOverlay == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_photo_config_btn;
      TextView secondsRecorderViewPhotoConfigBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewPhotoConfigBtn == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_player_bottom_panel;
      View secondsRecorderViewPlayerBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewPlayerBottomPanel == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_player_done_btn;
      TextView secondsRecorderViewPlayerDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewPlayerDoneBtn == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_player_view;
      SecondsPlayerView secondsRecorderViewPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewPlayerView == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_record_button_placeholder;
      View secondsRecorderViewRecordButtonPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewRecordButtonPlaceholder == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_record_options_view;
      SecondsRecordOptionsView secondsRecorderViewRecordOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewRecordOptionsView == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_recorder_config_btn;
      TextView secondsRecorderViewRecorderConfigBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewRecorderConfigBtn == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_recorder_player_view;
      RecorderPlayerView secondsRecorderViewRecorderPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewRecorderPlayerView == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_view_settings_btn;
      ImageView secondsRecorderViewSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewSettingsBtn == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor below means every required id, including both
      // include roots, resolved to a view.
      id = R.id.seconds_recorder_view_video_profile_btn;
      ImageView secondsRecorderViewVideoProfileBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderViewVideoProfileBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CoordinatorLayout. The two nested
      // bindings, not their raw root views, are passed in their positions.
      return new SecondsRecorderViewBinding((CoordinatorLayout) rootView, secondsDrawerHandle,
          secondsPlayerPhotoImportView, binding_secondsRecordOptionsNoPermissionsLayout,
          binding_secondsRecorderOnboardingEmptyView, secondsRecorderViewAlbumList,
          secondsRecorderViewBottomSheetLayout, secondsRecorderViewCardBackground,
          secondsRecorderViewCardConfigBtn, secondsRecorderViewCardEditText,
          secondsRecorderViewCardLayout, secondsRecorderViewCardPromptText,
          secondsRecorderViewCloseBtn, secondsRecorderViewConfigBtnsLayout,
          secondsRecorderViewConfirmationToast, secondsRecorderViewEffectsOverlay,
          secondsRecorderViewFlipCameraScrim, secondsRecorderViewFlipCameraScrimIcon,
          secondsRecorderViewLoadingSpinner, secondsRecorderViewOnboardingDimmingOverlay,
          secondsRecorderViewPhotoConfigBtn, secondsRecorderViewPlayerBottomPanel,
          secondsRecorderViewPlayerDoneBtn, secondsRecorderViewPlayerView,
          secondsRecorderViewRecordButtonPlaceholder, secondsRecorderViewRecordOptionsView,
          secondsRecorderViewRecorderConfigBtn, secondsRecorderViewRecorderPlayerView,
          secondsRecorderViewSettingsBtn, secondsRecorderViewVideoProfileBtn);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns it into the package:type/entry form for the message. If the id has no name,
    // Resources.NotFoundException is thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
