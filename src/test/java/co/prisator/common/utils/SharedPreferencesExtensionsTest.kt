/*
 * Checks the SharedPreferences enum helpers on a Robolectric preferences file. setEnum stores the
 * enum as an int, getEnum maps it back and gives null or the fallback for an unknown number, and
 * enum() is a flow that emits the current value and then each later change of the key.
 */
package co.prisator.common.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesExtensionsTest {

    @Test
    fun enumsAreStoredByPreferencesValueAndObservedWhenTheKeyChanges() = runBlocking {
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("test", Context.MODE_PRIVATE)

        prefs.setEnum("tier", SubscriptionTier.Pro)
        // Pro is stored as the int 5 rather than as its name or ordinal.
        assertEquals(5, prefs.getInt("tier", 0))
        assertEquals(SubscriptionTier.Pro, prefs.getEnum<SubscriptionTier>("tier"))

        // 99 matches no tier, so the plain read returns null and the overload with a default
        // returns Basic.
        prefs.update { putInt("tier", 99) }
        assertNull(prefs.getEnum<SubscriptionTier>("tier"))
        assertEquals(SubscriptionTier.Basic, prefs.getEnum("tier", SubscriptionTier.Basic))

        // Passing null clears the key, so the observed flow starts from its default.
        prefs.setEnum<SubscriptionTier>("tier", null)
        val firstSeen = CompletableDeferred<Unit>()
        // Collects exactly two emissions: the initial default Basic and the later change to Plus.
        val observed = async {
            prefs.enum("tier", SubscriptionTier.Basic)
                .onEach { firstSeen.complete(Unit) }
                .take(2)
                .toList()
        }
        // Writing only after the first emission ensures the flow is already listening, so the
        // write counts as a change instead of becoming the initial value.
        withTimeout(5_000) { firstSeen.await() }
        prefs.setEnum("tier", SubscriptionTier.Plus)
        assertEquals(listOf(SubscriptionTier.Basic, SubscriptionTier.Plus), withTimeout(5_000) { observed.await() })
    }
}
