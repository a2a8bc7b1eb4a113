/*
 * Base for full-screen upsell screens, where a subclass names the fragment class and onCreate adds
 * it once with the launch extras. Back presses, activation, the close action and the UI mode are
 * all delegated to that UpsellFragment. Results from activities it launched become this activity's
 * result. When the activity is finishing, onStop asks the fragment to log the dismissal.
 */
package co.prisator.marcopolo.ui.screens.upsells

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.utils.addOnBackPressedCallback

@StabilityInferred(parameters = 0)
abstract class UpsellActivity : BaseActionBarActivity() {
    private val _containerView: FragmentContainerView by lazy {
        FragmentContainerView(this)
    }

    private val _fragment: UpsellFragment?
        get() {
            // The cast is nullable, so an empty container yields null, but a fragment of any other
            // type would throw.
            return supportFragmentManager.findFragmentById(android.R.id.content) as UpsellFragment?
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        setContentView(_containerView)

        addOnBackPressedCallback {
            // With no fragment attached, back simply finishes the activity.
            _fragment?.onBackPressed() ?: finish()
        }

        if (_fragment === null) {
            supportFragmentManager.beginTransaction().apply {
                add(android.R.id.content, getFragmentType(), intent.extras)

                commit()
            }
        }
    }

    override fun onStop() {
        // Checked so that only a real finish logs a dismissal, and merely moving to the background
        // does not.
        if (isFinishing) {
            _fragment?.logDismissed()
        }

        super.onStop()
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        _fragment?.didBecomeActive()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is forwarded; the returned data intent is dropped.
        setResult(resultCode)
    }

    override val uiMode: UiMode
        get() = _fragment!!.uiMode

    fun onClosePressed() {
        _fragment?.close() ?: super.finish()
    }

    abstract fun getFragmentType(): Class<out Fragment>
}
