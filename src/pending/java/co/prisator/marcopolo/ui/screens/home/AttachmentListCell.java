/*
 * An empty frame view that serves as the attachment list's cell type.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.widget.FrameLayout;

public class AttachmentListCell extends FrameLayout {
    protected AttachmentListCell() {
        super(null);
    }

}
