/*
 * Renders one archived message as a grid tile, showing either a note with its background and text
 * or a video thumbnail loaded through Fresco, plus a bookmark icon. A view model arrives through
 * setViewModel, which hands its archive message to setArchiveMessage and binds the model's
 * bookmark flag to the icon's visibility. The thumbnail goes through the _thumbUrl property:
 * setting it fires the binding made in the constructor, which rebuilds or clears the image
 * controller. Calls are expected on the main thread.
 */
package co.prisator.marcopolo.ui.screens.conversationArchive;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.ArchiveMessage;
import co.prisator.marcopolo.Property;
import co.prisator.marcopolo.databinding.ConversationArchiveGridCellBinding;
import co.prisator.marcopolo.databinding.NoteCellRenderingViewBinding;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteBackground;
import co.prisator.marcopolo.utils.NoteUtilsKt;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public final class ConversationArchiveGridCell extends FrameLayout {
    /**
     * Pixel size the thumbnail request is resized to, giving a 90 by 90 decode.
     */
    private static final int THUMB_RES_HEIGHT = 90;
    private static final int THUMB_RES_WIDTH = 90;

    @NonNull
    private final ConversationArchiveGridCellBinding _viewBinding;
    @Nullable
    private ArchiveMessage _archiveMessage;
    @Nullable
    private ConversationGridCellViewModel _viewModel;

    /**
     * Starts null, and setArchiveMessage writes it only for video messages. Each write drives the
     * binding set up in the constructor.
     */
    @NonNull
    private final Property<String> _thumbUrl = new Property<>(null);
    @NonNull
    private final ViewObservable _thumbObservable;
    @NonNull
    private final ViewObservable _bookmarkObservable;

    public ConversationArchiveGridCell(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        _viewBinding = ConversationArchiveGridCellBinding.inflate(inflater, this, true);

        _thumbObservable = new ViewObservable(this);

        // A null URL clears the drawee. Otherwise a new controller is built that reuses the
        // current one through setOldController, so the view can recycle it while the new image
        // loads.
        _thumbObservable.bind(_thumbUrl, thumbUrl -> {
            if (thumbUrl == null) {
                getThumbView().setController(null);
            } else {
                final PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                        .setOldController(getThumbView().getController());

                builder.setLowResImageRequest(ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(thumbUrl))
                        .setResizeOptions(new ResizeOptions(THUMB_RES_HEIGHT, THUMB_RES_WIDTH))
                        .build());

                getThumbView().setController(builder.build());
            }
        });

        _bookmarkObservable = new ViewObservable(this);
    }

    public ConversationArchiveGridCell(@NonNull final Context context) {
        this(context, null);
    }

    @NonNull
    private SimpleDraweeView getThumbView() { return _viewBinding.conversationArchiveGridCellThumb; }

    /**
     * The layout includes the note cell layout, so this is its binding; setArchiveMessage paints it
     * the way NoteCellRenderingView.setNoteText does.
     */
    @NonNull
    private NoteCellRenderingViewBinding getNoteView() {
        return _viewBinding.conversationArchiveNoteView;
    }

    @NonNull
    private ImageView getBookmarkIcon() {
        return _viewBinding.conversationArchiveBookmarkIcon;
    }


    /**
     * Cells are reused, so the bookmark binding of a previous view model is dropped before the new
     * one is bound. Without this, an old model's flag would keep toggling this cell's icon.
     */
    public void setViewModel(@NonNull final ConversationGridCellViewModel viewModel) {
        if (_viewModel != null) {
            _bookmarkObservable.unbindAll();
        }

        _viewModel = viewModel;
        setArchiveMessage(_viewModel.getArchiveMessage());

        _bookmarkObservable.bind(_viewModel.isBookmarked(), isBookmarked -> {
            getBookmarkIcon().setVisibility(isBookmarked ? VISIBLE : GONE);
        });
    }

    @Nullable
    public ConversationGridCellViewModel getViewModel() {
        return _viewModel;
    }

    @MainThread
    private void setArchiveMessage(@NonNull final ArchiveMessage archiveMessage) {
        PlatformUtils.AssertMainThread();

        // Identity check: if the same message object arrives again, the tile is left as it is and
        // no new thumbnail request is made.
        if (archiveMessage == _archiveMessage) {
            return;
        }

        _archiveMessage = archiveMessage;

        // A message with note text is drawn as a note and the thumbnail is hidden. Any other
        // message is treated as a video, whose thumbnail URL comes from the REST API using its
        // video ID and read token.
        if (_archiveMessage.getNoteText() != null) {
            getNoteView().getRoot().setBackgroundResource(NoteBackground.safeFromOrdinal(_archiveMessage.getNoteBackground()).getBackgroundRes());
            NoteUtilsKt.populateNoteTextView(null, _archiveMessage.getNoteText(), getNoteView().noteCellRenderingViewNoteText, getContext());
            getThumbView().setVisibility(GONE);
            getNoteView().getRoot().setVisibility(VISIBLE);
        } else {
            PlatformUtils.AssertNonnull(ApplicationIntf.getRestApi());
            _thumbUrl.set(ApplicationIntf.getRestApi().thumbUrlForVideoIDAndToken(archiveMessage.getVideoID(), archiveMessage.getReadToken()));

            getThumbView().setVisibility(VISIBLE);
            getNoteView().getRoot().setVisibility(GONE);
        }
    }
}
