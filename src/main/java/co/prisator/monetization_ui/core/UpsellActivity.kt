/*
 * Hosts one theme-specific upsell fragment in a single-container layout. At creation it either
 * wraps the content for system-bar handling or draws edge to edge. The fragment class comes from
 * the subclass and gets the activity's intent extras as its arguments. Back presses finish the
 * activity, and results delivered here are passed on as this activity's own result code.
 */
package co.prisator.monetization_ui.core

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import co.prisator.common.databinding.SingleFragmentActivityBinding
import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.SystemBarsCompat

/**
 * BaseActivity that hosts an instance of an [UpsellFragment] and should be the base class
 * for theme-specific versions.
 */
abstract class UpsellActivity<ViewModel: UpsellViewModel, Fragment: UpsellFragment<ViewModel>> : AppCompatActivity() {

    /** Returns class of theme-specific fragment to host */
    abstract fun getFragmentClass(): Class<out Fragment>

    /**
     * Inflated on first access, which happens in onCreate after super.onCreate, so layoutInflater
     * is ready by then.
     */
    private val binding: SingleFragmentActivityBinding by lazy {
        SingleFragmentActivityBinding.inflate(layoutInflater )
    }

    /**
     * Override with true to indicate that the UpsellFragment will be drawing under the status
     * bars
     */
    open val isEdgeToEdgeEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // SystemBarsCompat.initialize runs before wrapContent; this path also hides the action bar
        // and the back button.
        if (!isEdgeToEdgeEnabled) {
            SystemBarsCompat.initialize(this)
            setContentView(SystemBarsCompat.wrapContent(this, binding.root))

            ActivityUtils.setActionBarVisible(this, false)
            ActivityUtils.setBackVisible(this, false)
        } else {
            setContentView(binding.root)
            enableEdgeToEdge()
        }

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(
                co.prisator.common.R.id.fragment_container_view,
                getFragmentClass(),
                intent.extras
            )
        }.commit()

        // The callback is enabled from the start, so back finishes the activity unless a callback
        // added later takes precedence.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is forwarded. The request code is ignored and the data intent is
        // dropped.
        setResult(resultCode)
    }
}
