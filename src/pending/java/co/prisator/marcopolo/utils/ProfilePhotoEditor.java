/*
 * Lets the user pick a profile photo from the gallery, the camera or the device owner's contact,
 * and turns it into an in-memory JPEG whose longer side is 750 pixels. editUserImage or the select
 * and capture methods start another activity, and the result comes back through onActivityResult.
 * That method, like processProfilePhoto and the public processNewUserImage, hands an
 * InputStreamGenerator to the private processNewUserImage. The private method runs inside a
 * submitted Task, reopening the stream for each decode pass, then posts the new image id and bytes
 * to the UI thread, where they are stored and given to the Listener. The camera URI, image id and
 * bytes are kept in the saved-state bundle so they survive recreation.
 */
package co.prisator.marcopolo.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfilePhotoEditor {
    static final Logger Log = LoggerFactory.getLogger(ProfilePhotoEditor.class);
    /**
     * Supplies the content resolver, the strings and startActivityForResult; its onActivityResult
     * and saved-state callbacks must be forwarded to this object.
     */
    final Activity _activity;
    /**
     * The MediaStore entry created for the camera to write into; it is saved in the bundle so that
     * a camera result delivered to a recreated activity still finds it.
     */
    private Uri _photoUri;
    /**
     * Together with _photoData, this holds the latest processed result; both are written only by
     * the runnable posted to the UI thread.
     */
    String _photoXID;
    byte[] _photoData;
    Listener _listener;
    /**
     * Passed unchanged to every Analytics call to tag where the edit was started.
     */
    final String _photoSource;

    /**
     * Both callbacks run on the UI thread: onNewIcon after each successful processing, and
     * onGalleryCancel only when a gallery request returns without RESULT_OK.
     */
    public interface Listener {
        public void onNewIcon(String photoXID, byte[] photoData);
        public void onGalleryCancel();
    }

    public ProfilePhotoEditor(String photoSource, Activity activity) {
        _activity = activity;
        _photoSource = photoSource;
    }

    public String getPhotoXID() {
        DevUtils.AssertMainThread();
        return _photoXID;
    }

    public byte[] getPhotoData() {
        DevUtils.AssertMainThread();
        return _photoData;
    }

    public void setListener(Listener listener) {
        DevUtils.AssertMainThread();
        _listener = listener;
    }

    /**
     * Keys are written only for non-null fields, so a restore reads null for missing ones, and
     * _photoUri keeps its current value when no URI was saved.
     */
    public void onSaveInstanceState(Bundle outState) {
        DevUtils.AssertMainThread();
        if (_photoUri != null)
            outState.putString("PHOTO_URI_STRING", _photoUri.toString());
        if (_photoXID != null)
            outState.putString("PHOTO_XID", _photoXID);
        if (_photoData != null)
            outState.putByteArray("PHOTO_DATA", _photoData);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        DevUtils.AssertMainThread();
        if (savedInstanceState != null) {
            String photoUrlString = savedInstanceState.getString("PHOTO_URI_STRING");
            if (photoUrlString != null)
                _photoUri = Uri.parse(photoUrlString);
            _photoXID = savedInstanceState.getString("PHOTO_XID");
            _photoData = savedInstanceState.getByteArray("PHOTO_DATA");
        }
    }

    /**
     * Camera images are processed with deletePhoto true, so their temporary MediaStore entry is
     * removed; gallery images are left in place. Success is reported once processing is submitted,
     * before its outcome is known.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DevUtils.AssertMainThread();
        if (resultCode == Activity.RESULT_OK) {
            String photoSrc = "unknown";

            // Request code 1 is the camera, 0 the gallery
            if (requestCode == 1) {
                Log.info("Processing profile image from camera");
                processNewUserImage(new UriInputStreamGenerator(_activity, _photoUri), true);
                photoSrc = "photo";

            } else if (requestCode == 0) {
                Log.info("Processing profile image from gallery");
                processNewUserImage(new UriInputStreamGenerator(_activity, data.getData()), false);
                photoSrc = "gallery";
            }

            Analytics.getInstance().addPhotoSuccess(_photoSource, photoSrc, null);
        }

        else {
            // Any non-OK result counts as a cancel for Analytics, but only a gallery cancel
            // reaches the listener.
            if (requestCode == 0 && _listener != null)
                _listener.onGalleryCancel();

            Analytics.getInstance().addPhotoCancel(_photoSource);
        }
    }

    /**
     * Logs the start, then offers a choice dialog whose listeners lead to selectFromGallery or
     * captureFromDeviceCamera; the chosen activity's result arrives later through
     * onActivityResult.
     */
    public void editUserImage(String title) {
        Analytics.getInstance().addPhotoStart(_photoSource);
        String photoGallery = _activity.getString(R.string.UserProfileEditFragment_gallery),
            photoCamera = _activity.getString(R.string.UserProfileEditFragment_photo);

        DialogBuilder.showChoiceDialog(
            title, photoGallery, _activity.getString(R.string.UserProfileEditFragment_custom), photoCamera, _activity.getString(R.string.Cancel),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    selectFromGallery();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    captureFromDeviceCamera();
                }
            }, null,
            true
        );
    }

    /**
     * The result arrives in onActivityResult with request code 0, with the picked content URI in
     * the intent data.
     */
    public void selectFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        _activity.startActivityForResult(intent, 0);
    }

    /**
     * An empty JPEG entry is created in external MediaStore first, so the camera writes its full
     * image to that URI; the URI is kept in _photoUri for onActivityResult.
     */
    public void captureFromDeviceCamera() {
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        _photoUri = _activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, _photoUri);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        _activity.startActivityForResult(intent, 1);
    }

    /**
     * Reads the device owner's profile contact photo, preferring the high-resolution version. With
     * no metadata cursor, no EXIF rotation or deletion happens, and success is logged as profile
     * only when the task reports true.
     */
    public void processProfilePhoto() {
        Log.info("Processing profile image from device");
        processNewUserImage(new InputStreamGenerator() {
            @Override
            public InputStream open() throws IOException {
                return ContactsContract.Contacts.openContactPhotoInputStream(
                    _activity.getContentResolver(), ContactsContract.Profile.CONTENT_URI, true);
            }

            @Override
            public Cursor queryMetadata() {
                return null;
            }
        }, false)
            .completeInBackground(new TaskResult<Boolean>() {
                @Override
                public void onResult(Boolean completedSuccessfully) {
                    if (completedSuccessfully)
                        Analytics.getInstance().addPhotoSuccess(_photoSource, "profile", null);
                }
            });
    }

    /**
     * Processes an image already in memory, tagging success with the given filter. The stream must
     * reset to its start, because open is called once for bounds and once for pixels. It must also
     * stay readable after close, as a ByteArrayInputStream does, because the task closes it after
     * each pass.
     */
    public TaskObservable<Boolean> processNewUserImage(final InputStream is, final String filter) {
        return processNewUserImage(new InputStreamGenerator() {
            @Override
            public InputStream open() throws IOException {
                is.reset();
                return is;
            }

            @Override
            public Cursor queryMetadata() {
                return null;
            }
        }, false)
            .completeInBackground(new TaskResult<Boolean>() {
                @Override
                public void onResult(Boolean completedSuccessfully) {
                    if (completedSuccessfully)
                        Analytics.getInstance().addPhotoSuccess(_photoSource, "preview", filter);
                }
            });
    }

    /**
     * Returns true only after the JPEG bytes are produced and posted to the UI thread; any
     * exception along the way is logged and gives false. The file and MediaStore entry are removed
     * only when deletePhoto is true and a file path was found.
     */
    private TaskObservable<Boolean> processNewUserImage(final InputStreamGenerator streamGenerator,
                                                      final boolean deletePhoto) {
        return new Task<Boolean>(){
            @Override
            public Boolean access() {
                try {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    Rect pad = new Rect();
                    // The first pass decodes only the bounds, which gives the size without
                    // allocating pixels; each pass opens a fresh stream because decoding consumes
                    // it.
                    InputStream is = streamGenerator.open();
                    try {
                        BitmapFactory.decodeStream(is, pad, bounds);
                    } finally {
                        is.close();
                    }

                    int maxSize = Math.max(bounds.outWidth, bounds.outHeight);
                    float ratio = (float)bounds.outWidth / (float)bounds.outHeight;
                    // Example: a 3000x2000 image gives maxSize 3000, ratio 1.5 and inSampleSize 4,
                    // so about 750x500 is decoded. BitmapFactory rounds the sample size down to a
                    // power of two (2250 gives 3, used as 2) and treats the 0 from images under
                    // 750 as 1.
                    bounds.inSampleSize = maxSize / 750;
                    bounds.inJustDecodeBounds = false;
                    is = streamGenerator.open();
                    Bitmap photo;
                    try {
                        photo = BitmapFactory.decodeStream(is, pad, bounds);
                    } finally {
                        is.close();
                    }

                    // A null bitmap means the data could not be decoded; nothing is stored and the
                    // listener is not called.
                    if (photo == null) {
                        Log.warn("Error reading user profile image");
                        return false;
                    }

                    Bitmap extracted;
                    // Crops and scales to a target whose longer side is 750 and whose aspect
                    // matches the original: 3000x2000 gives 750x500, and 2000x3000 (ratio about
                    // 0.667) gives about 500x750 after int truncation.
                    if (ratio > 1.0f)
                        extracted = ThumbnailUtils.extractThumbnail(photo, 750, (int) (750.0f / ratio));
                    else
                        extracted = ThumbnailUtils.extractThumbnail(photo, (int) (750.0f * ratio), 750);
                    // The decoded bitmap is released at once; only extracted is used from here on.
                    photo.recycle();

                    String photoPath = null;
                    // Only URI-based generators return a cursor, and its first column is the file
                    // path needed for EXIF and deletion; a missing row or a null path skips both.
                    Cursor cursor = streamGenerator.queryMetadata();
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                photoPath = cursor.getString(0);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    if (photoPath != null) {
                        // Read the EXIF orientation tag from the photo file
                        int exifOrientation = new ExifInterface(photoPath).getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);

                        // Rotate the photo based on the EXIF information
                        int rotateAngle = 0;
                        // Only plain rotations are handled; flipped, normal or undefined
                        // orientations leave the angle at 0 and the bitmap untouched.
                        switch (exifOrientation) {
                            case ExifInterface. ORIENTATION_ROTATE_90:
                                rotateAngle += 90;
                                break;
                            case ExifInterface. ORIENTATION_ROTATE_180:
                                rotateAngle += 180;
                                break;
                            case ExifInterface. ORIENTATION_ROTATE_270:
                                rotateAngle += 270;
                                break;
                        }
                        if (rotateAngle != 0) {
                            Matrix rotator = new Matrix();
                            rotator.postRotate(rotateAngle);
                            // Rotating by 90 or 270 swaps width and height, so a 750x500 thumbnail
                            // becomes 500x750.
                            Bitmap rotated = Bitmap.createBitmap(extracted, 0, 0, extracted.getWidth(), extracted.getHeight(), rotator, true);
                            extracted.recycle();
                            extracted = rotated;
                        }

                        File fileToDelete = new File(photoPath);
                        // Camera images are removed both as a file and from MediaStore, since only
                        // the scaled copy is used afterwards.
                        if (deletePhoto) {
                            if (fileToDelete.exists())
                                fileToDelete.delete();
                            // This relies on _photoUri being the camera entry, which holds because
                            // deletePhoto is true only for camera results.
                            _activity.getContentResolver().delete(_photoUri, null, null);
                        }
                    }

                    // Encode the now-adjusted bitmap as JPEG data in memory
                    final String imageXid = MPHbmx.xids().createImageXid();
                    // A compress failure is logged, nothing is delivered and the task returns
                    // false.
                    ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
                    try {
                        // Quality 100 gives the largest JPEG. A false return is turned into an
                        // exception so that it takes the logged failure path.
                        if (!extracted.compress(Bitmap.CompressFormat.JPEG, 100, bitmapStream))
                            throw new IOException("JPEG encoding returned false");
                        bitmapStream.flush();
                        Log.info("User profile image " + imageXid + " written successfully");
                    } catch (Exception ex) {
                        Log.warn("Error writing user profile image " + imageXid, ex);
                        extracted.recycle();
                        return false;
                    } finally {
                        // Closing a ByteArrayOutputStream has no effect, so toByteArray below
                        // still returns the encoded bytes.
                        bitmapStream.close();
                    }
                    extracted.recycle();

                    final byte[] imageData = bitmapStream.toByteArray();
                    // The fields and the listener are touched only on the UI thread, which matches
                    // the main-thread asserts on the getters and on setListener.
                    ActivityUtils.runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            _photoXID = imageXid;
                            _photoData = imageData;
                            if (_listener != null)
                                _listener.onNewIcon(imageXid, imageData);
                        }
                    });

                    // True is returned once the runnable is posted, which may be before the
                    // listener has run.
                    return true;

                } catch (Exception ex) {
                    // Catches stream, EXIF, deletion and bitmap errors alike, and reports them all
                    // as a failed task.
                    Log.warn("Error processing user profile image", ex);
                    return false;
                }
            }

        }.submit();
    }

    /**
     * Lets the processor reopen the same image for each decode pass. It may also supply a cursor
     * whose first column is the image file path.
     */
    interface InputStreamGenerator {
        public InputStream open() throws IOException;
        public Cursor queryMetadata();
    }

    /**
     * Opens and queries the same content URI on each call; the query asks for the MediaStore DATA
     * column, which holds the file path when the provider has one.
     */
    private static class UriInputStreamGenerator implements InputStreamGenerator {
        private final Uri _uri;
        private final Activity _activity;

        UriInputStreamGenerator(Activity activity, Uri uri) {
            _uri = uri;
            _activity = activity;
        }

        @Override
        public InputStream open() throws IOException {
            return _activity.getContentResolver().openInputStream(_uri);
        }

        @Override
        public Cursor queryMetadata() {
            return _activity.getContentResolver().query(_uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        }
    }

}
