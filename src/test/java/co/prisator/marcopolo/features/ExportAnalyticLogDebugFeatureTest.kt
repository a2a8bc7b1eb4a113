package co.prisator.marcopolo.features

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import co.prisator.monetization_ui.mocks.MockAnalyticTracker
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ExportAnalyticLogDebugFeatureTest {
    @Test
    fun belowQTheExportIsSharedAsAContentUri() {
        // FileProvider keeps the roots it reads for the whole process, and each test has folders of its own.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // Below Q the log is written straight into the public Downloads folder, which sits in the
        // external storage root as on a device.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        ExportAnalyticLogDebugFeature(MockAnalyticTracker()).invoke(activity)

        val shared = shadowOf(activity).nextStartedActivity
        val stream = shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.scheme)
    }
}
