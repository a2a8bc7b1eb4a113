/*
 * Wraps the Giphy search activity layout in typed fields: a LinearLayout root holding an
 * ImageButton, a GiphySearchGridView, a SimpleDraweeView logo and an EditText. Both inflate
 * overloads end in bind, which looks up each child by id. It either builds the binding or throws,
 * naming the first id it could not find. The constructor is private and every field is final and
 * set once, so an instance only comes from bind, and every field is non-null.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.prototypes.giphySearch.GiphySearchGridView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class GiphySearchActivityViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton giphySearchActivityButton;

  @NonNull
  public final GiphySearchGridView giphySearchActivityGrid;

  @NonNull
  public final SimpleDraweeView giphySearchActivityLogo;

  @NonNull
  public final EditText giphySearchActivitySearch;

  private GiphySearchActivityViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton giphySearchActivityButton,
      @NonNull GiphySearchGridView giphySearchActivityGrid,
      @NonNull SimpleDraweeView giphySearchActivityLogo,
      @NonNull EditText giphySearchActivitySearch) {
    this.rootView = rootView;
    this.giphySearchActivityButton = giphySearchActivityButton;
    this.giphySearchActivityGrid = giphySearchActivityGrid;
    this.giphySearchActivityLogo = giphySearchActivityLogo;
    this.giphySearchActivitySearch = giphySearchActivitySearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiphySearchActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiphySearchActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left false here and done by the addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.giphy_search_activity_view, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null; a null parent makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiphySearchActivityViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was
    // missing. For example, if the button is found but the grid is not, the block exits with id
    // equal to R.id.giphy_search_activity_grid, and the logo and search field are never looked up.
    missingId: {
      id = R.id.giphy_search_activity_button;
      ImageButton giphySearchActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (giphySearchActivityButton == null) {
        break missingId;
      }

      id = R.id.giphy_search_activity_grid;
      GiphySearchGridView giphySearchActivityGrid = ViewBindings.findChildViewById(rootView, id);
      if (giphySearchActivityGrid == null) {
        break missingId;
      }

      id = R.id.giphy_search_activity_logo;
      SimpleDraweeView giphySearchActivityLogo = ViewBindings.findChildViewById(rootView, id);
      if (giphySearchActivityLogo == null) {
        break missingId;
      }

      id = R.id.giphy_search_activity_search;
      EditText giphySearchActivitySearch = ViewBindings.findChildViewById(rootView, id);
      if (giphySearchActivitySearch == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // of the view is not a LinearLayout.
      return new GiphySearchActivityViewBinding((LinearLayout) rootView, giphySearchActivityButton,
          giphySearchActivityGrid, giphySearchActivityLogo, giphySearchActivitySearch);
    }
    // Turns the numeric id into its resource name so the exception message shows the layout id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
