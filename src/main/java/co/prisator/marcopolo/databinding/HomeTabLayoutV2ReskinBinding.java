/*
 * Binds R.layout.home_tab_layout_v2_reskin, a LinearLayout root with an ImageView under tab_badge
 * and a TextView under tab_text. inflate loads the layout and hands the root to bind. bind looks
 * up both children, builds the binding only when both exist and throws otherwise.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class HomeTabLayoutV2ReskinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView, unlike the TextView that HomeTabLayoutBinding binds under the same id, so the
   * two bindings cannot both succeed on one root.
   */
  @NonNull
  public final ImageView tabBadge;

  @NonNull
  public final TextView tabText;

  private HomeTabLayoutV2ReskinBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabBadge,
      @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabBadge = tabBadge;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabLayoutV2ReskinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabLayoutV2ReskinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the addView below does the attaching when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.home_tab_layout_v2_reskin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabLayoutV2ReskinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tab_badge;
      // If the view under tab_badge is not an ImageView, as with the TextView that
      // HomeTabLayoutBinding expects under this id, this assignment throws ClassCastException
      // rather than taking the missing-id path.
      ImageView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      return new HomeTabLayoutV2ReskinBinding((LinearLayout) rootView, tabBadge, tabText);
    }
    // id holds R.id.tab_badge or R.id.tab_text, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
