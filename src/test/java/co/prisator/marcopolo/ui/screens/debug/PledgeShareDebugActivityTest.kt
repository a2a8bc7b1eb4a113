package co.prisator.marcopolo.ui.screens.debug

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PledgeShareDebugActivityTest {
    @Test
    fun theTwitterShareSendsThePledgeImageAsAContentUri() {
        // FileProvider keeps the roots it reads for the whole process, and each test has folders of its own.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // The direct share intents need no views, so the screen is only attached, not created.
        val activity = Robolectric.buildActivity(PledgeShareDebugActivity::class.java).get()

        activity.openTwitterIntent()

        val shared = shadowOf(activity).nextStartedActivity
        val stream = shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.scheme)
    }
}
