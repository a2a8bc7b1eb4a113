/*
 * Hosts one deprecated upsell fragment in a single container and routes activity events to it.
 * Subclasses choose the fragment class, onCreate adds it with the intent extras as arguments, and
 * back, close, activation and stop-while-finishing events are forwarded to it, with back and close
 * finishing the activity when no such fragment is present.
 */
package co.prisator.marcopolo.ui.screens.upsells

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import co.prisator.common.databinding.SingleFragmentActivityBinding
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.utils.addOnBackPressedCallback

@Deprecated("Use UpsellActivity instead via the Monetization UI module.")
abstract class UpsellActivityDeprecated : BaseActionBarActivity() {
    private val binder by lazy { SingleFragmentActivityBinding.inflate(layoutInflater) }
    abstract fun getFragmentType(): Class<out Fragment?>
    
    /**
     * Throws if the container holds no UpsellFragmentDeprecated.
     */
    override val uiMode: UiMode get() = upsellFragment!!.uiMode
    
    /**
     * Looked up on each access, so it finds the fragment restored after recreation.
     */
    private val upsellFragment: UpsellFragmentDeprecated? get() = supportFragmentManager.findFragmentById(R.id.fragment_container_view) as? UpsellFragmentDeprecated
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)
        setContentView(binder.root)
        
        addOnBackPressedCallback {
            upsellFragment?.onBackPressed() ?: finish()
        }
        // After recreation the fragment manager restores the fragment, so adding again would
        // duplicate it.
        if (upsellFragment == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragment_container_view, getFragmentType(), intent.extras)
            }.commit()
        }
    }
    
    override fun onStop() {
        // Logs dismissal only when closing, not when backgrounded.
        if (isFinishing) {
            upsellFragment?.logDismissed()
        }
        super.onStop()
    }
    
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode)
    }
    
    override fun didBecomeActive() {
        super.didBecomeActive()
        upsellFragment?.didBecomeActive()
    }
    
    fun onClosePressed() {
        upsellFragment?.close() ?: super.finish()
    }
}
