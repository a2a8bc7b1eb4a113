/*
 * Drives video recording over a camera preview that belongs to the host activity. It builds a
 * VideoRecorder for the current quality profile and rebuilds it when needed, then starts it for a
 * new conversation message, a given Video, or an UploadableVideo. Recorder callbacks then trigger
 * uploads, HD copies, error alerts and deletion of failed messages. The lifecycle hooks
 * didBecomeActive and willBecomeInactive create and release the recorder and attach or detach the
 * camera listeners, and permission-gated setup goes through the generated
 * RecorderFragmentPermissionsDispatcher. After a message starts recording, a loader watches its
 * reactions and plays new video reactions one at a time from a queue. Per-recording state
 * (_message, _video, _uploadableVideo, the audio-only and photo flags) is set when recording
 * starts and cleared in the stop and error callbacks, and nearly every method asserts the main
 * thread.
 */
package co.prisator.marcopolo.ui.screens.recorder;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import co.prisator.analyticschema.AnalyticTracker;
import co.prisator.datalayer.common.Preferences;
import co.prisator.hbmx.AudioEffect;
import co.prisator.hbmx.ContainerType;
import co.prisator.hbmx.ErrorCode;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.VideoEncoderProfile;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.ConversationChangesAwaitingPatch;
import co.prisator.hbmx.mp.MessageContentOverrideType;
import co.prisator.hbmx.mp.MessageTopicType;
import co.prisator.hbmx.mp.TxCancelReason;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.analytics.AnalyticSchema;
import co.prisator.marcopolo.databinding.RecorderFragmentBinding;
import co.prisator.marcopolo.di.AppComponentUtils;
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures;
import co.prisator.marcopolo.hbmx.TransmissionManager;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.logging.userBehavior.UserBehaviorEventsManager;
import co.prisator.marcopolo.models.CommonDaoModel;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.Reaction;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ormlite.PreparedQueryLoader;
import co.prisator.marcopolo.ui.growth.SliderUpsellOverlayFragment;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener;
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics;
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteViewModel;
import co.prisator.marcopolo.ui.screens.conversation.palette.voice.VoiceItem;
import co.prisator.marcopolo.ui.screens.player.VideoReactionPlayerController;
import co.prisator.marcopolo.ui.widgets.ToastView;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView;
import co.prisator.marcopolo.utils.ActivityExtensionsKt;
import co.prisator.marcopolo.utils.AppFileUtils;
import co.prisator.marcopolo.utils.ContextExtensionsKt;
import co.prisator.marcopolo.utils.LifecycleLock;
import co.prisator.marcopolo.utils.PermissionsUtils;
import co.prisator.marcopolo.video.VideoQualityProfile;
import co.prisator.marcopolo.video.camera.CameraManager;
import co.prisator.marcopolo.video.camera.CameraPreviewRenderer;
import co.prisator.marcopolo.video.codec.CodecFactory;
import co.prisator.marcopolo.video.codec.MediaFormatForVideo;
import co.prisator.marcopolo.video.gl.VideoFilterGraph;
import co.prisator.marcopolo.video.recorder.RecordingSession;
import co.prisator.marcopolo.video.recorder.VideoRecorder;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import java.io.File;
import java.io.FilenameFilter;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RecorderFragment extends BaseFragmentWithListener<RecorderFragment.OnRecorderTransitionsListener> implements PlayerView.OnSurfaceLifecycleListener, PlayerView.OnSurfaceInteractionListener, RecorderPlayerView.OnPreviewReadyListener, CameraManager.OnCameraErrorListener, VideoRecorder.RecorderListener, CameraPreviewRenderer.FirstFrameRenderedListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate; an absent key reads as false.
     */
    private static final String ARG_FLIP_ENABLED = "ARG_FLIP_ENABLED";
    private static final String ARG_WELCOME_RECORDING = "ARG_WELCOME_RECORDING";
    /**
     * Same value as the fade duration that clearCameraFlipOverlay passes to the scrim animation.
     */
    public static final int FLIP_OVERLAY_FADE_DURATION_MS = 150;
    /**
     * Free space under this many megabytes in the app files directory makes
     * checkAvailableFreeSpace show a warning, e.g. 12.5 MB free shows it and 20.0 MB does not.
     */
    private static final int FREE_SPACE_WARNING_THRESHOLD_MB = 20;
    /**
     * Effect of the selected palette voice, pushed to the recorder by updateAudioEffect; stays
     * null until a voice value is delivered through bindPaletteViewModel.
     */
    private AudioEffect _audioEffect;
    /**
     * Keeps camera error dialogs from stacking: set when one is shown, cleared by its reset button
     * and on each didBecomeActive.
     */
    private boolean _cameraUnavailableShowing;
    @Nullable
    private ImageButton _flipButton;
    /**
     * Fragment-level half of the flip rule; isFlipSupported also requires CameraManager to report
     * flip support.
     */
    private boolean _flipEnabled;
    /**
     * Watches the reaction rows of the monitored message; created in onCreateView, and its query
     * is swapped by start/stopMonitoringNewVideoReactions.
     */
    private PreparedQueryLoader<Reaction> _liveReactionLoader;
    /**
     * Message whose reactions are being watched; playReaction plays only reactions whose message
     * XID equals this message's XID.
     */
    private Message _liveReactionMessage;
    @Nullable
    Message _message;
    private PaletteViewModel _paletteViewModel;
    /**
     * Image bytes for a photo recording. When recording starts they are uploaded in place of the
     * video, then cleared so they are sent only once.
     */
    private byte[] _photoPoloData;
    private CameraPreviewRenderer _previewRenderer;
    /**
     * Null whenever no recorder exists or after release; every caller checks for null first.
     * Callers that may meet an already released instance go through checkRecorder.
     */
    volatile VideoRecorder _recorder;
    private RecorderPlayerView _recorderView;
    /**
     * Mirrors whether _photoPoloData is non-null (see setPhotoPoloData); reset after a stop or
     * error.
     */
    private boolean _recordingPhotoPolo;
    private SlideToZoomController _slideToZoom;
    /**
     * Decides whether requestSurface registers this fragment as the recorder view's surface
     * interaction listener (taps, drags, swipes).
     */
    private boolean _surfaceInteractionEnabled;
    /**
     * Set from the conversation in start(Conversation, ...); when true, onRecorderStarted skips
     * uploading and reaction monitoring.
     */
    boolean _testBot;
    private boolean _uploadDisabled;
    @Nullable
    UploadableVideo _uploadableVideo;
    /**
     * Renderer handed to the MP4 recorder built by initUploadableVideoRecorder, separate from the
     * main preview renderer.
     */
    private CameraPreviewRenderer _uploadableVideoPreviewRenderer;
    /**
     * Video being recorded; onRecorderStopped writes its duration, so it must be set by
     * start(Video) before a recording can stop.
     */
    Video _video;
    @NonNull
    private RecorderFragmentBinding _viewBinding;
    private boolean _welcomeRecording;
    private AnalyticTracker tracker;
    VideoReactionPlayerController videoReactionPlayerController;
    final Logger log = LoggerFactory.getLogger(RecorderFragment.class);
    final Analytics.RecorderAnalytics _recorderAnalytics = Analytics.getInstance().getRecorder();
    private final Analytics.PlusAnalytics _plusAnalytics = Analytics.getInstance().getPlus();
    /**
     * Selects the HD quality profile in initializeRecorder and the extra HD output file in
     * start(Video).
     */
    boolean _hdEnabled = false;
    /**
     * Whether audio-only mode is switched on; _audioOnlyRecording holds the value fixed when a
     * recording actually starts.
     */
    private boolean _audioOnlyEnabled = false;
    private boolean _audioOnlyRecording = false;
    private HDVideoStoragePermissionsListener _hdVideoPermissionsListener = null;
    /**
     * Video XIDs of reactions already seen for the monitored message, so a reaction that shows up
     * in every loader result is handled only once.
     */
    HashSet<String> _liveReactionVideoXIDMap = new HashSet<>();
    /**
     * Reactions waiting, in arrival order, while another reaction is playing; playNextReaction
     * takes from the front.
     */
    List<Reaction> _liveReactionPlayQueue = new ArrayList<>();
    /**
     * False until the first loader result for a message has been processed. Reactions that existed
     * when monitoring began are then only marked as seen, never played.
     */
    private boolean _playIncomingLiveReactions = false;
    private OnSwipeListener _onSwipeListener = null;
    /**
     * Passed unchanged to Message.createVideoMessage for each message created in
     * start(Conversation, ...).
     */
    MessageContentOverrideType _contentOverrideType = null;
    private final SubscriptionPlanFeatures _subscriptionPlanFeatures = new SubscriptionPlanFeatures();
    private RecorderFragmentInteractionListener interactionListener = null;
    /**
     * Also decides whether prepareForUploadableVideoRecording pauses the shared preview view and
     * whether cleanupAfterReactionRecording restores it.
     */
    private boolean _startPreviewOnShow = true;
    /**
     * Both flags are copied into locals when start(Conversation, ...) begins. The background task
     * therefore uses the values from the moment the start was requested, and the sharecast flag is
     * reset after each stop.
     */
    boolean _introductoryMessage = false;
    boolean _isRequestSharecast = false;

    /**
     * Typed argument for newInstance, turned into a boolean in the arguments bundle.
     */
    public enum FlipEnabled {
        TRUE,
        FALSE
    }

    /**
     * Receives the outcomes of the write-storage permission check that enableHDVideo(true) starts.
     * onPermissionGranted is called only after turnOnHDVideo has rebuilt the recorder in HD mode.
     * With no listener set, the outcomes are ignored.
     */
    public interface HDVideoStoragePermissionsListener {
        void onNeverAskAgain();

        void onPermissionDenied();

        void onPermissionGranted();

        void onShowRationaleForStorageSaveHDVideoRequested(PermissionRequest permissionRequest);
    }

    /**
     * Host callbacks, held in the base class _listener field. onRecordingFailed is also called
     * from the low-space dialog, where _video may still be null. shouldPlayLiveReaction is asked
     * before each live reaction is played.
     */
    public interface OnRecorderTransitionsListener {
        void onRecordingFailed(Video video, @Nullable StatusException statusException);

        void onRecordingStarted(Video video);

        void onRecordingStopped(Video video, RecordingSession.RecordingDetails recordingDetails);

        boolean shouldPlayLiveReaction();
    }

    /**
     * Receives swipes from the recorder view; onLeftSwipe and onRightSwipe forward them only when
     * a listener is set.
     */
    public interface OnSwipeListener {
        void onLeftSwipe();

        void onRightSwipe();
    }

    /**
     * Told of every single tap on the video surface, before any playing reaction is stopped.
     */
    public interface RecorderFragmentInteractionListener {
        void videoFeedWasTapped();
    }

    /**
     * A video recorded into the MP4 recorder rather than attached to a newly created message.
     * delete is called with RECORD_FAILED when its recording fails for any reason other than low
     * free space.
     */
    public interface UploadableVideo {
        void delete(@NonNull TxCancelReason txCancelReason);

        TransmissionManager.VideoUpload getUpload();

        Video getVideo();
    }

    /**
     * Typed argument for newInstance; a welcome recording hides the voice effect toast when the
     * view is created.
     */
    public enum WelcomeRecording {
        TRUE,
        FALSE
    }

    /**
     * This callback and the other empty overrides that follow belong to the listener interfaces
     * and are not used by this fragment.
     */
    @Override
    public void onSurfaceReady() {
    }

    @Override
    public void onLongPressEnd() {
    }

    @Override
    public void onLongPressStart() {
    }

    @Override
    public void onScroll(float x, float y, float dx, float dy) {
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void onScrollStart(float x, float y) {
    }

    @NonNull
    public static RecorderFragment newInstance(FlipEnabled flipEnabled, WelcomeRecording welcomeRecording) {
        RecorderFragment recorderFragment = new RecorderFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_FLIP_ENABLED, flipEnabled == FlipEnabled.TRUE);
        bundle.putBoolean(ARG_WELCOME_RECORDING, welcomeRecording == WelcomeRecording.TRUE);
        recorderFragment.setArguments(bundle);
        return recorderFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.tracker = AppComponentUtils.getAppComponent(requireContext()).getAnalyticTracker();
        Bundle arguments = getArguments();
        if (arguments != null) {
            this._flipEnabled = arguments.getBoolean(ARG_FLIP_ENABLED, false);
            this._welcomeRecording = arguments.getBoolean(ARG_WELCOME_RECORDING, false);
            this.log.debug("Welcome Recording: " + this._welcomeRecording);
        }
        // The dimension sets the drag distance the zoom controller works with; onDrag also passes
        // the current height of the recorder view.
        this._slideToZoom = SlideToZoomController.create(getResources().getDimensionPixelSize(R.dimen.recorder_drag_zoom_distance));
        this._surfaceInteractionEnabled = true;
        checkAvailableFreeSpace();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this._recorderView = ((RecorderPlayerView.Holder) getActivity()).getRecorderPlayerView();
        this._previewRenderer = this._recorderView.getCameraPreviewRenderer();
        this._viewBinding = RecorderFragmentBinding.inflate(layoutInflater, viewGroup, false);
        if (this._welcomeRecording) {
            hideVoiceEffectToast();
        }
        // Tapping the toast resets the voice to NORMAL. Through the binding in
        // bindPaletteViewModel this clears the audio effect and hides the toast. _paletteViewModel
        // must be set before the first tap.
        this._viewBinding.recorderFragmentVoiceEffectToast.setOnClickListener(view -> this._paletteViewModel.getVoice().set(VoiceItem.NORMAL));
        this.videoReactionPlayerController = new VideoReactionPlayerController(null, this._viewBinding.recorderFragmentVideoReactionPlayer, this._viewBinding.recorderFragmentVideoReactionPlayerContainer, null, null);
        // Must run after the reaction player controller exists, because prepareLiveReactionLoader
        // installs the controller's listener.
        prepareLiveReactionLoader();
        // Preview photos reach the effects overlay only while audio-only mode is on; outside that
        // mode they are dropped.
        this._viewBinding.recorderFragmentAudioOnlyOverlay.setPreviewPhotoLoadingListener(previewPhoto -> {
            if (this._audioOnlyEnabled) {
                setAudioPoloData(previewPhoto);
            }
        });
        this._viewBinding.recorderFragmentAudioOnlyOverlay.setUser(User.currentUser());
        return this._viewBinding.getRoot();
    }

    /**
     * With false, showing the fragment leaves starting the camera preview to the caller.
     */
    public void setStartPreviewOnShow(boolean startPreviewOnShow) {
        this._startPreviewOnShow = startPreviewOnShow;
    }

    public boolean getStartPreviewOnShow() {
        return this._startPreviewOnShow;
    }

    public void setInteractionListener(RecorderFragmentInteractionListener recorderFragmentInteractionListener) {
        this.interactionListener = recorderFragmentInteractionListener;
    }

    public void setCameraFlipButton(ImageButton imageButton) {
        this._flipButton = imageButton;
    }

    public void setUploadableVideoPreviewRenderer(CameraPreviewRenderer cameraPreviewRenderer) {
        this._uploadableVideoPreviewRenderer = cameraPreviewRenderer;
    }

    public boolean isRecordingPhotoPolo() {
        return this._recordingPhotoPolo;
    }

    public boolean isRecordingHD() {
        return this._hdEnabled;
    }

    public boolean isRecordingAudioOnly() {
        return this._audioOnlyRecording;
    }

    @Override
    public void willShow() {
        super.willShow();
        PaletteViewModel paletteViewModel = this._paletteViewModel;
        if (paletteViewModel != null) {
            bindPaletteViewModel(paletteViewModel);
        }
    }

    @Override
    public void didBecomeActive() {
        super.didBecomeActive();
        if (this._startPreviewOnShow) {
            this._recorderView.setPreviewEnabled(true);
        }
        RecorderFragmentPermissionsDispatcher.initRecorderWithPermissionCheck(this);
        this._viewBinding.recorderFragmentEffectsOverlay.setOnEffectsOverlayChangedListener(this._previewRenderer);
        this._cameraUnavailableShowing = false;
        CameraManager.getInstance().setCameraErrorListener(this);
        this._previewRenderer.setFirstFrameRenderedListener(this);
        clearCameraFlipOverlay(false);
        updateAudioEffect();
        if (this._recorderView.isPreviewReady()) {
            onPreviewReady();
        }
    }

    @Override
    public void willBecomeInactive() {
        this._viewBinding.recorderFragmentEffectsOverlay.setOnEffectsOverlayChangedListener(null);
        CameraManager.getInstance().setCameraErrorListener(null);
        release();
        super.willBecomeInactive();
    }

    @Override
    public void didHide() {
        resetEffects();
        this._recorderView.setPreviewEnabled(false);
        super.didHide();
    }

    public boolean getIntroductoryMessage() {
        return this._introductoryMessage;
    }

    public void setIntroductoryMessage(boolean introductoryMessage) {
        this._introductoryMessage = introductoryMessage;
    }

    public boolean getIsRequestSharecast() {
        return this._isRequestSharecast;
    }

    public void setIsRequestSharecast(boolean isRequestSharecast) {
        this._isRequestSharecast = isRequestSharecast;
    }

    @MainThread
    @NeedsPermission({Manifest.permission.RECORD_AUDIO})
    public void initRecorder() {
        PlatformUtils.AssertMainThread();
        initializeRecorder(this._previewRenderer, ContainerType.THREE_TRACK);
    }

    @MainThread
    @NeedsPermission({Manifest.permission.RECORD_AUDIO})
    public void initUploadableVideoRecorder() {
        PlatformUtils.AssertMainThread();
        initializeRecorder(this._uploadableVideoPreviewRenderer, ContainerType.MP4);
    }

    @MainThread
    private void initializeRecorder(CameraPreviewRenderer cameraPreviewRenderer, ContainerType containerType) {
        PlatformUtils.AssertMainThread();
        if (this._recorder != null && this._recorder.getProfile() != MPApplication.getInstance().getEnvironment().getVideoQualityProfile()) {
            this._recorder.release();
            this._recorder = null;
        }
        if (this._recorder == null) {
            VideoQualityProfile videoQualityProfile;
            if (this._hdEnabled) {
                videoQualityProfile = VideoQualityProfile.MARCO_POLO_HD_VIDEO_POLO;
            } else {
                videoQualityProfile = MPApplication.getInstance().getEnvironment().getVideoQualityProfile();
            }
            // Fall back to the default profile when no encoder accepts the requested H.264 profile
            if (videoQualityProfile.getVideoMimeType().equals("video/avc") && videoQualityProfile.getEncoderProfile() != VideoEncoderProfile.H264_BASELINE) {
                MediaFormat probeFormat = MediaFormatForVideo.build(videoQualityProfile, 0);
                CodecFactory.getVideoEncoderAndAdjustFormat(videoQualityProfile, probeFormat);
                if (!probeFormat.containsKey("profile")) {
                    videoQualityProfile = VideoQualityProfile.MARCO_POLO;
                }
            }
            this._recorder = new VideoRecorder(cameraPreviewRenderer, videoQualityProfile, containerType, ApplicationIntf.getMessageWriterFactory());
            this._recorder.setLargerFirstGopBitrate(true);
            this._recorder.setListener(this);
            this._recorder.init();
        }
    }

    private void bindPaletteViewModel(@NonNull PaletteViewModel paletteViewModel) {
        // Both bindings go through the base class _viewObservable. A filter change goes straight
        // to the recorder view; a voice change updates the stored audio effect, the recorder and
        // the toast.
        this._viewObservable.bind(paletteViewModel.getFilter(), filter -> this._recorderView.setFilter(filter));
        this._viewObservable.bind(paletteViewModel.getVoice(), voiceItem -> {
            this._audioEffect = voiceItem.getAudioEffect();
            updateAudioEffect();
            updateVoiceEffectToast();
        });
        this._viewBinding.recorderFragmentEffectsOverlay.setPaletteViewModel(paletteViewModel);
    }

    @OnShowRationale({Manifest.permission.RECORD_AUDIO})
    public void showRationaleForAudio(@NonNull PermissionRequest permissionRequest) {
        PermissionsUtils.showRationale(requireContext(), Manifest.permission.RECORD_AUDIO, permissionRequest);
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO})
    public void onAudioNeverAskAgain() {
        // When audio permission is permanently denied, offers to open this app's system settings
        // page; the Intent is started only if the user agrees.
        PermissionsUtils.promptOpenPermissionSettings(getActivity(), Manifest.permission.RECORD_AUDIO, (openSettings, type) -> {
            if (openSettings) {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:co.prisator.marcopolo")));
            }
        });
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onWriteExternalPermissionDenied() {
        HDVideoStoragePermissionsListener hDVideoStoragePermissionsListener = this._hdVideoPermissionsListener;
        if (hDVideoStoragePermissionsListener != null) {
            hDVideoStoragePermissionsListener.onPermissionDenied();
        }
    }

    @SuppressLint({"NoCorrespondingNeedsPermission"})
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showRationaleForStorageSaveHDVideo(PermissionRequest permissionRequest) {
        HDVideoStoragePermissionsListener hDVideoStoragePermissionsListener = this._hdVideoPermissionsListener;
        if (hDVideoStoragePermissionsListener != null) {
            hDVideoStoragePermissionsListener.onShowRationaleForStorageSaveHDVideoRequested(permissionRequest);
        }
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onWriteExternalNeverAskAgain() {
        HDVideoStoragePermissionsListener hDVideoStoragePermissionsListener = this._hdVideoPermissionsListener;
        if (hDVideoStoragePermissionsListener != null) {
            hDVideoStoragePermissionsListener.onNeverAskAgain();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RecorderFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onSurfaceDestroyed() {
        stop();
    }

    @Override
    public void onLeftSwipe() {
        OnSwipeListener onSwipeListener = this._onSwipeListener;
        if (onSwipeListener != null) {
            onSwipeListener.onLeftSwipe();
        }
    }

    @Override
    public void onRightSwipe() {
        OnSwipeListener onSwipeListener = this._onSwipeListener;
        if (onSwipeListener != null) {
            onSwipeListener.onRightSwipe();
        }
    }

    @Override
    public boolean onDrag(float diffX, float diffY) {
        PlatformUtils.AssertMainThread();
        return !this._audioOnlyEnabled && this._slideToZoom != null && this._slideToZoom.onDrag(diffX, diffY, this._recorderView.getHeight());
    }

    @Override
    public void onDragFinished() {
        if (this._slideToZoom != null) {
            this._slideToZoom.onDragFinished();
        }
    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent motionEvent) {
        if (this.interactionListener != null) {
            this.interactionListener.videoFeedWasTapped();
        }
        stopReaction();
        return false;
    }

    @Override
    public void onDoubleTap() {
        if (this._flipButton == null) {
            this.log.warn("flipButton is null");
        } else if (this._flipButton.isEnabled()) {
            flipCamera();
        }
    }

    @Override
    public void onPreviewReady() {
        PlatformUtils.AssertMainThread();
        if (this._recorder != null) {
            checkRecorder();
            this._recorder.prepareForCamera();
        }
    }

    @Override
    public void onFirstFrameRendered() {
        PlatformUtils.AssertMainThread();
        showFlip();
        clearCameraFlipOverlay(true);
    }

    @Override
    public void onCameraError(Throwable error) {
        PlatformUtils.AssertMainThread();
        handleCameraUnavailable(error);
    }

    @Override
    public void onRecorderStarted() {
        PlatformUtils.AssertMainThread();
        UserBehaviorEventsManager.getInstance().onRecordingStarted();
        // Audio-only is read from the overlay's visibility at the moment recording
        // starts, not from _audioOnlyEnabled. The value stays fixed for the whole recording, so
        // stop and error handling match how it began.
        this._audioOnlyRecording = this._viewBinding.recorderFragmentAudioOnlyOverlay.getVisibility() == View.VISIBLE;
        if (this._hdEnabled) {
            this._plusAnalytics.onHdPoloRecordStart();
        } else if (this._audioOnlyRecording) {
            this._viewBinding.recorderFragmentAudioOnlyOverlay.startPulseAnimation();
            this._plusAnalytics.onVoicePoloRecordStart();
        } else if (this._recordingPhotoPolo) {
            this._plusAnalytics.onPhotoPoloRecordStart();
        } else {
            this._plusAnalytics.onPoloRecordStart();
        }
        if (this._listener != null) {
            this._listener.onRecordingStarted(this._video);
        }
        if (this._testBot || this._uploadDisabled) {
            return;
        }
        if (this._photoPoloData != null) {
            TransmissionManager.getInstance().uploadPhotoMessage(this._message, this._photoPoloData);
            this._photoPoloData = null;
            startMonitoringNewVideoReactions(this._message);
        } else if (this._message != null) {
            TransmissionManager.getInstance().uploadVideo(this._message);
            startMonitoringNewVideoReactions(this._message);
        }
    }

    @Override
    public void onRecorderStopped(RecordingSession.RecordingDetails recordingDetails) {
        PlatformUtils.AssertMainThread();
        if (this._message != null) {
            UserBehaviorEventsManager.getInstance().onRecordingFinished(this._message);
        }
        if (this._audioOnlyRecording) {
            this._viewBinding.recorderFragmentAudioOnlyOverlay.stopPulseAnimation();
            this._plusAnalytics.onVoicePoloRecordDone();
        }
        this._recordingPhotoPolo = false;
        this._video.setDurationMs(recordingDetails.durationMs);
        this._video.update();
        if (this._uploadableVideo != null) {
            cleanupAfterReactionRecording();
        }
        if (this._listener != null) {
            this._listener.onRecordingStopped(this._video, recordingDetails);
        }
        resetEffects();
        // Checked before _isRequestSharecast and _message are cleared below; afterwards the values
        // are gone.
        if (this._isRequestSharecast && this._message != null) {
            new BroadcastAnalytics(this._message.getConversationID()).onRequestPoloSend();
        }
        this._message = null;
        this._uploadableVideo = null;
        this._audioOnlyRecording = false;
        this._isRequestSharecast = false;
    }

    @Override
    public void onRecorderError(StatusException statusException) {
        long duration;
        PlatformUtils.AssertMainThread();
        String videoXID = this._video != null ? this._video.getXID() : null;
        this.log.error(videoXID + " failed to record - error during recording", statusException);
        if (this._uploadableVideo != null) {
            cleanupAfterReactionRecording();
        }
        if (this._audioOnlyRecording) {
            this._plusAnalytics.onVoicePoloRecordError(statusException.getMessage());
        }
        enableHDVideo(false);
        this._recordingPhotoPolo = false;
        if ((this._message != null || this._uploadableVideo != null) && !isHiddenOrPaused()) {
            if (this._listener != null) {
                this._listener.onRecordingFailed(this._video, statusException);
            }
            if (this._message != null) {
                if (this._recorder != null) {
                    duration = this._recorder.getDuration();
                } else {
                    duration = 0;
                }
                this._recorderAnalytics.recordError(this._message, duration, statusException);
            }
            co.prisator.hbmx.Status status = statusException.toStatus();
            ErrorCode code = status.getCode();
            Context context = getContext();
            // Picks the alert from the error code. FILE_TOO_SMALL alerts only for message
            // recordings. INSUFFICIENT_FREE_SPACE and OUT_OF_MEMORY have their own alerts.
            // INVALID_DATA_FORMAT during an uploadable recording shows nothing. Any other code
            // goes to the generic handleRecordError alert.
            if (code == ErrorCode.FILE_TOO_SMALL) {
                if (this._uploadableVideo == null && context != null) {
                    ContextExtensionsKt.showNoActionAlert(context, R.string.recorder_notification_too_short_title_error, R.string.recorder_file_too_small_error, null);
                }
            } else if (code == ErrorCode.INSUFFICIENT_FREE_SPACE) {
                if (context != null) {
                    ContextExtensionsKt.showNoActionAlert(context, R.string.recorder_notfication_space_error_title, R.string.recorder_space_error, null);
                }
            } else if (code == ErrorCode.OUT_OF_MEMORY) {
                String title = getString(R.string.recorder_notification_hd_unable_to_record);
                String message = getString(R.string.recorder_notification_record_error);
                if (Analytics.getInstance() != null) {
                    Analytics.getInstance().errorAlert(title, message, statusException);
                }
                if (context != null) {
                    ContextExtensionsKt.showNoActionAlert(context, title, message, null);
                }
            } else if (code != ErrorCode.INVALID_DATA_FORMAT || this._uploadableVideo == null) {
                handleRecordError(this._video, statusException, getString(R.string.recorder_notification_record_error));
            }
            // When space runs out, the message or uploadable video is kept. Every other error
            // deletes it with RECORD_FAILED, and for a message the server is notified.
            if (status.getCode() != ErrorCode.INSUFFICIENT_FREE_SPACE) {
                if (this._message != null) {
                    this._message.delete(Message.NotifyServerState.TRUE, Message.AdminDeleteForGroup.FALSE, TxCancelReason.RECORD_FAILED);
                } else if (this._uploadableVideo != null) {
                    this._uploadableVideo.delete(TxCancelReason.RECORD_FAILED);
                }
            }
            if (this._uploadableVideo != null) {
                cleanupAfterReactionRecording();
            }
            this._message = null;
            this._uploadableVideo = null;
            this._audioOnlyRecording = false;
        }
    }

    @MainThread
    public void flipCamera() {
        PlatformUtils.AssertMainThread();
        if (this._flipButton != null) {
            this._flipButton.setEnabled(false);
        }
        if (isFlipSupported()) {
            showCameraFlipOverlay(true);
            if (this._hdEnabled) {
                dismissHDRecordingHint();
            }
            this._recorderAnalytics.flip();
            CameraManager.getInstance().flipCamera();
        }
    }

    /**
     * Each loader result lists every video reaction of the message, oldest first, so the seen set
     * decides what is new. Example: reactions A and B exist when monitoring starts, so the first
     * result only records them. When C arrives, the next result skips A and B and plays or queues
     * C. The play flag is set even if reading a row throws, so later results still play.
     */
    private void prepareLiveReactionLoader() {
        final Dao reactionDao = CommonDaoManager.getInstance().getReactionDao();
        this._liveReactionLoader = new PreparedQueryLoader<Reaction>(getActivity(), reactionDao) {
            @Override
            public void onLoadFinished(Cursor cursor, PreparedQuery<Reaction> preparedQuery) {
                PlatformUtils.AssertMainThread();
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            Reaction reaction = preparedQuery.mapRow(new AndroidDatabaseResults(cursor, reactionDao.getObjectCache(), true));
                            if (!RecorderFragment.this._liveReactionVideoXIDMap.contains(reaction.getVideoXID())) {
                                RecorderFragment.this.log.debug("new reaction {} for message {}", reaction.getVideoXID(), reaction.getMessageXID());
                                RecorderFragment.this._liveReactionVideoXIDMap.add(reaction.getVideoXID());
                                if (RecorderFragment.this._playIncomingLiveReactions) {
                                    RecorderFragment.this.playReaction(reaction);
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (SQLException e) {
                    RecorderFragment.this.log.error("live reaction play failed", e);
                }
                RecorderFragment.this._playIncomingLiveReactions = true;
            }

            @Override
            public void onLoaderReset() {
                // A reset forgets the seen reactions and stops playing, so the next result again
                // only records existing reactions.
                RecorderFragment.this._liveReactionVideoXIDMap.clear();
                RecorderFragment.this._playIncomingLiveReactions = false;
            }
        };
        // When a reaction finishes or fails, the next queued reaction gets its turn; the other
        // callbacks are not used here.
        this.videoReactionPlayerController.setListener(new VideoReactionPlayerController.VideoReactionPlayerControllerListener() {
            @Override
            public void videoReactionDeleted(@NotNull Reaction reaction) {
            }

            @Override
            public void videoReactionPlayerStarted(@NotNull Reaction reaction) {
            }

            @Override
            public void videoReactionPlayerStopped() {
                RecorderFragment.this.playNextReaction();
            }

            @Override
            public void videoReactionPlayerError() {
                RecorderFragment.this.playNextReaction();
            }

            @Override
            public void videoReactionReply(@NotNull Reaction reaction) {
            }
        });
    }

    /**
     * Restarts monitoring from scratch for the given message: the seen set is cleared and the play
     * flag turned off, so reactions already on the message are recorded but not played. With a
     * null message, only a log line is written and the earlier query stays in place.
     */
    public void startMonitoringNewVideoReactions(Message message) {
        if (this._liveReactionLoader != null) {
            if (message != null) {
                this.log.debug("startMonitoringNewVideoReactions {}", message.getXID());
                this._liveReactionMessage = message;
                this._liveReactionVideoXIDMap.clear();
                this._playIncomingLiveReactions = false;
                this._liveReactionLoader.setQuery(Reaction.getVideosByMessage(message.getXID(), CommonDaoModel.Order.ASCENDING));
                return;
            }
            this.log.debug("startMonitoringNewVideoReactions NO MESSAGE");
        }
    }

    /**
     * A null query stops the loader from producing results for the previous message.
     */
    public void stopMonitoringNewVideoReactions() {
        if (this._liveReactionLoader != null) {
            this.log.debug("stopMonitoringNewVideoReactions");
            this._liveReactionLoader.setQuery(null);
            this._playIncomingLiveReactions = false;
            this._liveReactionMessage = null;
        }
    }

    @MainThread
    private void playReaction(Reaction reaction) {
        PlatformUtils.AssertMainThread();
        if (this._listener.shouldPlayLiveReaction() && reaction != null && this._liveReactionMessage != null && this._liveReactionMessage.getXID().equals(reaction.getMessageXID())) {
            if (this.videoReactionPlayerController.isPlaying()) {
                this._liveReactionPlayQueue.add(reaction);
                return;
            }
            this.videoReactionPlayerController.load(this._liveReactionMessage);
            this.videoReactionPlayerController.play(reaction);
        }
    }

    private void stopReaction() {
        if (this.videoReactionPlayerController != null && this.videoReactionPlayerController.isPlaying()) {
            this.videoReactionPlayerController.stop();
        }
    }

    @MainThread
    private void playNextReaction() {
        PlatformUtils.AssertMainThread();
        if (this._message == null) {
            this._liveReactionPlayQueue.clear();
        }
        if (this._liveReactionPlayQueue.size() > 0) {
            Reaction nextReaction = this._liveReactionPlayQueue.remove(0);
            if (this._message.getXID().equals(nextReaction.getMessageXID())) {
                this.videoReactionPlayerController.play(nextReaction);
            }
        }
    }

    @MainThread
    private void showCameraFlipOverlay(boolean showIcon) {
        PlatformUtils.AssertMainThread();
        this._viewBinding.recorderFragmentFlipCameraScrim.setAlpha(1.0f);
        this._viewBinding.recorderFragmentFlipCameraScrim.setVisibility(View.VISIBLE);
        this._viewBinding.recorderFragmentFlipCameraScrimImage.setVisibility(showIcon ? View.VISIBLE : View.GONE);
    }

    @MainThread
    private void clearCameraFlipOverlay(boolean animated) {
        PlatformUtils.AssertMainThread();
        if (this._viewBinding.recorderFragmentFlipCameraScrim.getVisibility() == View.VISIBLE) {
            if (animated) {
                this._viewBinding.recorderFragmentFlipCameraScrim.animate().alpha(0.0f).setDuration(150).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        RecorderFragment.this._viewBinding.recorderFragmentFlipCameraScrim.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        RecorderFragment.this._viewBinding.recorderFragmentFlipCameraScrim.setVisibility(View.GONE);
                    }
                });
            } else {
                this._viewBinding.recorderFragmentFlipCameraScrim.setVisibility(View.GONE);
            }
        }
    }

    private void checkRecorder() {
        // A released recorder is dropped and a normal THREE_TRACK recorder is built on the main
        // preview renderer, whatever recorder was released.
        if (this._recorder != null && this._recorder.isReleased()) {
            this._recorder = null;
            initializeRecorder(this._previewRenderer, ContainerType.THREE_TRACK);
        }
    }

    public void setHDVideoStoragePermissionsListener(HDVideoStoragePermissionsListener hDVideoStoragePermissionsListener) {
        this._hdVideoPermissionsListener = hDVideoStoragePermissionsListener;
    }

    @MainThread
    public void enableHDVideo(boolean enabled) {
        PlatformUtils.AssertMainThread();
        if (this._subscriptionPlanFeatures.getHdVideoRecordEnabled() && enabled != this._hdEnabled) {
            if (enabled) {
                RecorderFragmentPermissionsDispatcher.turnOnHDVideoWithPermissionCheck(this);
            } else {
                turnOffHDVideo();
            }
            StringBuilder sb = new StringBuilder();
            sb.append("HD Video ");
            sb.append(enabled ? "enabled" : "disabled");
            this.log.debug(sb.toString());
        }
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE; on API levels above Q this permission is not needed to
     * turn HD on.
     */
    public boolean areHdModePermissionsGranted() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @MainThread
    @NeedsPermission(maxSdkVersion = Build.VERSION_CODES.Q, value = {Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void turnOnHDVideo() {
        PlatformUtils.AssertMainThread();
        this._hdEnabled = true;
        release();
        if (CameraManager.getInstance().isFrontCameraOpen()) {
            showCameraFlipOverlayAndFlipCamera();
        }
        initializeRecorder(this._previewRenderer, ContainerType.THREE_TRACK);
        this._recorder.enableRecordHdVideo(true);
        HDVideoStoragePermissionsListener hDVideoStoragePermissionsListener = this._hdVideoPermissionsListener;
        if (hDVideoStoragePermissionsListener != null) {
            hDVideoStoragePermissionsListener.onPermissionGranted();
        }
    }

    @MainThread
    private void turnOffHDVideo() {
        PlatformUtils.AssertMainThread();
        this._hdEnabled = false;
        release();
        if (CameraManager.getInstance().isBackCameraOpen()) {
            showCameraFlipOverlayAndFlipCamera();
        }
        initializeRecorder(this._previewRenderer, ContainerType.THREE_TRACK);
        this._recorder.enableRecordHdVideo(false);
    }

    @MainThread
    private void showCameraFlipOverlayAndFlipCamera() {
        PlatformUtils.AssertMainThread();
        showCameraFlipOverlay(false);
        LifecycleLock.getInstance().runOnUnlock(() -> CameraManager.getInstance().flipCamera());
    }

    @Override
    public void onHdRecorderStopped(String hdVideoFilename) {
        PlatformUtils.AssertMainThread();
        this._plusAnalytics.onHdPoloRecordDone();
        File file = new File(MPApplication.getInstance().getFilesDir(), hdVideoFilename);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (getContext() != null) {
                uri = AppFileUtils.exportVideoToMovies(file, hdVideoFilename, getContext());
            } else {
                this.log.warn("Failed to get context");
            }
        } else {
            File moviesFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), hdVideoFilename);
            if (AppFileUtils.copyFile(file, moviesFile)) {
                uri = Uri.fromFile(moviesFile);
            }
        }
        if (uri == null) {
            this._plusAnalytics.onHdPoloSaveFail("Failed to copy HD video to destination directory");
        } else {
            MediaScannerConnection.scanFile(MPApplication.getInstance(), new String[]{uri.getPath()}, null, (scannedPath, scannedUri) -> {
                this.log.debug("Scanned " + scannedPath + ":");
                this.log.debug("-> uri=" + scannedUri);
            });
            this._viewBinding.recorderFragmentHdVideoSavedToast.show(getString(R.string.recorder_hd_mode_polo_recorded_toast), R.drawable.ic_hd_video_saved, ToastView.Length.LONG);
        }
        FilenameFilter hdVideoFilter = (dir, name) -> name.startsWith("MP_HDVIDEO_");
        File[] hdVideoFiles = MPApplication.getInstance().getFilesDir().listFiles(hdVideoFilter);
        if (hdVideoFiles != null) {
            for (File hdVideoFile : hdVideoFiles) {
                AppFileUtils.deleteFile(hdVideoFile);
            }
        }
    }

    @Override
    public void onHdRecorderError(StatusException statusException) {
        PlatformUtils.AssertMainThread();
        this._plusAnalytics.onHdPoloRecordError(statusException.getMessage());
        this.log.warn("HD Record error: ", statusException);
        onRecorderError(statusException);
        if (this._recorder != null) {
            this._recorder.stopRecording();
        }
    }

    @MainThread
    public void enableAudioOnlyMode(boolean enabled) {
        PlatformUtils.AssertMainThread();
        this._audioOnlyEnabled = enabled;
        if (enabled) {
            this._viewBinding.recorderFragmentAudioOnlyOverlay.setUser(User.currentUser());
        } else {
            this._viewBinding.recorderFragmentAudioOnlyOverlay.stopPulseAnimation();
        }
        this._viewBinding.recorderFragmentAudioOnlyOverlay.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void showCameraFlipButton(boolean show) {
        this._flipButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showAudioPoloHint(boolean show) {
        this._viewBinding.recorderFragmentAudioOnlyOverlay.showHint(show);
    }

    public void showBroadcastMarkerView(boolean show) {
        this._viewBinding.recorderFragmentEffectsOverlay.showBroadcastMarkerView(show);
    }

    public void updateBroadcastMarkerViewForRecordingStart() {
        this._viewBinding.recorderFragmentEffectsOverlay.updateBroadcastMarkerViewForRecordingStart();
    }

    public void setBroadcastMarkerConversation(Conversation conversation) {
        this._viewBinding.recorderFragmentEffectsOverlay.setBroadcastMarkerData(conversation);
    }

    @MainThread
    private void updateAudioEffect() {
        PlatformUtils.AssertMainThread();
        if (this._recorder != null) {
            checkRecorder();
            this._recorder.setAudioEffect(this._audioEffect);
        }
    }

    @MainThread
    public VideoQualityProfile getActiveVideoQualityProfile() {
        PlatformUtils.AssertMainThread();
        if (this._recorder != null) {
            return this._recorder.getProfile();
        }
        return MPApplication.getInstance().getEnvironment().getVideoQualityProfile();
    }

    public AudioEffect getAudioEffect() {
        return this._audioEffect;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this._uploadDisabled = !uploadEnabled;
    }

    public boolean isTestBot() {
        return this._testBot;
    }

    @MainThread
    public void requestSurface() {
        PlatformUtils.AssertMainThread();
        if (this._recorder != null && this._recorderView.isPreviewReady()) {
            this._recorder.prepareForCamera();
        }
        if (this._surfaceInteractionEnabled) {
            this._recorderView.setListeners(this, this, this);
        } else {
            this._recorderView.setListeners(this, null, this);
        }
        this._recorderView.requestPreviewRenderer();
    }

    @MainThread
    public void start(@NonNull Conversation conversation, int presentAtRecordStart) {
        start(conversation, presentAtRecordStart, null);
    }

    @MainThread
    public void start(@NonNull final Conversation conversation, final int presentAtRecordStart, @Nullable Message message) {
        PlatformUtils.AssertMainThread();
        if (this._recorder != null) {
            if (this._hdEnabled) {
                dismissHDRecordingHint();
            }
            final VideoQualityProfile profile = this._recorder.getProfile();
            this._testBot = conversation.isTestBotConversation();
            final boolean introductoryMessage = this._introductoryMessage;
            final boolean isRequestSharecast = this._isRequestSharecast;
            // The get and await calls block the background thread, so the intro message is deleted
            // before the new message is created, and the patch is queued only after creation.
            Task.submit(() -> {
                if (introductoryMessage) {
                    String introMessageXID = conversation.getIntroMessageXID();
                    if (introMessageXID != null) {
                        Message introMessage = Message.queryByXid(introMessageXID).get();
                        if (introMessage != null) {
                            introMessage.delete(Message.NotifyServerState.TRUE, Message.AdminDeleteForGroup.FALSE, TxCancelReason.USER_DELETE).await();
                        }
                    }
                }
                MessageTopicType messageTopicType = MessageTopicType.NONE;
                if (isRequestSharecast) {
                    messageTopicType = MessageTopicType.REQUEST_SHARECAST;
                }
                Message createdMessage = Message.createVideoMessage(conversation, User.currentUser(), false, Message.HiddenState.NOT_HIDDEN, presentAtRecordStart, this._contentOverrideType, messageTopicType, introductoryMessage, message).get();
                if (introductoryMessage) {
                    ApplicationIntf.getDataLayer().getConversationOps().queueRetryablePatch(conversation, EnumSet.of(ConversationChangesAwaitingPatch.INTRO_MESSAGE_OR_WELCOME_VIDEO));
                }
                StringBuilder sb = new StringBuilder();
                sb.append("Video created vid=");
                sb.append(createdMessage.getVideoXID());
                sb.append(" mid=");
                sb.append(createdMessage.getXID());
                sb.append(" cid=");
                sb.append(createdMessage.getConversationXID());
                sb.append(" uid=");
                sb.append(createdMessage.getCreatorXID());
                sb.append(" created_at=");
                sb.append(createdMessage.getCreatedAt().getEpochSecond());
                this.log.info(sb.toString());
                return createdMessage;
            }).completeOnMain(newMessage -> {
                if (getActivity() != null) {
                    this._message = newMessage;
                    Video video = newMessage.getVideo();
                    // Records which camera is in use on the video before recording starts.
                    video.setFrontCamera(CameraManager.getInstance().isFrontCameraOpen());
                    video.update();
                    start(this._message.getVideo());
                    this._recorderAnalytics.messageSend(this._message, false, profile.getEncoderProfile(), profile.getVideoBitRate());
                    String repliedToMessage = newMessage.getRepliedToMessage();
                    if (repliedToMessage != null) {
                        this.tracker.track(new AnalyticSchema.Convo.PoloReplyAdd(newMessage.getXID(), repliedToMessage));
                    }
                }
            });
        }
    }

    @MainThread
    public void start(UploadableVideo uploadableVideo) {
        if (this._recorder != null) {
            this._uploadableVideo = uploadableVideo;
            start(uploadableVideo.getVideo());
        }
    }

    @MainThread
    public void prepareForUploadableVideoRecording() {
        PlatformUtils.AssertMainThread();
        this.log.info("prepareForUploadableVideoRecording");
        if (this._recorder != null) {
            this._recorder.release();
            this._recorder = null;
        }
        if (this._startPreviewOnShow) {
            this._recorderView.onPause();
        }
        RecorderFragmentPermissionsDispatcher.initUploadableVideoRecorderWithPermissionCheck(this);
    }

    @MainThread
    public void cleanupAfterReactionRecording() {
        PlatformUtils.AssertMainThread();
        this.log.info("cleanupAfterReactionRecording");
        if (this._recorder != null) {
            this._recorder.release();
            this._recorder = null;
        }
        if (this._startPreviewOnShow) {
            RecorderFragmentPermissionsDispatcher.initRecorderWithPermissionCheck(this);
            this._recorderView.resetPreview();
            this._recorderView.onResume();
        }
    }

    public void setFlipControlsEnabled(boolean enabled) {
        this._flipEnabled = enabled;
        showFlip();
    }

    @MainThread
    public void setSurfaceInteractionEnabled(boolean enabled) {
        PlatformUtils.AssertMainThread();
        this._surfaceInteractionEnabled = enabled;
        if (enabled) {
            if (this._recorder != null && this._recorderView.isPreviewReady()) {
                this._recorderView.setSurfaceInteractionListener(this);
                return;
            }
            return;
        }
        this._recorderView.setSurfaceInteractionListener(null);
    }

    public void setContentOverrideType(MessageContentOverrideType messageContentOverrideType) {
        this._contentOverrideType = messageContentOverrideType;
    }

    public void setBlackoutCameraEnabled(boolean enabled) {
        this._recorderView.setBlackoutCameraEnabled(enabled);
    }

    @MainThread
    private void checkAvailableFreeSpace() {
        Context context;
        PlatformUtils.AssertMainThread();
        if (getActivity() != null && !((BaseActionBarActivity) getActivity()).isActivityDestroyed()) {
            double pathFreeSpaceMB = AppFileUtils.getFreeSpaceMB(MPApplication.getInstance().getFilesDir());
            this.log.debug("Available free space calculated: {} MB", Double.valueOf(pathFreeSpaceMB));
            if (pathFreeSpaceMB < 20.0d && (context = getContext()) != null) {
                new AlertDialog.Builder(context).setTitle(getString(R.string.recorder_space_warning, Double.valueOf(pathFreeSpaceMB))).setPositiveButton(getString(R.string.recorder_space_warning_continue), (dialogInterface, which) -> {
                    if (this._listener != null) {
                        this._listener.onRecordingFailed(this._video, new StatusException(ErrorCode.INSUFFICIENT_FREE_SPACE, getClass().getSimpleName()));
                    }
                }).setNegativeButton(getString(R.string.cancel), null).create().show();
            }
        }
    }

    @MainThread
    private void handleRecordError(Video video, StatusException statusException, String message) {
        PlatformUtils.AssertMainThread();
        Context context = getContext();
        String title = getString(R.string.recorder_notification_title_error);
        if (Analytics.getInstance() != null) {
            Analytics.getInstance().errorAlert(title, message, statusException);
        }
        if (context != null) {
            ActivityExtensionsKt.showNoActionAlert(this, title, message, statusException);
        }
    }

    private void resetEffects() {
        // Clearing the photo data also clears _recordingPhotoPolo and the overlay's photo, so no
        // photo carries over into the next recording.
        this._viewBinding.recorderFragmentEffectsOverlay.clearCaptionTextView();
        this._viewBinding.recorderFragmentEffectsOverlay.setDoodleEnabled(false);
        setPhotoPoloData(null);
    }

    @MainThread
    @Nullable
    public Message getMessage() {
        PlatformUtils.AssertMainThread();
        return this._message;
    }

    @MainThread
    public Video getVideo() {
        PlatformUtils.AssertMainThread();
        return this._video;
    }

    @MainThread
    public void start(Video video) {
        PlatformUtils.AssertMainThread();
        if (this._recorder != null) {
            stopReaction();
            this.log.info("User requested start vid=" + video.getXID());
            this._video = video;
            CameraManager.getInstance().setCameraRequired(true);
            if (this._hdEnabled) {
                String hdVideoKey = "MP_HDVIDEO_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".mp4";
                String hdVideoFilename = AppFileUtils.getFilenameFromKey(hdVideoKey);
                this._recorder.setHdVideoFile(new File(MPApplication.getInstance().getFilesDir(), hdVideoFilename), hdVideoFilename);
            }
            String videoFilename = AppFileUtils.getFilenameFromKey(video.getKey() + ".mp4");
            this._recorder.startRecording(new File(MPApplication.getInstance().getFilesDir(), videoFilename), video.getXID());
            Activity currentActivity = MPApplication.getInstance().getCurrentActivity();
            if (currentActivity != null) {
                ActivityExtensionsKt.hideKeyboard(currentActivity, this._viewBinding.recorderFragmentEffectsOverlay.getCaptionTextView());
            }
        }
    }

    @MainThread
    public void stop() {
        PlatformUtils.AssertMainThread();
        if (this._video != null) {
            this.log.info("User requested stop vid=" + this._video.getXID());
        }
        if (this._recorder != null) {
            this._recorder.stopRecording();
        }
    }

    @MainThread
    public void release() {
        PlatformUtils.AssertMainThread();
        if (this._recorder != null) {
            this._recorder.release();
            this._recorder = null;
        }
    }

    @MainThread
    public boolean isCaptionEnabled() {
        PlatformUtils.AssertMainThread();
        return this._viewBinding.recorderFragmentEffectsOverlay.isCaptionEnabled();
    }

    @MainThread
    public boolean isDoodleEnabled() {
        PlatformUtils.AssertMainThread();
        return this._viewBinding.recorderFragmentEffectsOverlay.isDoodleEnabled();
    }

    public void setPhotoPoloData(byte[] photoPoloData) {
        // Null clears photo mode; non-null bytes turn photo mode on and are uploaded when the next
        // recording starts.
        this._photoPoloData = photoPoloData;
        this._recordingPhotoPolo = photoPoloData != null;
        this._viewBinding.recorderFragmentEffectsOverlay.setPhotoPoloData(photoPoloData);
    }

    public void setAudioPoloData(byte[] audioPoloData) {
        // Only shows the image on the overlay, with a false flag; _photoPoloData is untouched, so
        // this image is never uploaded as a photo message.
        this._viewBinding.recorderFragmentEffectsOverlay.setPhotoPoloData(audioPoloData, false);
    }

    public void showFlip() {
        // Only ever enables the button; flipCamera is what disables it.
        PlatformUtils.AssertMainThread();
        if (this._flipButton != null && isFlipSupported()) {
            this._flipButton.setEnabled(true);
        }
    }

    @MainThread
    @Nullable
    public String getCurrentFilterName() {
        PlatformUtils.AssertMainThread();
        VideoFilterGraph currentFilter = this._recorderView.getCurrentFilter();
        if (currentFilter != null) {
            return currentFilter.getName();
        }
        return null;
    }

    @MainThread
    @Nullable
    public String getCurrentFilterEnglishName() {
        PlatformUtils.AssertMainThread();
        VideoFilterGraph currentFilter = this._recorderView.getCurrentFilter();
        if (currentFilter != null) {
            return currentFilter.getEnglishName();
        }
        return "none";
    }

    private boolean isFlipSupported() {
        // Both the fragment argument or setFlipControlsEnabled and the camera manager must allow
        // flipping.
        return this._flipEnabled && CameraManager.getInstance().isFlipSupported();
    }

    private void updateVoiceEffectToast() {
        // The toast shows the voice title in upper case, or empty text without a context. It stays
        // until dismissed for any voice but NORMAL, which hides it.
        VoiceItem voiceItem = this._paletteViewModel.getVoice().get();
        Context context = getContext();
        String toastText = "";
        if (context != null) {
            toastText = context.getString(voiceItem.getTitle()).toUpperCase();
        }
        if (voiceItem != VoiceItem.NORMAL) {
            this._viewBinding.recorderFragmentVoiceEffectToast.showUntilDismissed(toastText);
        } else {
            this._viewBinding.recorderFragmentVoiceEffectToast.hide();
        }
    }

    @MainThread
    private void handleCameraUnavailable(Throwable error) {
        PlatformUtils.AssertMainThread();
        if (!this._cameraUnavailableShowing) {
            final StatusException statusException = new StatusException(error);
            DialogInterface.OnClickListener resetListener = (dialogInterface, which) -> {
                AppComponentUtils.getAppComponent(requireContext()).getAnalyticTracker().track(new AnalyticSchema.Camera.Error(statusException.toStatus().getSpecificError()));
                this.log.debug("Releasing camera prior to camera reset");
                this._cameraUnavailableShowing = false;
                CameraManager.getInstance().resetOnError();
            };
            this._cameraUnavailableShowing = true;
            Context context = getContext();
            if (context != null) {
                String title = context.getResources().getString(R.string.recorder_fragment_camera_error_dialog_title);
                String message = context.getResources().getString(R.string.recorder_fragment_camera_error_dialog_msg);
                ContextExtensionsKt.showActionAlert(context, title, message, resetListener, statusException);
                PlatformUtils.AssertNonnull(Analytics.getInstance());
                Analytics.getInstance().errorAlert(title, message, statusException);
            }
        }
    }

    @MainThread
    public void setVideoFilterByIndex(int index) {
        PlatformUtils.AssertMainThread();
        this._recorderView.setFilterGraphIndex(index);
    }

    public void setPaletteViewModel(PaletteViewModel paletteViewModel) {
        // Must be set before willShow for the filter and voice bindings to be made.
        this._paletteViewModel = paletteViewModel;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this._onSwipeListener = onSwipeListener;
    }

    public void showHintOverlay(RecorderHintOverlayView.Settings settings, View.OnClickListener viewClickListener, View.OnClickListener buttonClickListener) {
        // Uses the view lifecycle owner, so this must be called only after the fragment's view
        // exists.
        this._viewBinding.recorderFragmentHintOverlay.setUp(settings, viewClickListener, buttonClickListener, getViewLifecycleOwner());
        this._viewBinding.recorderFragmentHintOverlay.setVisibility(View.VISIBLE);
    }

    public void hideHintOverlay() {
        this._viewBinding.recorderFragmentHintOverlay.setVisibility(View.GONE);
    }

    public void showSliderUpsellOverlay(SliderUpsellOverlayFragment.SliderUpsellSettings sliderUpsellSettings) {
        // Shows the overlay only if the child fragment is present in the layout; otherwise the
        // call does nothing.
        SliderUpsellOverlayFragment sliderUpsellOverlayFragment = (SliderUpsellOverlayFragment) getChildFragmentManager().findFragmentById(R.id.slider_upsell_overlay);
        if (sliderUpsellOverlayFragment != null) {
            sliderUpsellOverlayFragment.configure(sliderUpsellSettings);
            this._viewBinding.sliderUpsellOverlay.setVisibility(View.VISIBLE);
        }
    }

    public void hideSliderUpsellOverlay() {
        this._viewBinding.sliderUpsellOverlay.setVisibility(View.GONE);
    }

    public void dismissHDRecordingHint() {
        // Saves the preference flag so the HD hint counts as shown, then hides whatever hint
        // overlay is visible.
        Preferences.getInstance().setBoolean("HD_MODE_HINT_WAS_SHOWN", true);
        hideHintOverlay();
    }

    public void hideVoiceEffectToast() {
        this._viewBinding.recorderFragmentVoiceEffectToast.hide();
    }

    @Override
    @NonNull
    public UiMode getUiMode() {
        return UiMode.RECORDING;
    }
}
