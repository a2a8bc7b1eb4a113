/*
 * Shows a record control whose state comes from two observable properties, the recording
 * configuration and the recorder's feature-slider mode, and passes presses to a single Listener.
 * The start button reports taps as onStart and holds as an onStartLongPress/onStopLongPress pair.
 * A flag set on long click and cleared on the next finger lift links the two halves of that pair.
 * The stop button reports onStop. On each emission of the combined properties, the binding first
 * sets which button shows, then lets the slider mode and the plan's feature flags override the
 * start button's visibility and icon, and finally wires or clears the Try Plus upsell button.
 */
package co.prisator.marcopolo.ui.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.Property
import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.RecordButtonViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.ui.growth.TransparentUpsellActivity
import co.prisator.marcopolo.ui.screens.conversation.featureSlider.VideoRecorderFeatureSliderState
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase

/**
 * Start polo record button view
 */
@StabilityInferred(parameters = 0)
public class RecordButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LogProducer {

    /**
     * Inflated with attachToRoot true, so the layout's buttons become children of this FrameLayout
     * as soon as the view is constructed.
     */
    private val _viewBinding = RecordButtonViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * START shows the start button, STOP shows an enabled stop button, START_DISABLED shows the
     * stop button disabled, and GONE makes the whole view INVISIBLE so it still keeps its layout
     * space.
     */
    public enum class Configuration {
        START, START_DISABLED, STOP, GONE
    }

    /**
     * The boolean returned by the two long-press methods is handed straight back to Android's
     * long-click and touch callbacks as the handled result.
     */
    public interface Listener {
        public fun onStartLongPress(v: View): Boolean
        public fun onStopLongPress(v: View): Boolean
        public fun onStart()
        public fun onStop()
    }

    private var _listener: Listener? = null
    /**
     * True from the moment a long click fires on the start button until the next ACTION_UP on it;
     * only that lift produces onStopLongPress.
     */
    private var _inLongPress = false
    private val _subscriptionPlanFeatures = SubscriptionPlanFeatures()

    /**
     * Starts as GONE; it is combined with featureSliderState below, and the binding reapplies the
     * view state from both values.
     */
    public val configuration: Property<Configuration> = Property(Configuration.GONE)
    public val featureSliderState: Property<VideoRecorderFeatureSliderState> =
        Property(VideoRecorderFeatureSliderState.Video)

    init {
        // The flag is set even when no listener is present or it returns false, so the next lift
        // is still treated as the end of a long press; a false result lets Android also treat the
        // release as an ordinary click.
        _viewBinding.recordButtonViewStart.setOnLongClickListener { v ->
            log.trace("Record button long press began")
            _inLongPress = true
            val listener = _listener
            val handled = listener != null && listener.onStartLongPress(v)
            handled
        }

        // Only an ACTION_UP that follows a long click is acted on; every other event returns false
        // so the button keeps its normal press and click handling, while a true result consumes
        // the lift.
        _viewBinding.recordButtonViewStart.setOnTouchListener { v, event ->
            val action = event.action
            if (action == MotionEvent.ACTION_UP && _inLongPress) {
                log.trace("Record button long press finished")
                _inLongPress = false
                val listener = _listener
                val handled = listener != null && listener.onStopLongPress(v)
                handled
            } else {
                false
            }
        }

        // Null-checked so taps before setListener, or after setListener(null), do nothing.
        _viewBinding.recordButtonViewStart.setOnClickListener {
            if (_listener != null) {
                log.trace("Record button pressed")
                _listener!!.onStart()
            }
        }

        _viewBinding.recordButtonViewStop.setOnClickListener {
            if (_listener != null) {
                log.trace("Stop button pressed")
                _listener!!.onStop()
            }
        }

        // Each emission delivers the configuration and slider state as a pair, destructured here,
        // and the block rebuilds the whole visible state from both.
        ViewObservable(this).bind(configuration.combine(featureSliderState)) { (configuration, featureSliderState) ->
            when (configuration) {
                Configuration.START -> {
                    visibility = VISIBLE
                    _viewBinding.recordButtonViewStart.visibility = VISIBLE
                    _viewBinding.recordButtonViewStop.visibility = View.GONE
                }
                Configuration.START_DISABLED -> {
                    visibility = VISIBLE
                    _viewBinding.recordButtonViewStart.visibility = View.GONE
                    _viewBinding.recordButtonViewStop.isEnabled = false
                    _viewBinding.recordButtonViewStop.visibility = VISIBLE
                }
                Configuration.STOP -> {
                    visibility = VISIBLE
                    _viewBinding.recordButtonViewStart.visibility = View.GONE
                    _viewBinding.recordButtonViewStop.isEnabled = true
                    _viewBinding.recordButtonViewStop.visibility = VISIBLE
                }
                // Only the root view changes here; the start and stop buttons keep whatever
                // visibility the previous configuration gave them.
                Configuration.GONE -> visibility = INVISIBLE
            }

            // Now we handle the Photo, Audio, Note, Video and HD modes
            var referrerType = AnalyticSchema.Properties.SubPlusOfferReferrer.RECORDER_HD_MODE
            // Runs after the configuration branch, so its writes to the start button's visibility
            // take precedence; referrerType keeps RECORDER_HD_MODE unless the Photo/Audio branch
            // replaces it.
            when (featureSliderState) {
                VideoRecorderFeatureSliderState.VideoHD -> {
                    // Both HD branches hide the Try Plus button; with the HD flag on, the start
                    // button is shown with the HD icon.
                    if (!_subscriptionPlanFeatures.hdVideoRecordEnabled) {
                        // Plan lacks HD recording: hide the record button
                        _viewBinding.recordButtonViewStart.visibility = View.GONE
                        _viewBinding.recordButtonViewTryPlusButton.visibility = View.GONE
                    } else {
                        _viewBinding.recordButtonViewStart.setImageResource(R.drawable.ic_record_button_hd_start)
                        _viewBinding.recordButtonViewStart.visibility = VISIBLE
                        _viewBinding.recordButtonViewTryPlusButton.visibility = View.GONE
                    }
                }
                // Both modes use the audio start icon. When allowed, the Try Plus button keeps the
                // visibility from earlier emissions. Example: a plan with audio but without photo
                // hides the start button in both modes, and the referrer becomes
                // RECORDER_AUDIO_MODE or RECORDER_PHOTOS_MODE by mode.
                VideoRecorderFeatureSliderState.AudioOnly,
                VideoRecorderFeatureSliderState.Photo -> {

                    // The Photo and Audio modes need a plan that allows both photo and audio
                    if (_subscriptionPlanFeatures.audioOnlyPolosEnabled && _subscriptionPlanFeatures.photoPolosEnabled) {
                        _viewBinding.recordButtonViewStart.setImageResource(R.drawable.ic_record_button_audio_start)
                        _viewBinding.recordButtonViewStart.visibility = VISIBLE
                    } else {
                        _viewBinding.recordButtonViewStart.visibility = View.GONE
                        _viewBinding.recordButtonViewTryPlusButton.visibility = View.GONE

                        // Set the referral type for the sub-plus upsell
                        referrerType = if (featureSliderState == VideoRecorderFeatureSliderState.AudioOnly)
                            AnalyticSchema.Properties.SubPlusOfferReferrer.RECORDER_AUDIO_MODE
                        else
                            AnalyticSchema.Properties.SubPlusOfferReferrer.RECORDER_PHOTOS_MODE
                    }
                }
                VideoRecorderFeatureSliderState.Note,
                VideoRecorderFeatureSliderState.Video -> {
                    // Only Note with notesEnabled false hides the start button; Video on a plan
                    // without notes still yields VISIBLE.
                    _viewBinding.recordButtonViewStart.visibility =
                        if (!_subscriptionPlanFeatures.notesEnabled && featureSliderState == VideoRecorderFeatureSliderState.Note) View.GONE else VISIBLE
                    _viewBinding.recordButtonViewTryPlusButton.visibility =
                        View.GONE

                    _viewBinding.recordButtonViewStart.setImageResource(R.drawable.ic_record_button_start)
                }
            }

            // If the Try Plus button is visible, wire it to the upsell
            if (_viewBinding.recordButtonViewTryPlusButton.visibility == VISIBLE) {
                // The referrer picked for this emission, captured for a tap that happens later.
                val hookToTrySub = referrerType
                _viewBinding.recordButtonViewTryPlusButton.text = _subscriptionPlanFeatures.getTryPlusButtonText(
                    ResourceProvider(context),
                    SubscriptionPlanType.DEFAULT
                )
                // A tap builds an annual DEFAULT-plan purchase carrying that referrer and opens
                // the transparent upsell screen with it.
                _viewBinding.recordButtonViewTryPlusButton.setOnClickListener {
                    val purchase = SubscriptionPurchase.create(
                        MPApplication.getInstance().appComponent.paidProductManager.annualProduct(SubscriptionPlanType.DEFAULT),
                        referrer = hookToTrySub,
                        paidProductManager = MPApplication.getInstance().appComponent.paidProductManager
                    )
                    val startTransparentUpsell = TransparentUpsellActivity.buildStartIntent(context, purchase)
                    // An Activity context starts the upsell with startActivityForResult and
                    // request code 0; any other context uses plain startActivity.
                    if (context is Activity) {
                        (context as Activity).startActivityForResult(
                            startTransparentUpsell,
                            0
                        )
                    } else {
                        context.startActivity(startTransparentUpsell)
                    }
                }
            } else {
                // Clearing the handler stops a hidden Try Plus button from keeping the upsell
                // action of an earlier emission.
                _viewBinding.recordButtonViewTryPlusButton.setOnClickListener(null)
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null silences all four callbacks, though long-press
     * tracking still runs.
     */
    public fun setListener(listener: Listener?) {
        _listener = listener
    }
}
