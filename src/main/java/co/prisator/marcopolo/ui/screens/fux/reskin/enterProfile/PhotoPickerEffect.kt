/*
 * Lets the user pick a photo from the camera or the gallery and hands back its URI together with a
 * downscaled JPEG byte array. When showPhotoOptions becomes true a dialog opens, and its two
 * buttons run chains of runtime permission requests that end in the camera or gallery result
 * launchers. Which permissions are checked depends on whether the device runs Android Q or later.
 * A camera shot goes to a FileProvider URI made by launchCamera, which is kept in saveable state
 * until the camera returns. Both result callbacks pass the URI through processImage before calling
 * onPhotoSelected, and the flow ends with onDismiss whether or not a photo was chosen.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.enterProfile

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import co.prisator.marcopolo.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import co.prisator.common.utils.TakePictureFrontFacingCameraContract
import co.prisator.marcopolo.ui.screens.fux.reskin.components.MaterialSystemDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID

/**
 * A photo picker using the legacy approach.
 * Shows a dialog to choose camera or gallery, then launches the appropriate intent.
 */
@Composable
fun PhotoPickerEffect(
    showPhotoOptions: Boolean,
    onPhotoSelected: (Uri, ByteArray) -> Unit,
    onDismiss: () -> Unit,
) {
    // In inspection mode (previews) nothing is registered or shown. The value does not change
    // within a composition, so returning before the remember calls keeps their order stable across
    // recompositions.
    val inspectionMode = LocalInspectionMode.current
    if (inspectionMode) {
        return
    }

    val context = LocalContext.current

    // Dialog visibility is kept separate from showPhotoOptions: the parent's flag only opens the
    // dialog, while the buttons and dismissal close it here.
    var showPhotoDialog by remember { mutableStateOf(false) }
    // rememberSaveable keeps the capture target URI across activity recreation, which can happen
    // while another app is in front, so the camera callback can still read it.
    var photoUri by rememberSaveable { mutableStateOf<Uri?>(null) }

    // Camera activity result
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = TakePictureFrontFacingCameraContract(),
    ) { success ->
        val currentUri = photoUri
        // A failed or cancelled capture, or a lost URI, skips processing, but the flow is closed
        // either way.
        if (success && currentUri != null) {
            // processImage runs synchronously, so onPhotoSelected fires before onDismiss below.
            processImage(context, currentUri) { bytes ->
                onPhotoSelected(currentUri, bytes)
            }
        }
        onDismiss()
    }

    // Gallery result
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
    ) { uri ->
        if (uri != null) {
            // The uri is null when the user backs out of the picker.
            processImage(context, uri) { bytes ->
                onPhotoSelected(uri, bytes)
            }
        }
        onDismiss()
    }

    // Camera permission
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            // The URI is stored before launching so that the result callback can find it.
            launchCamera(context) { uri ->
                photoUri = uri
                cameraLauncher.launch(uri)
            }
        } else {
            onDismiss()
        }
    }

    // Storage permission for camera (pre-Q)
    val storagePermissionForCameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            // Below Q the camera path needs storage first and camera second, so this checks
            // whether the camera grant is already held and chains to cameraPermissionLauncher if
            // not.
            val hasCameraPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED

            if (hasCameraPermission) {
                launchCamera(context) { uri ->
                    photoUri = uri
                    cameraLauncher.launch(uri)
                }
            } else {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        } else {
            onDismiss()
        }
    }

    // Storage permission
    val storagePermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            galleryLauncher.launch("image/*")
        } else {
            onDismiss()
        }
    }

    // Show dialog when requested
    LaunchedEffect(showPhotoOptions) {
        // Only a change to true opens the dialog, because the effect restarts only when its key
        // changes. The parent must set showPhotoOptions back to false, for example in onDismiss,
        // before a second true can reopen it.
        if (showPhotoOptions) {
            showPhotoDialog = true
        }
    }

    // Dialog
    if (showPhotoDialog) {
        // The confirm button starts the camera flow and the dismiss button starts the gallery
        // flow.
        MaterialSystemDialog(
            onDismissRequest = {
                showPhotoDialog = false
                onDismiss()
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        showPhotoDialog = false
                        // Request camera permission
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // On Q (API 29) and later, only CAMERA is checked before capture.
                            val hasPermission = ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.CAMERA,
                            ) == PackageManager.PERMISSION_GRANTED
                            if (hasPermission) {
                                launchCamera(context) { uri ->
                                    photoUri = uri
                                    cameraLauncher.launch(uri)
                                }
                            } else {
                                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                            }
                        } else {
                            // Below Q, WRITE_EXTERNAL_STORAGE is checked first. If it is missing,
                            // storagePermissionForCameraLauncher asks for it and then does the
                            // CAMERA check itself.
                            val hasStoragePermission = ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            ) == PackageManager.PERMISSION_GRANTED

                            if (hasStoragePermission) {
                                val cameraPermission = ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.CAMERA,
                                ) == PackageManager.PERMISSION_GRANTED

                                if (cameraPermission) {
                                    launchCamera(context) { uri ->
                                        photoUri = uri
                                        cameraLauncher.launch(uri)
                                    }
                                } else {
                                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                                }
                            } else {
                                storagePermissionForCameraLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            }
                        }
                    },
                ) { Text(stringResource(R.string.group_info_edit_tile_photo)) }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showPhotoDialog = false
                        // Request storage permission
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // From Q on, the gallery opens without a storage permission request.
                            galleryLauncher.launch("image/*")
                        } else {
                            // Below Q, READ_EXTERNAL_STORAGE must be held, or requested, before
                            // the picker opens.
                            val hasPermission = ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                            ) == PackageManager.PERMISSION_GRANTED
                            if (hasPermission) {
                                galleryLauncher.launch("image/*")
                            } else {
                                storagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                            }
                        }
                    },
                ) { Text(stringResource(R.string.group_info_edit_tile_gallery)) }
            },
            title = { Text(stringResource(R.string.add_photo)) },
        )
    }
}

/**
 * Builds a content URI for a new, uniquely named JPEG path under filesDir/temp and passes it to
 * onUriCreated synchronously. Only the directory, path and URI are made here.
 */
private fun launchCamera(context: Context, onUriCreated: (Uri) -> Unit) {
    // getUriForFile throws if the provider with the authority below does not expose this directory
    // in its path configuration.
    val cacheDir = File(context.filesDir, "temp")
    if (!cacheDir.exists()) {
        cacheDir.mkdirs()
    }

    // A random UUID per call keeps each capture from overwriting an earlier file.
    val photoFile = File(cacheDir, "photo_${UUID.randomUUID()}.jpg")
    val uri = FileProvider.getUriForFile(
        context,
        "co.prisator.marcopolo.provider",
        photoFile,
    )

    onUriCreated(uri)
}

private fun processImage(context: Context, uri: Uri, onProcessed: (ByteArray) -> Unit) {
    // Errors in opening, decoding or compressing are caught below. This includes the
    // NullPointerException raised when decodeStream returns null for data it cannot decode and its
    // width is then read.
    try {
        // If openInputStream returns null, the use block is skipped and onProcessed is not called
        // at all. use closes the stream once the block ends.
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            val originalBitmap = BitmapFactory.decodeStream(inputStream)

            // Scale down if too large (max 1024px)
            val scaled = if (originalBitmap.width > 1024 || originalBitmap.height > 1024) {
                // The longer side becomes 1024 and the other side keeps the aspect ratio. For
                // example, 4000x3000 gives a scale of 0.256, so the result is 1024x768. Images of
                // 1024x1024 or smaller are left as they are.
                val scale = 1024f / maxOf(originalBitmap.width, originalBitmap.height)
                val newWidth = (originalBitmap.width * scale).toInt()
                // toInt truncates, so 3001 * 0.256 = 768.256 becomes 768.
                val newHeight = (originalBitmap.height * scale).toInt()
                Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true)
            } else {
                originalBitmap
            }

            val outputStream = ByteArrayOutputStream()
            // Output is always JPEG at quality 85, whatever the source format, so any alpha
            // channel is lost.
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
            val bytes = outputStream.toByteArray()

            // Called inside use, so it runs while the input stream is still open and on the
            // caller's thread.
            onProcessed(bytes)
        }
    } catch (e: Exception) {
        // If processing fails, still callback with empty bytes
        onProcessed(ByteArray(0))
    }
}
