/*
 * Builds the GIPHY search screen's view. It sets the title and back arrow on the owning activity,
 * inflates the layout into itself, binds the logo, grid, search field and button, and starts the
 * animated logo through a Fresco controller. Other code reaches the widgets through the public
 * fields.
 */
package co.prisator.marcopolo.ui.prototypes.giphySearch;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.utils.ActivityUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class GiphySearchActivityView extends FrameLayout {
    public final GiphySearchActivity _activity;

    @BindView(R.id.giphy_search_logo) public SimpleDraweeView logo;
    @BindView(R.id.giphy_search_grid_view) public GiphySearchGridView gridView;
    @BindView(R.id.giphy_search_view) public EditText searchView;
    @BindView(R.id.giphy_search_button) public ImageButton searchButton;

    public GiphySearchActivityView(GiphySearchActivity activity) {
        super(activity);
        _activity = activity;
        ActivityUtils.setCustomActionBarTitle(_activity, _activity.getString(R.string.giphy_search_title));
        ActivityUtils.setBackVisible(_activity, true);

        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.giphy_search_activity_view, this, true);
        // Must run before the logo is used below, because the bound fields are null until then.
        ButterKnife.bind(this, view);

        // Show the animated GIPHY logo from the app's resources.
        final Uri logoUri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.giphy_api_logo)).build();
        // The res URI uses the drawable's resource ID as its path, so Fresco loads the drawable.
        // Auto-play starts the animation once it has loaded.
        final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(logoUri)
                .setAutoPlayAnimations(true)
                .build();
        logo.setController(controller);
    }
}
