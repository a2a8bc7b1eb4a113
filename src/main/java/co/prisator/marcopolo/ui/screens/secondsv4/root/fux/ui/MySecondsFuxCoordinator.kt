/*
 * Shows the first-use tooltips and toasts on the seconds screen and opens the system share sheet
 * for a link, passing user actions back through callbacks. Each tooltip is a Balloon stored in a
 * map under its event key while it is on screen. Its dismiss listener removes that entry, so the
 * same tooltip can be shown again after it closes. Every button, tap or outside-touch path first
 * runs the caller's callback and then dismisses the balloon. hideAllTooltips dismisses whatever is
 * still in the map.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root.fux.ui

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.AppPickerCallback
import co.prisator.invites.utils.InviteUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.MySecondsFragmentBinding
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.domain.MySecondsFuxEvent
import co.prisator.marcopolo.utils.makeText
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.overlay.BalloonOverlayCircle

/**
 * Must be built after the fragment's view exists, because requireView and viewLifecycleOwner throw
 * before then.
 */
class MySecondsFuxCoordinator(
    fragment: Fragment,
) : LogProducer {
    private val activity = fragment.requireActivity()
    private val layoutInflater = fragment.layoutInflater
    private val lifecycleOwner = fragment.viewLifecycleOwner
    /**
     * The binding is taken once, so the anchor views used by the show methods belong to the view
     * that existed when this was built.
     */
    private val binding = MySecondsFragmentBinding.bind(fragment.requireView())

    /**
     * Holds at most one balloon per event, and only while it is shown; the map's keys act as the
     * "already showing" guard.
     */
    private val balloons = mutableMapOf<MySecondsFuxEvent, Balloon>()

    fun showPrivacySettingsTooltip(onShow: () -> Unit, onAccept: () -> Unit) {
        // A second call while this tooltip is up returns here, so onShow and onAccept are not
        // registered or run again.
        if (balloons.containsKey(MySecondsFuxEvent.SHOW_PRIVACY_SETTINGS_TOOLTIP)) return

        val privacySettingsTooltip =
            Balloon.Builder(activity)
                .setLayout(R.layout.my_seconds_fux_privacy_settings_tooltip)
                .setMarginLeft(8)
                .setMarginRight(8)
                .setWidthRatio(1.0f)
                // Int.MIN_VALUE lets the balloon wrap its content
                .setHeight(Int.MIN_VALUE)
                .setDismissWhenOverlayClicked(true)
                .setDismissWhenClicked(true)
                .setDismissWhenTouchOutside(false)
                .setIsVisibleArrow(false)
                .setMarginTop(4)
                .setBackgroundColorResource(R.color.transparent)
                .setBalloonAnimation(BalloonAnimation.ELASTIC)
                .setIsVisibleOverlay(true)
                .setOverlayColorResource(R.color.seconds_fux_overlay)
                .setOverlayShape(BalloonOverlayCircle(R.dimen.seconds_v4_fux_my_seconds_settings_overlay_radius))
                .setOnBalloonDismissListener {
                    // Clearing the entry on any dismissal, including lifecycle-driven ones, lets a
                    // later call build and show the tooltip again.
                    balloons.remove(MySecondsFuxEvent.SHOW_PRIVACY_SETTINGS_TOOLTIP)
                }
                .setLifecycleOwner(lifecycleOwner)
                .build()

        // The balloon is stored before it is shown, so the guard above already blocks a repeated
        // call during the show animation.
        balloons[MySecondsFuxEvent.SHOW_PRIVACY_SETTINGS_TOOLTIP] = privacySettingsTooltip
        // Tapping the balloon or its overlay counts as acceptance; the builder's dismiss-on-click
        // and dismiss-on-overlay-click settings then close it.
        privacySettingsTooltip.setOnBalloonClickListener { onAccept() }
        privacySettingsTooltip.setOnBalloonOverlayClickListener { onAccept() }

        // The `!!` means the layout must contain this id, otherwise building the tooltip throws.
        privacySettingsTooltip.getContentView().findViewById<View>(R.id.buttonGotIt)!!
            .setOnClickListener {
                onAccept()
                privacySettingsTooltip.dismiss()
            }

        privacySettingsTooltip.getContentView().findViewById<View>(R.id.buttonClose)!!
            .setOnClickListener {
                onAccept()
                privacySettingsTooltip.dismiss()
            }

        privacySettingsTooltip.showAlignBottom(binding.headerView.settingsButton)
        // onShow runs right after the show request, not after the animation ends.
        onShow()
    }

    /**
     * Unlike the privacy tooltip, this one has no overlay and does not close by itself on a tap,
     * so every close path below calls dismiss explicitly.
     */
    fun showTakeASecondTooltip(onClose: () -> Unit) {
        if (balloons.containsKey(MySecondsFuxEvent.SHOW_TAKE_A_SECOND_TOOLTIP)) return

        val takeASecondTooltip =
            Balloon.Builder(activity)
                .setLayout(R.layout.my_seconds_fux_take_a_second_tooltip)
                .setHeight(Int.MIN_VALUE)
                .setMarginLeft(4)
                .setBackgroundColorResource(R.color.transparent)
                .setBalloonAnimation(BalloonAnimation.ELASTIC)
                .setIsVisibleArrow(false)
                .setDismissWhenTouchOutside(false)
                .setDismissWhenClicked(false)
                .setOnBalloonDismissListener {
                    balloons.remove(
                        MySecondsFuxEvent.SHOW_TAKE_A_SECOND_TOOLTIP,
                    )
                }
                .setLifecycleOwner(lifecycleOwner)
                .build()

        balloons[MySecondsFuxEvent.SHOW_TAKE_A_SECOND_TOOLTIP] = takeASecondTooltip
        takeASecondTooltip.setOnBalloonClickListener {
            onClose()
            takeASecondTooltip.dismiss()
        }

        takeASecondTooltip.getContentView().findViewById<View>(R.id.buttonClose)!!
            .setOnClickListener {
                onClose()
                takeASecondTooltip.dismiss()
            }

        // dismissWhenTouchOutside is off, so this listener handles outside touches by reporting a
        // close and dismissing.
        takeASecondTooltip.setOnBalloonOutsideTouchListener { _: View, _: MotionEvent ->
            onClose()
            takeASecondTooltip.dismiss()
        }

        // Anchored above the record button, while the other two tooltips sit below header buttons.
        takeASecondTooltip.showAlignTop(binding.recorderViewLayout.recordButton)
    }

    fun showFirstSecondTakenToast(onShow: () -> Unit) {
        val toast =
            Toast(activity)
                .makeText(
                    layoutInflater,
                    activity.getString(R.string.seconds_fux_second_taken_toast_description),
                )
        // Zero x and y offsets leave the toast exactly at the vertical center.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast.show()
        onShow()
    }

    /**
     * Works like the take-a-second tooltip, but the share button reports onShare and the close
     * button or an outside touch reports onClose.
     */
    fun showShareALinkTooltip(onShare: () -> Unit, onClose: () -> Unit) {
        if (balloons.containsKey(MySecondsFuxEvent.SHOW_SHARE_LINK_TOOLTIP)) return

        val shareALinkTooltip =
            Balloon.Builder(activity)
                .setLayout(R.layout.my_seconds_fux_share_link_tooltip)
                .setWidthRatio(1.0f)
                .setMarginLeft(8)
                .setMarginRight(8)
                .setBackgroundColorResource(R.color.transparent)
                .setBalloonAnimation(BalloonAnimation.ELASTIC)
                .setHeight(Int.MIN_VALUE)
                .setIsVisibleArrow(false)
                .setDismissWhenTouchOutside(false)
                .setDismissWhenClicked(false)
                .setOnBalloonDismissListener {
                    balloons.remove(
                        MySecondsFuxEvent.SHOW_SHARE_LINK_TOOLTIP,
                    )
                }
                .setLifecycleOwner(lifecycleOwner)
                .build()

        balloons[MySecondsFuxEvent.SHOW_SHARE_LINK_TOOLTIP] = shareALinkTooltip

        shareALinkTooltip.getContentView()
            .findViewById<View>(R.id.seconds_share_link_tooltip_share_btn)!!.setOnClickListener {
                onShare()
                shareALinkTooltip.dismiss()
            }

        shareALinkTooltip.getContentView()
            .findViewById<View>(R.id.seconds_share_link_tooltip_close_btn)!!.setOnClickListener {
                onClose()
                shareALinkTooltip.dismiss()
            }

        shareALinkTooltip.setOnBalloonOutsideTouchListener { _: View, _: MotionEvent ->
            onClose()
            shareALinkTooltip.dismiss()
        }

        shareALinkTooltip.showAlignBottom(binding.headerView.shareButton)
    }

    /**
     * textRes is resolved against the activity at call time, so it must be a valid string
     * resource.
     */
    fun showErrorToast(@StringRes textRes: Int) {
        val toast =
            Toast(activity)
                .makeText(
                    layoutInflater,
                    activity.getString(textRes),
                )
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast.show()
    }

    /**
     * The url is placed into the share message string, and onLinkSent runs only when the picker
     * reports success.
     */
    fun showShareSheet(url: String, onLinkSent: () -> Unit) {
        InviteUtils.sendShareLinkViaShareSheet(
            activity,
            activity.getString(R.string.seconds_share_link_sharesheet_msg, url),
            activity.getString(R.string.messenger_invite_utils_share_picker_title),
            object : AppPickerCallback {
                // appName and sendToSupported are ignored; any successful pick counts as a sent
                // link.
                override fun onSuccess(
                    appName: String,
                    sendToSupported: Boolean,
                ) {
                    onLinkSent()
                }

                // A cancelled picker triggers no callback, so the caller gets no signal that
                // nothing was sent.
                override fun onCancel() {
                    // no-op
                }
            },
        )
    }

    fun hideAllTooltips() {
        // The values are copied first because each dismiss listener removes its entry from the
        // map, which must not change while it is being iterated.
        balloons.values.toList().forEach { it.dismiss() }
    }
}
