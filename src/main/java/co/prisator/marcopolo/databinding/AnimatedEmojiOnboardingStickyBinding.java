/*
 * Binds the views of layout animated_emoji_onboarding_sticky to typed final fields, with a
 * CardView at the top of the tree. The inflate methods inflate that layout and pass it to bind.
 * bind looks up a ConstraintLayout container, twelve SimpleDraweeView children and a
 * HorizontalScrollView by id, throwing with the name of the first one absent. The overlay field is
 * not looked up: it is the root card itself, so overlay and getRoot return the same object. A tree
 * inflated elsewhere can be passed to bind directly.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class AnimatedEmojiOnboardingStickyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout emojiContainer;

  @NonNull
  public final SimpleDraweeView example1;

  @NonNull
  public final SimpleDraweeView example10;

  @NonNull
  public final SimpleDraweeView example11;

  @NonNull
  public final SimpleDraweeView example12;

  @NonNull
  public final SimpleDraweeView example2;

  @NonNull
  public final SimpleDraweeView example3;

  @NonNull
  public final SimpleDraweeView example4;

  @NonNull
  public final SimpleDraweeView example5;

  @NonNull
  public final SimpleDraweeView example6;

  @NonNull
  public final SimpleDraweeView example7;

  @NonNull
  public final SimpleDraweeView example8;

  @NonNull
  public final SimpleDraweeView example9;

  /**
   * Same object as rootView, taken by a cast in bind rather than an id lookup, so it can never be
   * reported missing.
   */
  @NonNull
  public final CardView overlay;

  @NonNull
  public final HorizontalScrollView scrollview;

  /**
   * Private, so an instance exists only after bind has found every looked-up view. That keeps each
   * non-null field filled.
   */
  private AnimatedEmojiOnboardingStickyBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout emojiContainer, @NonNull SimpleDraweeView example1,
      @NonNull SimpleDraweeView example10, @NonNull SimpleDraweeView example11,
      @NonNull SimpleDraweeView example12, @NonNull SimpleDraweeView example2,
      @NonNull SimpleDraweeView example3, @NonNull SimpleDraweeView example4,
      @NonNull SimpleDraweeView example5, @NonNull SimpleDraweeView example6,
      @NonNull SimpleDraweeView example7, @NonNull SimpleDraweeView example8,
      @NonNull SimpleDraweeView example9, @NonNull CardView overlay,
      @NonNull HorizontalScrollView scrollview) {
    this.rootView = rootView;
    this.emojiContainer = emojiContainer;
    this.example1 = example1;
    this.example10 = example10;
    this.example11 = example11;
    this.example12 = example12;
    this.example2 = example2;
    this.example3 = example3;
    this.example4 = example4;
    this.example5 = example5;
    this.example6 = example6;
    this.example7 = example7;
    this.example8 = example8;
    this.example9 = example9;
    this.overlay = overlay;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedEmojiOnboardingStickyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root card gets no layout params from one and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedEmojiOnboardingStickyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root card; attaching is done
    // by the addView below. When attachToParent is true the parent must be non-null, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.animated_emoji_onboarding_sticky, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedEmojiOnboardingStickyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so breaking out of this block leaves id on the view
    // that was not found. Only the first failure is reported.
    missingId: {
      id = R.id.emoji_container;
      // The search covers rootView's descendants, not rootView itself, which is why the root card
      // is taken by a cast further down. A view with a matching id but another class throws
      // ClassCastException instead of being reported missing.
      ConstraintLayout emojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiContainer == null) {
        break missingId;
      }

      id = R.id.example_1;
      SimpleDraweeView example1 = ViewBindings.findChildViewById(rootView, id);
      if (example1 == null) {
        break missingId;
      }

      // Lookups run example_1, then example_10 to example_12, then example_2 to example_9. So a
      // layout lacking both example_2 and example_10 is reported as missing example_10.
      id = R.id.example_10;
      SimpleDraweeView example10 = ViewBindings.findChildViewById(rootView, id);
      if (example10 == null) {
        break missingId;
      }

      id = R.id.example_11;
      SimpleDraweeView example11 = ViewBindings.findChildViewById(rootView, id);
      if (example11 == null) {
        break missingId;
      }

      id = R.id.example_12;
      SimpleDraweeView example12 = ViewBindings.findChildViewById(rootView, id);
      if (example12 == null) {
        break missingId;
      }

      id = R.id.example_2;
      SimpleDraweeView example2 = ViewBindings.findChildViewById(rootView, id);
      if (example2 == null) {
        break missingId;
      }

      id = R.id.example_3;
      SimpleDraweeView example3 = ViewBindings.findChildViewById(rootView, id);
      if (example3 == null) {
        break missingId;
      }

      id = R.id.example_4;
      SimpleDraweeView example4 = ViewBindings.findChildViewById(rootView, id);
      if (example4 == null) {
        break missingId;
      }

      id = R.id.example_5;
      SimpleDraweeView example5 = ViewBindings.findChildViewById(rootView, id);
      if (example5 == null) {
        break missingId;
      }

      id = R.id.example_6;
      SimpleDraweeView example6 = ViewBindings.findChildViewById(rootView, id);
      if (example6 == null) {
        break missingId;
      }

      id = R.id.example_7;
      SimpleDraweeView example7 = ViewBindings.findChildViewById(rootView, id);
      if (example7 == null) {
        break missingId;
      }

      id = R.id.example_8;
      SimpleDraweeView example8 = ViewBindings.findChildViewById(rootView, id);
      if (example8 == null) {
        break missingId;
      }

      id = R.id.example_9;
      SimpleDraweeView example9 = ViewBindings.findChildViewById(rootView, id);
      if (example9 == null) {
        break missingId;
      }

      // The overlay is the root card itself.
      CardView overlay = (CardView) rootView;

      // The overlay cast above leaves id untouched, so a failure here reports scrollview's id as
      // this line sets it.
      id = R.id.scrollview;
      HorizontalScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // Both casts of rootView assume the layout's top view is a CardView. Any other root has
      // already thrown ClassCastException at the overlay cast before this line.
      return new AnimatedEmojiOnboardingStickyBinding((CardView) rootView, emojiContainer, example1,
          example10, example11, example12, example2, example3, example4, example5, example6,
          example7, example8, example9, overlay, scrollview);
    }
    // getResourceName yields the "package:id/name" form, so the message names the absent id, for
    // example one ending in id/example_10.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
