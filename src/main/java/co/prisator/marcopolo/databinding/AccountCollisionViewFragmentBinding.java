/*
 * Binds the account collision view layout, which holds two buttons and three text views, to typed
 * fields. inflate creates the tree from the layout resource and hands the root to bind. bind
 * searches the root for each required child by id in a fixed order and builds the binding only
 * when all five are present. A missing child ends the search at once and throws a
 * NullPointerException carrying that child's resource name.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class AccountCollisionViewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView newDeviceFragmentMoreInfo;

  @NonNull
  public final TextView newDeviceFragmentNeedHelp;

  @NonNull
  public final Button newDeviceFragmentNewAccountButton;

  @NonNull
  public final Button newDeviceFragmentSameAccountButton;

  @NonNull
  public final TextView newDeviceFragmentTitle;

  private AccountCollisionViewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView newDeviceFragmentMoreInfo, @NonNull TextView newDeviceFragmentNeedHelp,
      @NonNull Button newDeviceFragmentNewAccountButton,
      @NonNull Button newDeviceFragmentSameAccountButton, @NonNull TextView newDeviceFragmentTitle) {
    this.rootView = rootView;
    this.newDeviceFragmentMoreInfo = newDeviceFragmentMoreInfo;
    this.newDeviceFragmentNeedHelp = newDeviceFragmentNeedHelp;
    this.newDeviceFragmentNewAccountButton = newDeviceFragmentNewAccountButton;
    this.newDeviceFragmentSameAccountButton = newDeviceFragmentSameAccountButton;
    this.newDeviceFragmentTitle = newDeviceFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and attachToParent false, so the root gets no
   * layout params derived from a parent.
   */
  @NonNull
  public static AccountCollisionViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCollisionViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. parent only supplies layout params here, and
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.account_collision_view_fragment, parent, false);
    if (attachToParent) {
      // This dereferences parent, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCollisionViewFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so when a lookup fails and breaks out of this block,
    // id names the failing view.
    missingId: {
      id = R.id.new_device_fragment_more_info;
      TextView newDeviceFragmentMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (newDeviceFragmentMoreInfo == null) {
        break missingId;
      }

      id = R.id.new_device_fragment_need_help;
      TextView newDeviceFragmentNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (newDeviceFragmentNeedHelp == null) {
        break missingId;
      }

      id = R.id.new_device_fragment_new_account_button;
      Button newDeviceFragmentNewAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (newDeviceFragmentNewAccountButton == null) {
        break missingId;
      }

      id = R.id.new_device_fragment_same_account_button;
      Button newDeviceFragmentSameAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (newDeviceFragmentSameAccountButton == null) {
        break missingId;
      }

      id = R.id.new_device_fragment_title;
      TextView newDeviceFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (newDeviceFragmentTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast assumes the layout root is a
      // ConstraintLayout.
      return new AccountCollisionViewFragmentBinding((ConstraintLayout) rootView,
          newDeviceFragmentMoreInfo, newDeviceFragmentNeedHelp, newDeviceFragmentNewAccountButton,
          newDeviceFragmentSameAccountButton, newDeviceFragmentTitle);
    }
    // For example, a layout that has the three views searched before
    // new_device_fragment_same_account_button but lacks that one fails at the fourth lookup and
    // reports its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
