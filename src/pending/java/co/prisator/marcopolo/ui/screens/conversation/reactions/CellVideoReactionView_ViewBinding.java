/*
 * Binds a video-reaction cell's user image and video thumbnail from its layout, and releases them
 * in unbind. Unbind can run only once.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

public class CellVideoReactionView_ViewBinding implements Unbinder {
    public CellVideoReactionView target;

    public CellVideoReactionView_ViewBinding(CellVideoReactionView target, View source) {
        this.target = target;

        // These ids are short and generic, so the lookup is scoped to the source view passed in,
        // not the whole window.
        target.userImageView = Utils.findRequiredViewAsType(source, R.id.user_view, "field 'userImageView'", UserImageView.class);
        target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", VideoImageView.class);
    }

    @Override
    public void unbind() {
        CellVideoReactionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userImageView = null;
        target.thumbnailView = null;
    }
}
