/*
 * Gives typed access to the enter_by_phone_dialog layout. A LinearLayout root holds a close
 * ImageButton, header text, an image LinearLayout, an included user image cell, the user's name, a
 * country Spinner, an EditText and a Button. inflate hands the root to bind, which checks the ids
 * in that order. The included cell is stored as a UserImageCellViewBinding rather than as a view.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * Holds direct references to the views of the enter_by_phone_dialog layout.
 */
public final class EnterByPhoneDialogBinding implements ViewBinding {
  /**
   * The dialog's root, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton enterAPhoneCloseButton;

  @NonNull
  public final TextView enterAPhoneHeaderText;

  @NonNull
  public final LinearLayout enterAPhoneImageLayout;

  /**
   * A nested binding for the included cell rather than a View, so the cell's own views are reached
   * through it.
   */
  @NonNull
  public final UserImageCellViewBinding enterAPhoneUserImg;

  @NonNull
  public final TextView enterAPhoneUserName;

  @NonNull
  public final Spinner enterAPhoneActivityCountrySpinner;

  @NonNull
  public final EditText enterAPhoneEdittext;

  @NonNull
  public final Button enterAPhoneButton;

  /**
   * Private; only bind creates it, after all eight lookups have succeeded.
   */
  private EnterByPhoneDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton enterAPhoneCloseButton,
      @NonNull TextView enterAPhoneHeaderText,
      @NonNull LinearLayout enterAPhoneImageLayout,
      @NonNull UserImageCellViewBinding enterAPhoneUserImg,
      @NonNull TextView enterAPhoneUserName,
      @NonNull Spinner enterAPhoneActivityCountrySpinner,
      @NonNull EditText enterAPhoneEdittext,
      @NonNull Button enterAPhoneButton) {
    this.rootView = rootView;
    this.enterAPhoneCloseButton = enterAPhoneCloseButton;
    this.enterAPhoneHeaderText = enterAPhoneHeaderText;
    this.enterAPhoneImageLayout = enterAPhoneImageLayout;
    this.enterAPhoneUserImg = enterAPhoneUserImg;
    this.enterAPhoneUserName = enterAPhoneUserName;
    this.enterAPhoneActivityCountrySpinner = enterAPhoneActivityCountrySpinner;
    this.enterAPhoneEdittext = enterAPhoneEdittext;
    this.enterAPhoneButton = enterAPhoneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's XML layout params.
   */
  @NonNull
  public static EnterByPhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterByPhoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value as the layout root. Attaching,
    // when requested, happens on the next lines and needs parent to be non-null.
    View root = inflater.inflate(R.layout.enter_by_phone_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView and fails on the first one absent.
   */
  @NonNull
  public static EnterByPhoneDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.enter_a_phone_close_button;
      ImageButton enterAPhoneCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (enterAPhoneCloseButton == null) {
        break missingId;
      }

      id = R.id.enter_a_phone_header_text;
      TextView enterAPhoneHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (enterAPhoneHeaderText == null) {
        break missingId;
      }

      id = R.id.enter_a_phone_image_layout;
      LinearLayout enterAPhoneImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterAPhoneImageLayout == null) {
        break missingId;
      }

      id = R.id.enter_a_phone_user_img;
      // Looked up as a plain View because its binding is built from it on the next lines; a miss
      // still breaks out with this id.
      View enterAPhoneUserImg = ViewBindings.findChildViewById(rootView, id);
      if (enterAPhoneUserImg == null) {
        break missingId;
      }
      // The included layout gets its own binding.
      UserImageCellViewBinding binding_enterAPhoneUserImg = UserImageCellViewBinding.bind(enterAPhoneUserImg);

      id = R.id.enter_a_phone_user_name;
      TextView enterAPhoneUserName = ViewBindings.findChildViewById(rootView, id);
      if (enterAPhoneUserName == null) {
        break missingId;
      }

      id = R.id.enter_a_phone_activity_country_spinner;
      Spinner enterAPhoneActivityCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (enterAPhoneActivityCountrySpinner == null) {
        break missingId;
      }

      id = R.id.enter_a_phone_edittext;
      EditText enterAPhoneEdittext = ViewBindings.findChildViewById(rootView, id);
      if (enterAPhoneEdittext == null) {
        break missingId;
      }

      // This is the last lookup. Each type assigned so far (ImageButton, Spinner, EditText, Button
      // and the rest) must match what the layout declares for its id, or the assignment throws.
      id = R.id.enter_a_phone_button;
      Button enterAPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (enterAPhoneButton == null) {
        break missingId;
      }

      // The root cast requires the top element of enter_by_phone_dialog to be a LinearLayout.
      return new EnterByPhoneDialogBinding((LinearLayout) rootView, enterAPhoneCloseButton, enterAPhoneHeaderText, enterAPhoneImageLayout, binding_enterAPhoneUserImg, enterAPhoneUserName, enterAPhoneActivityCountrySpinner, enterAPhoneEdittext, enterAPhoneButton);
    }
    // id still holds the lookup that failed; for example, it is enter_a_phone_edittext when only
    // the text field is missing, and the checks after it were skipped.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view therefore fails at bind time, not at the first use of the
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
