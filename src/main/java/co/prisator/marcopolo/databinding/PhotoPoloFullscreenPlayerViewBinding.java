/*
 * Holds the full-screen photo player layout: a RelativeLayout root with a close button, date-time
 * and name labels, a PhotoDraweeView for the image and a save container. inflate() creates the
 * tree from the layout and passes the root to bind(); bind() alone can wrap a tree inflated
 * elsewhere. All five children are required, and because every field is final, an instance keeps
 * the same view references for its whole life.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import me.relex.photodraweeview.PhotoDraweeView;

public final class PhotoPoloFullscreenPlayerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton fragmentConversationPhotoPoloPlayerClose;

  @NonNull
  public final TextView fragmentConversationPhotoPoloPlayerDateTime;

  @NonNull
  public final PhotoDraweeView fragmentConversationPhotoPoloPlayerImg;

  @NonNull
  public final TextView fragmentConversationPhotoPoloPlayerName;

  @NonNull
  public final LinearLayout fragmentConversationPhotoPoloSave;

  private PhotoPoloFullscreenPlayerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton fragmentConversationPhotoPoloPlayerClose,
      @NonNull TextView fragmentConversationPhotoPoloPlayerDateTime,
      @NonNull PhotoDraweeView fragmentConversationPhotoPoloPlayerImg,
      @NonNull TextView fragmentConversationPhotoPoloPlayerName,
      @NonNull LinearLayout fragmentConversationPhotoPoloSave) {
    this.rootView = rootView;
    this.fragmentConversationPhotoPoloPlayerClose = fragmentConversationPhotoPoloPlayerClose;
    this.fragmentConversationPhotoPoloPlayerDateTime = fragmentConversationPhotoPoloPlayerDateTime;
    this.fragmentConversationPhotoPoloPlayerImg = fragmentConversationPhotoPoloPlayerImg;
    this.fragmentConversationPhotoPoloPlayerName = fragmentConversationPhotoPoloPlayerName;
    this.fragmentConversationPhotoPoloSave = fragmentConversationPhotoPoloSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPoloFullscreenPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from the XML are not applied as layout
    // params, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPoloFullscreenPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only; addView does the attaching, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.photo_polo_fullscreen_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPoloFullscreenPlayerViewBinding bind(@NonNull View rootView) {
    // Only direct children are looked up; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.fragment_conversation_photo_polo_player_close;
      // findChildViewById returns its result without a type check; the assignment to ImageButton
      // casts it, so a child with this id of another view type throws ClassCastException instead
      // of reaching the null check.
      ImageButton fragmentConversationPhotoPoloPlayerClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPhotoPoloPlayerClose == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_photo_polo_player_date_time;
      TextView fragmentConversationPhotoPoloPlayerDateTime = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPhotoPoloPlayerDateTime == null) {
        break missingId;
      }

      // This id is also used by PhotoPoloPlayerViewBinding; each lookup is limited to its own
      // root's direct children, so the two layouts do not interfere.
      id = R.id.fragment_conversation_photo_polo_player_img;
      PhotoDraweeView fragmentConversationPhotoPoloPlayerImg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPhotoPoloPlayerImg == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_photo_polo_player_name;
      TextView fragmentConversationPhotoPoloPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPhotoPoloPlayerName == null) {
        break missingId;
      }

      // Last lookup; if only the save container is missing, the four views above are found and
      // then discarded when the exception is thrown.
      id = R.id.fragment_conversation_photo_polo_save;
      LinearLayout fragmentConversationPhotoPoloSave = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPhotoPoloSave == null) {
        break missingId;
      }

      return new PhotoPoloFullscreenPlayerViewBinding((RelativeLayout) rootView,
          fragmentConversationPhotoPoloPlayerClose, fragmentConversationPhotoPoloPlayerDateTime,
          fragmentConversationPhotoPoloPlayerImg, fragmentConversationPhotoPoloPlayerName,
          fragmentConversationPhotoPoloSave);
    }
    // id names the child that failed; for example, a missing name label yields "Missing required
    // view with ID: " followed by the full resource name of
    // fragment_conversation_photo_polo_player_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
