/*
 * Fills the archive view's player, grid, player header and close button from its inflated layout,
 * and nulls them in unbind. The player, grid and button lookups are type-checked. The header is
 * fetched as a plain View. Unbind may run only once.
 */
package co.prisator.marcopolo.ui.screens.conversationArchive;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;

public class ConversationArchiveActivityView_ViewBinding implements Unbinder {
    public ConversationArchiveActivityView target;

    public ConversationArchiveActivityView_ViewBinding(ConversationArchiveActivityView target, View source) {
        this.target = target;

        target.playerView = Utils.findRequiredViewAsType(source, R.id.conversation_archive_activity_view_player_view, "field 'playerView'", PlayerView.class);
        target.archiveGridView = Utils.findRequiredViewAsType(source, R.id.conversation_archive_activity_view_archive_grid_view, "field 'archiveGridView'", ConversationArchiveGridView.class);
        // The header is only shown or hidden, so a plain View lookup is enough.
        target.playerHeader = Utils.findRequiredView(source, R.id.conversation_archive_activity_view_player_header, "field 'playerHeader'");
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.conversation_archive_activity_view_close_button, "field 'closeButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        ConversationArchiveActivityView target = this.target;
        // A null target means the bindings were already cleared, so calling unbind a second time
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerView = null;
        target.archiveGridView = null;
        target.playerHeader = null;
        target.closeButton = null;
    }
}
