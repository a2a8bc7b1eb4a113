/*
 * Lets the user pick a group icon from the camera, the gallery or a GIF search screen, then
 * handles what comes back. editGroupIconWithXid shows a three-choice dialog: the photo and gallery
 * choices run listeners supplied by the caller, while the GIF choice starts the search screen
 * itself. The host must forward its onActivityResult here on the main thread. Successful image
 * results go to processNewUserImage, and GIF results are either applied to a conversation or
 * handed straight to the NewGifListener. The listener field is written and read only on the main
 * thread.
 */
package co.prisator.marcopolo.utils.imageEditor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.ui.prototypes.giphySearch.GiphySearchActivity;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics;
import co.prisator.marcopolo.utils.ActivityExtensionsKt;
import co.prisator.marcopolo.utils.ActivityOrFragmentKt;
import co.prisator.marcopolo.utils.DialogChoices;
import co.prisator.marcopolo.utils.ImageUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GroupIconEditor extends ImageEditor {
    private static final Logger Log = LoggerFactory.getLogger(GroupIconEditor.class);
    /**
     * Passed as the size bound to processNewUserImage for both camera and gallery images.
     */
    private static final int MAX_IMAGE_SIZE = 750;

    /**
     * When null, GIF results are still applied to a known conversation, but nobody is told about
     * the new URL.
     */
    @Nullable
    private NewGifListener _newGifListener;

    public GroupIconEditor(@NonNull Activity activity) {
        // The activity is wrapped before reaching the base class, which then reaches the activity
        // and starts screens for results through _activityOrFragment.
        super(ActivityOrFragmentKt.wrap(activity));
    }

    @MainThread
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Guards the reads of _newGifListener, which is also set only on the main thread.
        PlatformUtils.AssertMainThread();

        // Any other result code, such as a cancelled pick, is ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            // Request codes: 17/19 camera, 16/18 gallery, 20/21 Giphy
            if (requestCode == 17 || requestCode == 19) {
                Log.info("Processing conversation icon from camera");
                // The camera result is read from _photoUri held by the base class rather than from
                // the intent; the last argument is true here and false for the gallery.
                processNewUserImage(new UriInputStreamGenerator(getContext(), _photoUri), MAX_IMAGE_SIZE, true);
            } else if ((requestCode == 16)
                    || (requestCode == 18)) {
                Log.info("Processing conversation icon from gallery");
                processNewUserImage(new UriInputStreamGenerator(getContext(), data
                        .getData()), MAX_IMAGE_SIZE, false);
            } else if (requestCode == 21
                    || 20 == requestCode) {
                // The GIF search screen reports the source, the conversation xid and the chosen
                // GIF URL as string extras.
                TileImageAnalytics.Source source = TileImageAnalytics.Source.valueOf(data.getStringExtra("SET_TILE_SOURCE"));
                String conversationXid = data.getStringExtra("SELECTED_CONVERSATION_XID");
                String gifUrl = data.getStringExtra("SELECTED_GIF_URL");
                if (conversationXid != null) {
                    // With an xid, the GIF is first applied to that conversation, and the listener
                    // hears about it only after that work completes on the main thread. The host
                    // activity must be a BaseActionBarActivity for this cast.
                    ImageUtils.
                            useGifAsConversationIcon((BaseActionBarActivity) _activityOrFragment.getActivity(),
                                    conversationXid,
                                    gifUrl,
                                    source)
                            .completeOnMain(ignored -> {
                                // The listener is read at completion time, so one replaced or
                                // cleared in the meantime is honoured.
                                if (_newGifListener != null) {
                                    _newGifListener.onNewGif(gifUrl);
                                }
                            });
                } else {
                    // Passing the value back up to the calling fragment when we don't have a conversation,
                    // for example, the group icon of a conversation being created / searched
                    if (_newGifListener != null) {
                        _newGifListener.onNewGif(gifUrl);
                    }
                }
            }
        }
    }

    @MainThread
    public void setNewGifListener(@Nullable NewGifListener newGifListener) {
        PlatformUtils.AssertMainThread();
        _newGifListener = newGifListener;
    }

    public void editGroupIconWithXid(@Nullable String conversationXid,
                                     @NonNull DialogInterface.OnClickListener choosePictureListener,
                                     @NonNull DialogInterface.OnClickListener
                                             chooseGalleryListener,
                                     boolean fromTile,
                                     @NonNull TileImageAnalytics.Source source) {
        DialogChoices dialogChoices = new DialogChoices.Builder(getContext())
                .add(R.string.group_info_edit_tile_photo,
                        choosePictureListener)
                .add(R.string.group_info_edit_tile_gallery,
                        chooseGalleryListener)
                .add(R.string.group_info_edit_tile_giphy, (dialog, which) -> {
                    // For example, fromTile true gives 21 and false gives 20; onActivityResult
                    // routes both to the same GIF branch.
                    int requestId = fromTile ? 21 : 20;
                    Intent intent = GiphySearchActivity.buildStartIntentWithXid(getContext(),
                            conversationXid,
                            source);
                    _activityOrFragment.startActivityForResult(intent, requestId);
                }).build();

        // The host activity must be a ComponentActivity; the dialog also carries a cancel button.
        ActivityExtensionsKt.showSingleSelectMultiItemAlert((ComponentActivity) _activityOrFragment
                .getActivity(),
                getContext().getString(R.string.group_info_edit_tile),
                getContext().getString(R.string.group_info_edit_tile_message),
                dialogChoices,
                R.string.cancel,
                false).show();
    }

    @Deprecated
    public void editGroupIcon(@Nullable Conversation conversation,
                              @NonNull DialogInterface.OnClickListener choosePictureListener,
                              @NonNull DialogInterface.OnClickListener chooseGalleryListener,
                              boolean fromTile,
                              @NonNull TileImageAnalytics.Source source) {
        // A null conversation leaves the xid null, so a picked GIF goes only to the listener.
        String conversationXid = null;
        if (conversation != null) {
            conversationXid = conversation.getXID();
        }
        editGroupIconWithXid(conversationXid, choosePictureListener, chooseGalleryListener, fromTile, source);
    }

    /**
     * Receives the GIF URL, either after it was applied to a conversation or directly when there
     * is none.
     */
    public interface NewGifListener {
        void onNewGif(String gifPublishedUrl);
    }
}
