/*
 * Shows a Seconds "learn more" screen with two buttons: one closes it, and the try-it button
 * either returns a result to the caller or opens the Seconds screen, depending on the source it
 * was launched with. Callers build the launch intent with buildStartIntent, which stores the
 * source enum's name as an extra. willShow reads that name back, logs the view and wires both
 * buttons. The view binding is created in onCreate, so the button getters and willShow depend on
 * onCreate having run first.
 */
package co.prisator.marcopolo.ui.screens.seconds.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.databinding.SecondsLearnMoreActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.seconds.SecondsActivity
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.utils.setContentView

class SecondsLearnMoreActivity: BaseActionBarActivity() {

    private lateinit var _viewBinding: SecondsLearnMoreActivityBinding
    /**
     * These getters read the lateinit binding on each access, so touching them before onCreate
     * throws.
     */
    private val _closeBtn: ImageButton get() = _viewBinding.secondsLearnMoreClose
    private val _tryItBtn: Button get() = _viewBinding.secondsLearnMoreTryItBtn

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBinding = SecondsLearnMoreActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)
        supportActionBar?.hide()
    }

    override fun willShow() {
        super.willShow()
        val secondsSource =
            SecondsAnalytics.SecondsSource.valueOf(intent.getStringExtra(SECOND_SOURCE)!!)
        SecondsAnalytics.instance.secondsLearnMore(secondsSource)

        _closeBtn.setOnClickListener {
            finish()
        }

        _tryItBtn.setOnClickListener {
            // A TRIAL source hands control back to the launching screen through the result code;
            // any other source opens SecondsActivity with null arguments instead of setting a
            // result.
            if (secondsSource == SecondsAnalytics.SecondsSource.TRIAL)
                setResult(ResultCode.OkAdvanceSecondsOnboarding)
            else
                startActivity(SecondsActivity.buildStartIntent(this@SecondsLearnMoreActivity, null, null))
            finish()
        }
    }

    override val uiMode: UiMode get() = UiMode.SECONDS

    companion object {
        private const val SECOND_SOURCE = "SECOND_SOURCE"

        @JvmStatic
        fun buildStartIntent(context: Context, secondSource: SecondsAnalytics.SecondsSource): Intent =
            Intent(
                context,
                SecondsLearnMoreActivity::class.java
            ).also {
                it.putExtra(
                    SECOND_SOURCE,
                    secondSource.name
                )
            }
    }
}
