/*
 * Plays short UI tones from raw resource ids through one of two Android audio paths. play() uses
 * the SoundPool path, which only works for ids first loaded by prepareSoundPool(); that call
 * lazily creates one shared pool and an id map that later playViaSoundPool() calls read.
 * playViaMediaPlayer() needs no preparation and builds a throwaway player per call. Every path
 * catches its own exceptions and only logs them.
 */
package co.prisator.marcopolo.video.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import co.prisator.hbmx.Hbmx;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TonePlayer {
    private static final Logger Log = LoggerFactory.getLogger(TonePlayer.class);

    /**
     * Created together on the first prepareSoundPool() call and shared by every later load and
     * play; both stay null until then.
     */
    private static SoundPool soundPool;
    private static HashMap<Integer, Integer> soundPoolMap;

    public static void play(int resId) {
        playViaSoundPool(resId);
    }

    public static void playViaMediaPlayer(int resId) {
        try {
            Context c = Hbmx.getInstance().getContext();

            AudioAttributes m = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build();
            AudioManager am = (AudioManager)c.getSystemService(Context.AUDIO_SERVICE);
            MediaPlayer mp = MediaPlayer.create(c, resId, m, am.generateAudioSessionId());

            // Each call owns its own MediaPlayer, so it is released once playback finishes rather
            // than kept for reuse.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();

        } catch (Exception ex) {
            Log.warn("could not play record tone", ex);
        }
    }

    /**
     * Loads resId into the shared pool and remembers the pool's sound id under resId, so later
     * plays can look it up; loading runs asynchronously inside SoundPool.
     */
    public static void prepareSoundPool(int resId) {
        try {
            if (soundPool == null) {
                // Pool allows up to four tones playing at once on the system stream.
                soundPool = new SoundPool(4, AudioManager.STREAM_SYSTEM, 100);
                soundPoolMap = new HashMap<Integer, Integer>();
            }

            Context c = Hbmx.getInstance().getContext();
            int id = soundPool.load(c, resId, 1);
            // Preparing the same resId again loads it again and replaces the stored sound id.
            soundPoolMap.put(resId, id);

        } catch (Exception ex) {
            Log.error("could not create SoundPool ", ex);
        }
    }

    /**
     * Requires prepareSoundPool(resId) to have run first; otherwise the map or pool is null or the
     * lookup returns null, and the unboxing throws into the catch below, which logs a warning.
     */
    public static void playViaSoundPool(int resId) {
        try {
            Context c = Hbmx.getInstance().getContext();

            AudioManager m = (AudioManager)c.getSystemService(Context.AUDIO_SERVICE);
            // Current system volume as a fraction of its maximum, e.g. level 5 of 15 gives 0.333.
            float volume = (float)m.getStreamVolume(AudioManager.STREAM_SYSTEM) / m.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);

            // at 30% system volume or above, scale the tone down inversely to the system volume
            if (volume >= 0.3f) {
                // Inverse scaling keeps the tone quiet on loud settings: 0.5 becomes 0.18 and 1.0
                // becomes 0.09, while exactly 0.3 stays 0.3, so the curve meets the unscaled range
                // below it.
                volume = 0.09f / volume;
            }

            Log.debug("volume " + volume);
            int id = soundPoolMap.get(resId);
            soundPool.play(id, volume, volume, 1, 0, 1f);

        } catch (Exception ex) {
            Log.warn("could not play record tone via SoundPool", ex);
        }
    }
}
