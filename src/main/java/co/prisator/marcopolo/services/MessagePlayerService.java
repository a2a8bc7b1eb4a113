/*
 * Keeps playback of chat messages controllable from a media session and a media-style notification
 * while the app is in the background. Clients work through Connection: bind attaches to or creates
 * the service, onServiceConnected hands back the autoplay controller and detached player and takes
 * the service out of background mode, and later play, pause, stop, prev and next calls change the
 * service's own playback state. Media buttons and notification actions come in as broadcasts or
 * start commands, pass through MediaButtonReceiver into MediaSessionCallback, and reach the same
 * private methods. Those methods forward to the registered player fragment only while in
 * background, then rebuild the notification. The notification is shown only while playing or
 * paused in background.
 */
package co.prisator.marcopolo.services;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.media.session.MediaButtonReceiver;

import co.prisator.hbmx.BuildFlavor;
import co.prisator.hbmx.VideoPlayerIntf;
import co.prisator.hbmx.mp.AutoplayControllerIntf;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.conversation.MessagePlayerFragment;
import co.prisator.marcopolo.ui.screens.splash.SplashActivity;
import co.prisator.marcopolo.utils.FrescoUtils;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MessagePlayerService extends Service {

    private static final Logger Log = LoggerFactory.getLogger(MessagePlayerService.class);
    public static final String CHANNEL_ID = "mpPlayerServiceChannelId";
    /**
     * Static so the static nested receiver can read it; onCreate turns it on for DEV builds or
     * when the verbose-logging feature flag is set.
     */
    private static boolean _verbose;
    /**
     * Static because the nested receiver is a static class with no service instance to reach;
     * onCreate replaces it and onDestroy releases it.
     */
    private static MediaSessionCompat _mediaSession;

    /**
     * Receives the broadcasts of the session's media button PendingIntent and hands them to the
     * shared session, which dispatches recognised media keys to MediaSessionCallback.
     */
    public static class MessagePlayerServiceIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (_verbose) {
                Log.info("BroadcastReceiver onReceive");
            }
            MediaButtonReceiver.handleIntent(_mediaSession, intent);
        }
    }

    private VideoPlayerIntf _messagePlayer;
    /**
     * Set by sendToBackground and cleared by bringToForeground and stop. It gates both forwarding
     * commands to the fragment and showing the notification.
     */
    private boolean _inBackground;
    /**
     * Commands reach the fragment only while _inBackground is true; in the foreground the service
     * only tracks state.
     */
    private MessagePlayerFragment _playerFragment;
    @Nullable
    private Message _message;
    private AutoplayControllerIntf _autoplayController;
    private NotificationManagerCompat _notificationManager;
    /**
     * Tracks whether notification id 0 was last posted or cancelled by updateNotification.
     */
    private boolean _showingNotification;
    /**
     * The service's own record of playback, assigned only STOPPED, PLAYING or PAUSED; the
     * notification and isPlayingOrPaused read it, not the player.
     */
    private int _playerState = PlaybackStateCompat.STATE_STOPPED;

    @Override
    public void onCreate() {
        super.onCreate();
        _verbose = MPApplication.getInstance().getEnvironment().getBuildFlavor() == BuildFlavor.DEV || FeatureManager.backgroundAudioVerboseLogging.get();
        _notificationManager = NotificationManagerCompat.from(this);
        _autoplayController = AutoplayControllerIntf.create(null);
        _messagePlayer = _autoplayController.createDetachedMessagePlayer();
        final NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "MarcoPolo", NotificationManager.IMPORTANCE_DEFAULT);
        _notificationManager.createNotificationChannel(channel);
        _mediaSession = new MediaSessionCompat(MPApplication.getInstance(), "MarcoPolo");
        Intent buttonIntent = new Intent(this, MessagePlayerServiceIntentReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses and refreshes one PendingIntent for the
        // receiver across service instances.
        PendingIntent mediaButtonReceiverPendingIntent = PendingIntent.getBroadcast(this, 0, buttonIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        _mediaSession.setPlaybackToLocal(AudioManager.STREAM_MUSIC);
        _mediaSession.setMediaButtonReceiver(mediaButtonReceiverPendingIntent);
        _mediaSession.setCallback(new MediaSessionCallback());
        _mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
    }

    /**
     * Maps session transport controls onto the service's private commands. onPlay calls
     * togglePlayPause, so from PAUSED it resumes, from PLAYING it pauses, and from STOPPED it does
     * nothing.
     */
    public class MediaSessionCallback extends MediaSessionCompat.Callback {
        private MediaSessionCallback() {
        }

        @Override
        public void onPlay() {
            if (_verbose) {
                Log.info("MediaSessionCallback - toggle play/pause");
            }
            super.onPlay();
            togglePlayPause();
        }

        @Override
        public void onPause() {
            if (_verbose) {
                Log.info("MediaSessionCallback - pause");
            }
            super.onPause();
            pause();
        }

        @Override
        public void onStop() {
            if (_verbose) {
                Log.info("MediaSessionCallback - stop");
            }
            super.onStop();
            stop();
        }

        @Override
        public void onSkipToNext() {
            if (_verbose) {
                Log.info("MediaSessionCallback - skip next");
            }
            super.onSkipToNext();
            next();
        }

        @Override
        public void onSkipToPrevious() {
            if (_verbose) {
                Log.info("MediaSessionCallback - skip prev");
            }
            super.onSkipToPrevious();
            prev();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        MediaButtonReceiver.handleIntent(_mediaSession, intent);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {
    }

    /**
     * Returning true makes the system call onRebind instead of onBind when a client binds again
     * later; onRebind does nothing.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing _inBackground sends updateNotification down its inactive branch, which also
        // deactivates the session before it is released.
        bringToForeground();  // this will remove media notification
        _mediaSession.release();
    }

    /**
     * Fills the notification's icons and text and pushes matching playback state and metadata into
     * the session. One-on-one chats show the creator's avatar, other conversations their icon, and
     * either falls back to the launcher icon when no URL is set. With no message, title and text
     * are empty and the launcher icon is used.
     */
    private void setBrandingAndMetadata(final NotificationCompat.Builder b) {
        final Bitmap largeIcon;
        final String title;
        final String artist;
        if (_message != null) {
            final User creator = _message.getCreator();
            final Conversation conversation = _message.getConversation();
            if (conversation.isOneOnOne()) {
                largeIcon = creator.getIconURL() != null
                        ? FrescoUtils.INSTANCE.loadImageFromCache(creator)
                        : BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            }
            else {
                largeIcon = conversation.getIconPreviewURL() != null
                        ? FrescoUtils.INSTANCE.loadImageFromCache(conversation)
                        : BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            }
            title = creator.getShortName();
            artist = conversation.getTitle();
        }
        else {
            largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            title = "";
            artist = "";
        }
        b.setLargeIcon(largeIcon).setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(artist);

        // Any state other than PLAYING is reported as PAUSED; callers only reach this when the
        // state is PLAYING or PAUSED.
        final int state = _playerState != PlaybackStateCompat.STATE_PLAYING ? PlaybackStateCompat.STATE_PAUSED : PlaybackStateCompat.STATE_PLAYING;
        _mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                                           .setActions(PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                                                       PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_PLAY_PAUSE)
                                           .setActiveQueueItemId(0)
                                           .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
                                           .build());

        _mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                                      .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                                      .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                                      .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, largeIcon)
                                      .build());
        _mediaSession.setSessionActivity(createPendingIntent());
    }

    /**
     * Sole place that decides visibility: the session is active and notification 0 is posted only
     * when the state is PLAYING or PAUSED and the service is in background; otherwise the
     * notification is cancelled. Each command method calls it after changing state.
     */
    private void updateNotification() {
        final NotificationCompat.Builder b = new NotificationCompat.Builder(this, CHANNEL_ID);
        final boolean isActive = isPlayingOrPaused() && _inBackground;
        _mediaSession.setActive(isActive);
        if (isActive == false) {
            _notificationManager.cancel(0);
            _showingNotification = false;
            return;
        }

        final int toggleIcon;
        final String toggleText;
        if (_playerState == PlaybackStateCompat.STATE_PLAYING) {
            toggleIcon = android.R.drawable.ic_media_pause;
            toggleText = "Pause";
        }
        else {
            toggleIcon = android.R.drawable.ic_media_play;
            toggleText = "Play";
        }
        // Label and icon follow the current state, but the action always sends ACTION_PLAY_PAUSE,
        // which reaches MediaSessionCallback.
        final NotificationCompat.Action playAction = new NotificationCompat.Action(toggleIcon, toggleText, MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PLAY_PAUSE));
        final NotificationCompat.Action prevAction = new NotificationCompat.Action(android.R.drawable.ic_media_previous, "Previous", MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));
        final NotificationCompat.Action nextAction = new NotificationCompat.Action(android.R.drawable.ic_media_next, "Next", MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));

        setBrandingAndMetadata(b);
        // Compact view indices 0, 1 and 2 refer to previous, play/pause and next in the order the
        // actions are added below.
        b.setNotificationSilent()
            .setContentIntent(createPendingIntent())
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .addAction(prevAction)
            .addAction(playAction)
            .addAction(nextAction)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                          .setMediaSession(_mediaSession.getSessionToken())
                          .setShowActionsInCompactView(0, 1, 2));

        // Without POST_NOTIFICATIONS nothing is posted and _showingNotification keeps its previous
        // value, though the session was already activated above.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            _notificationManager.notify(0, b.build());
            _showingNotification = true;
        }
    }

    private PendingIntent createPendingIntent() {
        final Intent sharePoloIntent = new Intent(this, SplashActivity.class);
        sharePoloIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the current time as the request code makes a distinct PendingIntent per call
        // instead of updating a shared one; the int cast keeps only the low 32 bits.
        return PendingIntent.getActivity(this, (int)System.currentTimeMillis(), sharePoloIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void setMessage(Message message) {
        if (_verbose) {
            Log.info("Service setMessage: " + (message != null ? message.getXID() : "null"));
        }
        _message = message;
    }

    /**
     * Sets background mode first so later commands forward to the fragment; the notification and
     * analytics event happen only if something is already playing or paused.
     */
    private void sendToBackground() {
        _inBackground = true;
        if (isPlayingOrPaused()) {
            Log.info("Player service sendToBackground message=" + (_message != null ? _message.getXID() : "null"));
            updateNotification();
            Analytics.getInstance().getPlus().onBackgroundPlayback(true);
        }
    }

    private void bringToForeground() {
        _inBackground = false;
        // Runs regardless of state so the notification is removed and the session deactivated even
        // when stopped.
        updateNotification();
        if (isPlayingOrPaused()) {
            Log.info("Player service bringToForeground");
            Analytics.getInstance().getPlus().onBackgroundPlayback(false);
        }
    }

    private boolean isPlayingOrPaused() {
        return _playerState == PlaybackStateCompat.STATE_PLAYING || _playerState == PlaybackStateCompat.STATE_PAUSED;
    }

    private void setPlayerFragment(MessagePlayerFragment playerFragment) {
        _playerFragment = playerFragment;
    }

    private AutoplayControllerIntf getAutoplayController() {
        return _autoplayController;
    }

    private VideoPlayerIntf getMessagePlayer() {
        return _messagePlayer;
    }

    /**
     * Has no branch for STOPPED, so a media button cannot start playback; only Connection.play,
     * which also sets the message, can.
     */
    private void togglePlayPause() {
        if (_playerState == PlaybackStateCompat.STATE_PLAYING) {
            pause();
        }
        else if (_playerState == PlaybackStateCompat.STATE_PAUSED) {
            play();
        }
    }

    /**
     * Records PLAYING even in the foreground. There the fragment is not called and the state only
     * drives the notification.
     */
    private void play() {
        if (_verbose) {
            Log.info("Service play, playerState=" + _playerState + " background=" + _inBackground + " messageXID=" + _message.getXID());
        }
        if (_inBackground && _playerFragment != null) {
            _playerFragment.play(_message);
        }
        _playerState = PlaybackStateCompat.STATE_PLAYING;
        updateNotification();
    }

    private void pause() {
        if (_verbose) {
            Log.info("Service pause, playerState=" + _playerState + " background=" + _inBackground);
        }
        if (_inBackground && _playerFragment != null) {
            _playerFragment.pause();
        }
        _playerState = PlaybackStateCompat.STATE_PAUSED;
        updateNotification();
    }

    /**
     * Does nothing when already stopped. _inBackground is cleared before updateNotification so the
     * notification is cancelled while the state is still PLAYING or PAUSED; STOPPED is set
     * afterwards.
     */
    private void stop() {
        if (isPlayingOrPaused()) {
            if (_verbose) {
                Log.info("Service stop, background=" + _inBackground);
            }
            if (_inBackground && _playerFragment != null) {
                _playerFragment.stop();
            }
            _inBackground = false;
            updateNotification();
            _playerState = PlaybackStateCompat.STATE_STOPPED;
        }
    }

    /**
     * Moves the fragment's player to the end of the current message; _playerState is left
     * unchanged.
     */
    private void next() {
        if (_verbose) {
            Log.info("Service skip next, background=" + _inBackground);
        }
        if (_inBackground && _playerFragment != null) {
            _playerFragment.getPlayer().skipToEnd(false);
        }
        updateNotification();
    }

    /**
     * Restarts the current message from position zero without changing _playerState.
     */
    private void prev() {
        if (_verbose) {
            Log.info("Service rewind, background=" + _inBackground);
        }
        if (_inBackground && _playerFragment != null) {
            _playerFragment.getPlayer().setPosition(Duration.ZERO);
        }
        updateNotification();
    }

    /**
     * Client-side handle that a subclass extends to receive the controller and player in
     * onConnected. setPlayerFragment, play, pause, stop, prev and next need a connected service;
     * sendToBackground and bringToForeground are skipped until one is connected.
     */
    public abstract static class Connection {

        private final ServiceConnection _serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // Only a local ServiceBinder gives direct access to the service; other binders are
                // ignored.
                if (service instanceof ServiceBinder) {
                    _serviceBinder = (ServiceBinder)service;
                    final MessagePlayerService messagePlayerService = _serviceBinder.getService();
                    onConnected(messagePlayerService.getAutoplayController(), messagePlayerService.getMessagePlayer());
                    // Leaves background mode right after connecting, which cancels any
                    // notification.
                    messagePlayerService.bringToForeground();

                    if (_verbose) {
                        Log.info("onServiceConnected bound=" + true);
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                // _serviceBinder is kept, so playerService() still returns the old service after
                // this.
                Log.info("Service unexpectedly disconnected");
            }
        };
        private ServiceBinder _serviceBinder;

        public void bind(Context context) {
            final Intent serviceIntent = new Intent(context, MessagePlayerService.class);
            // BIND_AUTO_CREATE creates the service if it is not running, so onCreate has run
            // before onServiceConnected.
            context.bindService(serviceIntent, _serviceConnection, Context.BIND_AUTO_CREATE);
            if (_verbose) {
                Log.info("Bind to MessagePlayer service");
            }
        }

        public void unbind(Context context) {
            // Must match an earlier bind on the same context; _serviceBinder is not cleared here.
            context.unbindService(_serviceConnection);
        }

        public void setPlayerFragment(@NonNull MessagePlayerFragment playerFragment) {
            playerService().setPlayerFragment(playerFragment);
        }

        public void play(Message message) {
            final MessagePlayerService playerService = playerService();
            // The message is stored before play so play's logging and its fragment call use it.
            playerService.setMessage(message);
            playerService.play();
        }

        public void pause() {
            playerService().pause();
        }

        public void stop() {
            playerService().stop();
        }

        public void prev() {
            playerService().prev();
        }

        public void next() {
            playerService().next();
        }

        public void sendToBackground() {
            final MessagePlayerService playerService = playerService();
            if (playerService != null) {
                playerService.sendToBackground();
            }
        }

        public void bringToForeground() {
            final MessagePlayerService playerService = playerService();
            if (playerService != null) {
                playerService.bringToForeground();
            }
        }

        // Null until the service has been connected
        private MessagePlayerService playerService() {
            return _serviceBinder != null ? _serviceBinder.getService() : null;
        }

        /**
         * Called on every successful connection, before the service is taken out of background
         * mode.
         */
        public abstract void onConnected(AutoplayControllerIntf autoplayController, VideoPlayerIntf messagePlayer);
    }

    /**
     * Local binder that gives clients in the same process the service instance directly.
     */
    public static final class ServiceBinder extends Binder {

        private MessagePlayerService _service;

        public ServiceBinder(MessagePlayerService service) {
            _service = service;
        }

        public MessagePlayerService getService() {
            return _service;
        }
    }
}
