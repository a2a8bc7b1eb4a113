package co.prisator.datalayer.transcript.domain

import co.prisator.common.logging.LogProducer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Service responsible for observing and synchronizing transcripts for
 * videos that need transcript updates.
 */
class TranscriptSyncService private constructor(
    private val scope: CoroutineScope,
    private val transcriptRepository: TranscriptRepository,
) : LogProducer {
    /**
     * Non-null exactly while observation is running, and only read or written under globalJobLock.
     */
    private var globalObservationJob: Job? = null
    private val globalJobLock = Any()

    /**
     * Starts global transcript observation.
     *
     * This observes all videos that need transcript updates on the IO dispatcher.
     * Does nothing but log a warning if observation is already running.
     */
    fun start() {
        // The lock makes the check and the launch atomic, so concurrent start calls launch at most
        // one job.
        synchronized(globalJobLock) {
            if (globalObservationJob == null) {
                log.info("Starting global transcript observation")
                // Launched in the caller's scope, so cancelling that scope also ends observation.
                globalObservationJob = scope.launch(Dispatchers.IO) {
                    transcriptRepository.observeVideosNeedingUpdates()
                }
            } else {
                log.warn("Global transcript observation already started")
            }
        }
    }

    /**
     * Stops global transcript observation.
     */
    fun stop() {
        synchronized(globalJobLock) {
            // Calling stop before start only logs. Clearing the job lets a later start launch
            // again.
            globalObservationJob?.cancel()
            globalObservationJob = null
            log.info("Stopped global transcript observation")
        }
    }

    /**
     * Factory for creating TranscriptSyncService instances with injected dependencies.
     */
    class Factory(
        private val transcriptRepository: TranscriptRepository,
    ) {
        /**
         * Each call returns a new service bound to the given scope. Its observation is separate
         * from that of other instances.
         */
        fun create(scope: CoroutineScope): TranscriptSyncService = TranscriptSyncService(
            scope = scope,
            transcriptRepository = transcriptRepository,
        )
    }
}
