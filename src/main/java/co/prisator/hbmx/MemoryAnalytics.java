/*
 * Samples JVM heap usage through Runtime and keeps the latest total, used, percent and peak values
 * on one shared instance. Callers get the instance and may start a background thread that logs a
 * report every five seconds and warns once each time free heap drops under ten percent; stop()
 * ends that thread. In NO_BG_THREAD mode no thread is started, and reports refresh the stats
 * themselves.
 */
package co.prisator.hbmx;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MemoryAnalytics reports on stats related to memory.
 */

public class MemoryAnalytics
{
    private static MemoryAnalytics _instance = null;
    private static MonitorThread _monitorThread = null;
    private static final Logger Log = LoggerFactory.getLogger(MemoryAnalytics.class);

    private static Config _config;

    // Sampling interval of the monitor thread, in ms
    private static final long SAMPLE_CADENCE = 5000;
    private static final long CRITICAL_LOWMEM_THRESH_PCT = 10;

    // Volatile because the stats are written by the monitor thread and read by others
    private volatile long _memHighWatermark = 0;
    private volatile long _heapSize = 0;
    private volatile long _memUseSize = 0;
    private volatile long _memUsePercent = 0;

    public enum MemStat
    {
        SIZE_TOTAL      ,
        SIZE_USED       ,
        PERCENT_USED    ,
        HIGH_WATERMARK
    }

    public enum Config
    {
        NONE            ,   // Uses background thread for monitoring
        NO_BG_THREAD
    }

    private MemoryAnalytics(){}

    public static synchronized MemoryAnalytics getInstance()
    {
        return getInstance( Config.NONE );
    }

    public static synchronized MemoryAnalytics getInstance( Config config )
    {
        if (_instance == null)
        {
            _instance = new MemoryAnalytics();
            // The config is fixed by whichever call creates the instance. Later calls with a
            // different config return the same object unchanged, so start(), which passes NONE,
            // cannot override an earlier NO_BG_THREAD.
            _config = config;
        }

        return _instance;
    }

    /**
     * Kick off background monitoring for memory stats.
     */
    public static synchronized void start()
    {
        MemoryAnalytics m = getInstance();

        // A halted thread reports false from isRunning, so calling start() after stop() creates a
        // fresh thread rather than reusing the old one.
        if( _monitorThread == null || !_monitorThread.isRunning() ) {
            m.startThread();
        }
    }

    /**
     * Kill off background monitoring for memory stats
     */
    public static synchronized void stop()
    {
        MemoryAnalytics.getInstance();

        if( _monitorThread != null && _monitorThread.isRunning() ) {
            _monitorThread.halt();
        }
    }

    private void startThread()
    {
        if (_config != Config.NO_BG_THREAD)
        {
            _monitorThread = new MonitorThread();
            _monitorThread.start();
        }
    }

    public long fetchStats( MemStat statSelect )
    {
        try
        {
            Runtime r = Runtime.getRuntime();
            long freeMemory = r.freeMemory();
            // Every call refreshes all four stats, whichever one statSelect asks for.
            _heapSize = r.totalMemory();
            _memUseSize = _heapSize - freeMemory;

            // Example: 30 MB used of a 120 MB heap gives 0.25 * 100 = 25.
            _memUsePercent = (long) (((float)_memUseSize / (float)_heapSize) * 100f);

            _memHighWatermark = _memUseSize > _memHighWatermark ? _memUseSize : _memHighWatermark;

            switch (statSelect) {
                case SIZE_TOTAL:
                    return _heapSize;

                case SIZE_USED:
                    return _memUseSize;

                case PERCENT_USED:
                    return _memUsePercent;

                case HIGH_WATERMARK:
                    return _memHighWatermark;
            }
        }
        catch( Throwable t ) {
            Log.warn( "Error getting memory stats" );
        }

        // Reached only when reading the runtime throws. The monitor then computes 100 - (-1) = 101
        // percent free, which never triggers the low-memory warning.
        return -1L;
    }

    public void writeMemoryReport()
    {
        Log.debug( getReportString() );
    }

    public String getReportString()
    {
        if( _config == Config.NO_BG_THREAD ){
            // Without the monitor thread, nothing else updates these fields, so they are refreshed
            // here. With the thread running, the string shows the last sample taken, which is all
            // zeros if no sample has been taken yet.
            fetchStats( MemStat.PERCENT_USED );
        }

        return _memUseSize + "/" + _heapSize + " bytes (" + _memUsePercent + "%), Max: " + _memHighWatermark;
    }

    private void handleCriticalLowMemory()
    {
        Log.warn("WARNING: Risk of OOM [less than " + CRITICAL_LOWMEM_THRESH_PCT + "% free]");

        // Prompts proactively for a full GC
        System.gc();
    }


    public class MonitorThread extends Thread
    {
        private volatile boolean _runMonitor = true;

        private MonitorThread(){}

        public boolean isRunning()
        {
            return _runMonitor;
        }

        public void halt()
        {
            _runMonitor = false;
            this.interrupt();
        }

        public void run()
        {
            boolean criticalLowPassed = false;

            Thread.currentThread().setName("MemMon");
            Log.debug("Monitoring is active");
            while (_runMonitor)
            {
                writeMemoryReport();

                long percentFree = 100 - fetchStats(MemStat.PERCENT_USED);
                if (percentFree < CRITICAL_LOWMEM_THRESH_PCT)
                {
                    // Example: at 92 percent used, 8 percent free is under 10, so the warning and
                    // GC run once. Later low samples skip them until free heap climbs back to 10
                    // percent or more.
                    if (!criticalLowPassed)
                    {
                        handleCriticalLowMemory();

                        criticalLowPassed = true;
                    }
                }
                else
                {
                    // Reset until next time we cross the threshold
                    criticalLowPassed = false;
                }

                try
                {
                    Thread.sleep(SAMPLE_CADENCE);
                }
                catch (InterruptedException ie)
                {
                    // halt() interrupts the sleep, so the thread ends at once instead of waiting
                    // out the five seconds before it rechecks _runMonitor.
                    break;
                }
            }

            Log.debug("Monitoring stopped");
        }
    }
}
