package co.prisator.marcopolo.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Hashtable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Named timers kept in one process-wide table. All public entry points are static and synchronized
 * on the class, so start, split and stop for one key are serialized.
 */
public final class Stopwatch {
    private static final Logger Log = LoggerFactory.getLogger(Stopwatch.class);

    // ----------------------------------
    // Public Variables
    // ----------------------------------

    public static final String CONTACTS = "CONTACTS";
    public static final String START_RECORDING = "START_RECORDING";
    public static final String CONVERSATION_SYNC_PARSE = "CONVERSATION_SYNC_PARSE";
    public static final String CONVERSATION_SYNC = "CONVERSATION_SYNC";

    // ----------------------------------
    // Private Variables
    // ----------------------------------

    private static final int DEFAULT_CAPACITY = 40;

    // ----------------------------------
    // Instance Variables
    // ----------------------------------

    @NonNull private final Hashtable<String, TimeMetric> _timerTable;

    // ----------------------------------
    // Singleton
    // ----------------------------------

    @NonNull public static synchronized Stopwatch getInstance() {
        if (_instance == null) {
            _instance = new Stopwatch();
        }
        return _instance;
    }

    // ----------------------------------
    // Instance Methods (Private)
    // ----------------------------------

    private Stopwatch() {
        _timerTable = new Hashtable<String, TimeMetric>(DEFAULT_CAPACITY);
    }

    // ----------------------------------
    // Class Variables (Private)
    // ----------------------------------

    @Nullable private static Stopwatch _instance = null;

    // ----------------------------------
    // Inner Classes
    // ----------------------------------

    public static final class TimeMetric {

        /**
         * Fixed at construction. STOP always measures from here.
         */
        private final long _startTime;
        /**
         * Moves on every SPLIT, so each split measures from the previous split, or from the start
         * for the first one.
         */
        private long _splitTime;
        private long _timeDiff;

        public enum TimeType {
            STOP,
            SPLIT
        }

        public TimeMetric(long currentTime) {
            _startTime = currentTime;
            _splitTime = currentTime;
            // -1 means "not measured yet" until stop() is first called.
            _timeDiff = -1;
        }

        public long stop(@NonNull TimeType splitType, long stopTime) {
            long startMillis = splitType == TimeType.STOP ? _startTime : _splitTime;
            // In case system rolls over (which will likely never happen)
            if (startMillis > stopTime) {
                // Used only when stopTime is earlier than the start point; otherwise the result is
                // the plain difference.
                _timeDiff = Long.MAX_VALUE - startMillis + stopTime;
            }
            else {
                _timeDiff = stopTime - startMillis;
            }
            if (splitType == TimeType.SPLIT) {
                // Only SPLIT advances the split point. STOP leaves it, so the metric can still
                // report later splits.
                _splitTime = stopTime;
            }
            return _timeDiff;
        }

        public long getStart() {
            return _startTime;
        }

        public long getTime() {
            return _timeDiff;
        }
    }

    // ----------------------------------
    // Class Methods
    // ----------------------------------

    /**
     * Starts tracking an operation. If this operation is already being tracked, nothing changes.
     *
     * @param key String key to use in the internal lookup table.
     * @param verbose Verbose mode if True will log start.
     * @return True if the timer was started, false otherwise.
     */
    public synchronized static boolean start(@NonNull String key, boolean verbose) {

        Stopwatch instance = getInstance();

        try {
            TimeMetric timer = null;

            // An existing timer is never restarted. A second start for the same key returns false
            // and keeps the original start time.
            if (!instance._timerTable.containsKey(key)) {
                if (verbose) {
                    Log.info(key + " start");
                }
                timer = new TimeMetric(System.currentTimeMillis());
                instance._timerTable.put(key, timer);
                return true;
            }

        }
        catch (Throwable ex) {
            // Any failure is logged and reported as false rather than thrown to the caller.
            Log.warn("Error starting timer '" + key + "'");
        }

        return false;
    }

    /**
     * Stops a running tracker and removes it from the lookup table.
     *
     * @param key The key to the TimeMetric to stop and log the result of.
     * @param verbose Verbose mode if True will log the result.
     * @return Amount of MS that elapsed after the TimeMetric was started.
     */
    public synchronized static long stop(@NonNull String key, boolean verbose) {
        // Removes the key, so a later start(key) begins a fresh timer.
        return timeDiff(key, TimeMetric.TimeType.STOP, false, verbose);
    }

    /**
     * Split a running tracker.
     *
     * @param key The key to the TimeMetric to split and log the result of.
     * @param verbose Verbose mode if True will log the result.
     * @return Amount of MS that elapsed since the last split of the TimeMetric.
     */
    public synchronized static long split(@NonNull String key, boolean verbose) {
        // Keeps the timer in the table and resets its split point to now.
        return timeDiff(key, TimeMetric.TimeType.SPLIT, false, verbose);
    }

    /**
     * Returns -1 when the key is not being tracked or an error occurs. With log true, the timer is
     * never removed and nothing is printed here.
     */
    private synchronized static long timeDiff(@NonNull String key, @NonNull TimeMetric.TimeType splitType, boolean log, boolean verbose) {

        // Taken before acquiring the instance, so the measured end time precedes the table lookup.
        long currentTime = System.currentTimeMillis();
        Stopwatch instance = getInstance();
        long result = -1;
        boolean verboseOutput = !log && verbose;

        try {
            if (instance._timerTable.containsKey(key)) {
                TimeMetric timer = instance._timerTable.get(key);
                result = timer.stop(splitType, currentTime);

                // STOP removes the timer only when not called from log(), so log() can report a
                // total and keep timing.
                if (splitType == TimeMetric.TimeType.STOP && !log) {
                    instance._timerTable.remove(key);
                }

                if (verboseOutput) {
                    Log.info(key + (splitType == TimeMetric.TimeType.STOP ? " stop" : " split") + "[" + result + "ms]");
                }
            }
        }
        catch (Throwable ex) {
            Log.warn("Error " + (splitType == TimeMetric.TimeType.STOP ? "stopping" : "splitting") + " timer '" + key + "'");
        }

        return result;
    }

    public static boolean start(@NonNull String key) {
        return start(key, false);
    }

    public static long stop(@NonNull String key) {
        return stop(key, false);
    }

    public static long split(@NonNull String key) {
        return split(key, false);
    }

    public static void log(@NonNull String key) {
        Stopwatch.log(key, "");
    }

    public static synchronized void log(@NonNull String key, @NonNull String reason) {

        // Order matters: the split is read first, so it measures since the previous split, and
        // then total is read from the unchanged start. Both calls pass log=true, so the key stays
        // tracked.
        long splitTime = Stopwatch.timeDiff(key, TimeMetric.TimeType.SPLIT, true, false);
        long totalTime = Stopwatch.timeDiff(key, TimeMetric.TimeType.STOP, true, false);

        // Values are truncated to whole seconds, e.g. 1999 ms prints as 1s. An untracked key
        // prints -1 / 1000 = 0s.
        Log.debug(key + ": " + reason + " [split: "+ splitTime / 1000 + "s total: " + totalTime / 1000 + "s]");
    }
}
