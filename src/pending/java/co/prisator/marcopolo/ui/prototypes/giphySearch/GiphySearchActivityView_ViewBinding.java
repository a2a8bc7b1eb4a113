/*
 * Assigns GiphySearchActivityView's four public widgets by ID and type, throwing with the field
 * name if any is missing or has the wrong type. unbind clears them once and drops the target.
 */
package co.prisator.marcopolo.ui.prototypes.giphySearch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class GiphySearchActivityView_ViewBinding implements Unbinder {
    public GiphySearchActivityView target;

    public GiphySearchActivityView_ViewBinding(GiphySearchActivityView target, View source) {
        this.target = target;

        target.logo = Utils.findRequiredViewAsType(source, R.id.giphy_search_logo, "field 'logo'", SimpleDraweeView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.giphy_search_grid_view, "field 'gridView'", GiphySearchGridView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.giphy_search_view, "field 'searchView'", EditText.class);
        target.searchButton = Utils.findRequiredViewAsType(source, R.id.giphy_search_button, "field 'searchButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        GiphySearchActivityView target = this.target;
        // Calling unbind a second time throws, because the target reference has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logo = null;
        target.gridView = null;
        target.searchView = null;
        target.searchButton = null;
    }
}
