package co.prisator.performance

import com.google.firebase.perf.metrics.Trace
import io.mockk.mockk
import io.mockk.verify
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseTraceTest {
    @Test
    fun theFirebaseTraceStartsAndStopsAtMostOnceAndNeverStopsUnstarted() {
        val firebaseTrace = mockk<Trace>(relaxed = true)
        val trace = FirebaseTrace(TraceEvent.GLOBAL_SEARCH, firebaseTrace)

        trace.stop()
        verify(exactly = 0) { firebaseTrace.stop() }

        trace.putAttribute("count", 3).start().start()
        trace.stop()
        trace.stop()
        trace.start()

        verify(exactly = 1) { firebaseTrace.putAttribute("count", "3") }
        verify(exactly = 1) { firebaseTrace.start() }
        verify(exactly = 1) { firebaseTrace.stop() }
    }
}
