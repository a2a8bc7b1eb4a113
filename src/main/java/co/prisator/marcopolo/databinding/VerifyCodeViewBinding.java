/*
 * Binds the verify_code_view layout: a LinearLayout root holding four TextViews and one EditText.
 * inflate loads the layout and passes the root to bind. bind resolves the five children by ID in a
 * fixed order and throws a NullPointerException that names the first one not found. The finished
 * binding exposes the children as final fields and the root through getRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class VerifyCodeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView verifyCode1;

  @NonNull
  public final TextView verifyCode2;

  @NonNull
  public final TextView verifyCode3;

  @NonNull
  public final TextView verifyCode4;

  @NonNull
  public final EditText verifyCodeEditor;

  /**
   * Private, so every instance comes from bind with all five children already checked non-null.
   */
  private VerifyCodeViewBinding(@NonNull LinearLayout rootView, @NonNull TextView verifyCode1,
      @NonNull TextView verifyCode2, @NonNull TextView verifyCode3, @NonNull TextView verifyCode4,
      @NonNull EditText verifyCodeEditor) {
    this.rootView = rootView;
    this.verifyCode1 = verifyCode1;
    this.verifyCode2 = verifyCode2;
    this.verifyCode3 = verifyCode3;
    this.verifyCode4 = verifyCode4;
    this.verifyCodeEditor = verifyCodeEditor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static VerifyCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verify_code_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyCodeViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID is reported.
    int id;
    // The lookups run in the order 1, 2, 3, 4, then the editor. If verify_code_3 and the editor
    // are both absent, id still holds verify_code_3 at the break, so only that name appears in the
    // message.
    missingId: {
      id = R.id.verify_code_1;
      TextView verifyCode1 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode1 == null) {
        break missingId;
      }

      id = R.id.verify_code_2;
      TextView verifyCode2 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode2 == null) {
        break missingId;
      }

      id = R.id.verify_code_3;
      TextView verifyCode3 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode3 == null) {
        break missingId;
      }

      id = R.id.verify_code_4;
      TextView verifyCode4 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode4 == null) {
        break missingId;
      }

      id = R.id.verify_code_editor;
      EditText verifyCodeEditor = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEditor == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new VerifyCodeViewBinding((LinearLayout) rootView, verifyCode1, verifyCode2, verifyCode3,
          verifyCode4, verifyCodeEditor);
    }
    // Converts the failing numeric ID into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
