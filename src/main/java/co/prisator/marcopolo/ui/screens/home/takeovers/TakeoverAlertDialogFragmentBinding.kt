/*
 * Wraps two generated view bindings, a generic takeover layout and an auto-renew subscription
 * layout, behind one sealed type. Callers reach the root view and the action and cancel buttons
 * the same way for both, while views found in only one layout stay on its subclass.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import co.prisator.marcopolo.databinding.SubscriptionAutoRenewTakeoverAlertDialogBinding
import co.prisator.marcopolo.databinding.TakeoverAlertDialogBinding
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton

/**
 * An extract of all binding related functionality for the takeover alert dialog layouts.
 */
internal sealed class TakeoverAlertDialogFragmentBinding {
    /**
     * Each subclass inflates its layout in its constructor, so the root and both buttons are ready
     * as soon as the instance exists.
     */
    abstract val root: View
    abstract val actionButton: MarcoPoloPlusButton
    abstract val cancelButton: Button

    /**
     * Adds the branding, title and more-info text views, which only this layout has; callers must
     * check for this subclass to reach them.
     */
    class Generic(inflater: LayoutInflater) : TakeoverAlertDialogFragmentBinding() {
        val binding = TakeoverAlertDialogBinding.inflate(inflater)
        override val root: View = binding.root
        override val actionButton: MarcoPoloPlusButton = binding.takeoverAlertDialogActionButton
        override val cancelButton: Button = binding.takeoverAlertDialogCancelButton
        val brandingTextView: TextView = binding.takeoverAlertDialogBranding
        val titleTextView: TextView = binding.takeoverAlertDialogTitle
        val moreInfoTextView: TextView = binding.takeoverAlertDialogMoreInfo
    }

    /**
     * Maps the keep-subscription button to actionButton and adds the family perk image and text,
     * which the generic layout lacks.
     */
    class AutoRenew(inflater: LayoutInflater) : TakeoverAlertDialogFragmentBinding() {
        val binding = SubscriptionAutoRenewTakeoverAlertDialogBinding.inflate(inflater)
        override val root: View = binding.root
        override val actionButton: MarcoPoloPlusButton = binding.keepSubscriptionButton
        override val cancelButton: Button = binding.cancelButton
        val familyPerkImage: ImageView = binding.familyPerkImage
        val familyPerkTextView: TextView = binding.familyPerkTextView
    }
}
