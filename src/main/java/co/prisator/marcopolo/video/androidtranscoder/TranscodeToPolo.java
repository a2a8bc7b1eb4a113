/*
 * Shares a picked video into a conversation as a new video message. It reads the clip length first
 * and rejects clips over five minutes, then transcodes into a cache temp file with MediaTranscoder
 * while a progress dialog tracks it. On completion it creates a hidden video message, converts the
 * temp file into an app file named after the message's video key, unhides and saves the message,
 * and hands it to TransmissionManager for upload. On every exit path the temp file is deleted and
 * the dialog is hidden.
 */
package co.prisator.marcopolo.video.androidtranscoder;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import co.prisator.hbmx.ErrorCode;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.Status;
import co.prisator.hbmx.VideoConverterIntf;
import co.prisator.hbmx.mp.MessageTopicType;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.hbmx.TransmissionManager;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.utils.AppFileUtils;
import co.prisator.marcopolo.video.androidtranscoder.format.MediaFormatStrategyPresets;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TranscodeToPolo implements VideoTranscodeIntf {
    private final static Logger Log = LoggerFactory.getLogger(TranscodeToPolo.class);
    /**
     * Compared against the duration in minutes worked out from the metadata milliseconds.
     */
    private static final double MAX_FILE_DURATION_MINS = 5.0;
    private final static int PROGRESS_BAR_MAX = 100;

    @NonNull
    private final Context _context;
    /**
     * Set only by showProgressDialog, and hide and update dereference it, so they must run after a
     * show.
     */
    private ProgressDialog _progressDialog;

    public TranscodeToPolo(@NonNull final Context context) {
        _context = context;
    }

    /**
     * Each call builds a new dialog rather than reusing the last one.
     */
    public void showProgressDialog() {
        PlatformUtils.runOnMain(() -> {
            _progressDialog = new ProgressDialog(_context);
            _progressDialog.setMessage(_context.getString(R.string.video_share_transcoding_progress_msg));
            _progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            _progressDialog.show();
     });
    }

    public void hideProgressDialog() {
        PlatformUtils.runOnMain(() -> {
            _progressDialog.dismiss();
        });
    }

    /**
     * pos is a percentage, for example listener progress 0.425 becomes Math.round(42.5) = 43.
     */
    public void updateProgressDialog(int pos) {
        PlatformUtils.runOnMain(() -> {
            _progressDialog.setProgress(pos);
        });
    }

    @Override
    public void transcode(Uri uri, final Conversation conversation) {
        String pathName = uri.getPath();
        Log.info("Transcoder function called for: " + pathName);
        // test if duration is > MAX_FILE_DURATION_MINS
        MediaMetadataRetriever metaDataRetriever = new MediaMetadataRetriever();
        double duration;
        try {
            metaDataRetriever.setDataSource(_context, uri);
            String time = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Converts milliseconds to minutes, so "330000" gives 5.5 and is rejected below. A
            // null metadata value makes parseFloat throw NullPointerException, which the catch
            // handles.
            duration = Float.parseFloat(time) / (60 * 1000.0);
        } catch (RuntimeException e) {
            Log.error("Transcoder failed to read video duration", e);
            Toast.makeText(_context, _context.getString(R.string.photo_share_image_loading_error_msg), Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Runs even after the early return in the catch, and a release error is only logged.
            try {
                metaDataRetriever.release();
            } catch (IOException e) {
                Log.error(e.getMessage());
            }
        }

        Log.info("Transcoder video duration: " + duration);
        // Exactly 5.0 minutes still passes.
        if (duration > MAX_FILE_DURATION_MINS) {
            Log.info("Transcoder duration > MAX_FILE_DURATION_MINS");
            Toast.makeText(_context, _context.getString(R.string.video_share_file_too_long_error_msg, duration, MAX_FILE_DURATION_MINS), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // make a temp file and save away
            final File tempFile = File.createTempFile("VTC", "mp4", _context.getCacheDir());
            Log.debug("saving: {}", tempFile.getAbsolutePath());
            String transPath = tempFile.getAbsolutePath();

            // Shown before the transcoder starts, so each failure path below must hide it again.
            showProgressDialog();

            // transcode
            final MediaTranscoder.Listener listener = new MediaTranscoder.Listener() {
                @Override
                public void onTranscodeProgress(double progress) {
                    updateProgressDialog((int)Math.round(progress*100.0));
                }

                @Override
                public void onTranscodeCompleted() {
                    // The message is created hidden and only unhidden after the conversion
                    // succeeds, so failure paths leave it hidden.
                    Message.createVideoMessage(conversation, User.currentUser(), true, Message.HiddenState.HIDDEN, 1, null, MessageTopicType.NONE, null).completeInBackground(message -> {
                        Log.info("Transcoder created vid=" + message.getVideoXID() + " mid=" + message.getXID() + " cid=" + message.getConversationXID() + " uid=" + message.getCreatorXID() + " created_at=" + message.getCreatedAt().getEpochSecond());
                        String file = message.getVideo().getKey() + ".mp4";
                        String filename = AppFileUtils.getFilenameFromKey(file);
                        final File newFile = new File(MPApplication.getInstance().getFilesDir(), filename);
                        // Any existing file with this name is replaced by an empty one before the
                        // converter writes to it.
                        if (newFile.exists()) newFile.delete();
                        try {
                            newFile.createNewFile();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            Analytics.getInstance().getPlus().onVideoShareTranscodeFail();
                            Log.error("Transcoder error: ", ex);
                            tempFile.delete();
                            hideProgressDialog();
                            return;
                        }

                        final VideoConverterIntf altConverter =  VideoConverterIntf.create(transPath, newFile.getAbsolutePath());
                        Status status = altConverter.convertToPolo(message.getVideoXID());
                        // A null status counts as success.
                        if (status != null && status.getCode() != ErrorCode.NO_ERROR) {
                            Log.error("MessageRecorder error: " + status.getCode().name());
                            Analytics.getInstance().getPlus().onVideoShareTranscodeFail();
                            tempFile.delete();
                            hideProgressDialog();
                            return;
                        }

                        // clean up the temp
                        tempFile.delete();

                        //  video has been stored, change hidden field and upload
                        message.setHidden(false);
                        // The update is awaited so the upload starts only after the unhidden state
                        // has been saved.
                        message.update().await();
                        TransmissionManager.getInstance().uploadVideo(message);

                        hideProgressDialog();
                    });
                }

                @Override
                public void onTranscodeCanceled() {
                    Log.info("Transcoder canceled for: " + transPath);
                    hideProgressDialog();
                    Toast.makeText(_context, _context.getString(R.string.photo_share_image_loading_error_msg), Toast.LENGTH_SHORT).show();
                    // clean up the temp
                    tempFile.delete();
                }

                @Override
                public void onTranscodeFailed(Exception exception) {
                    exception.printStackTrace();
                    Log.error("Transcoder failed for: " + transPath, exception);
                    Analytics.getInstance().getPlus().onVideoShareTranscodeFail();
                    hideProgressDialog();
                    Toast.makeText(_context, _context.getString(R.string.photo_share_image_loading_error_msg), Toast.LENGTH_SHORT).show();
                    // clean up the temp
                    tempFile.delete();
                }
            };

            // The inner catch undoes the dialog and temp file for failures while starting, then
            // rethrows so the outer catch shows the error toast.
            try {
                MediaTranscoder.getInstance().transcodeVideo(_context, uri, transPath, MediaFormatStrategyPresets.createPoloStrategy(1000000, 64000, 2), listener);
            } catch (Exception ex) {
                hideProgressDialog();
                tempFile.delete();
                throw ex;
            }
        } catch (Exception ex) {
            Toast.makeText(_context, _context.getString(R.string.photo_share_image_loading_error_msg), Toast.LENGTH_SHORT).show();
            Log.error("Transcoder failed to save video", ex);
        }
    }
}
