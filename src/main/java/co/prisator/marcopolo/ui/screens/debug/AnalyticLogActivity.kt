/*
 * A test-mode screen that lists every analytics event the tracker has recorded. While the activity
 * is being created, it inflates one cell per event into a container, showing the event's name and,
 * if there are any, its properties. The list is built once at creation, so events tracked later
 * appear only after the activity is recreated.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.databinding.AnalyticLogActivityBinding
import co.prisator.marcopolo.databinding.AnalyticLogCellBinding
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.utils.setContentView

class AnalyticLogActivity : BaseActionBarActivity() {
    private lateinit var _viewBinding: AnalyticLogActivityBinding

    override val uiMode: UiMode = UiMode.TEST

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBinding = AnalyticLogActivityBinding.inflate(layoutInflater)
        // Analytics.instance must already exist; the !! throws NullPointerException if it is null.
        Analytics.instance!!.let { analytic ->
            analytic.tracker.trackedAnalyticEvents.forEach {
                // Inflating with attachToParent set to true adds each cell straight into the
                // container, in the order the tracker returns the events.
                AnalyticLogCellBinding
                    .inflate(
                        LayoutInflater.from(this), _viewBinding.eventContainer, true)
                    .apply {
                        eventName.text = it.name
                        // With no properties, the properties view keeps whatever visibility the
                        // layout gives it.
                        if (!it.properties.isEmpty()) {
                            eventProperties.text = it.properties.toString()
                            eventProperties.visibility = View.VISIBLE
                        }
                    }
            }
        }

        setContentView(_viewBinding)
    }

    companion object {
        fun buildStartIntent(context: Context): Intent {
            return BaseActivityLoadIntent(context, AnalyticLogActivity::class.java)
        }
    }
}
