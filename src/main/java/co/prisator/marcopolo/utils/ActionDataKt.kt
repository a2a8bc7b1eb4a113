/*
 * Turns alert, web-link and toast description objects into visible UI. Alerts resolve their texts
 * and pass them to showActionAlert, with click listeners that forward to optional callbacks. Web
 * links start WebViewActivity, and toasts go through Toast. The Fragment overloads delegate to the
 * activity versions, so they must run while the fragment is attached.
 */
@file:JvmName("ActionDataKt")

package co.prisator.marcopolo.utils

import android.content.DialogInterface
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import co.prisator.common.utils.ToastStringResObjectData
import co.prisator.common.utils.WebLinkData
import co.prisator.common.utils.getString
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.widgets.WebViewActivity

fun FragmentActivity.showAlert(
    data: SimpleAlertData,
    onPrimaryButtonClicked: (() -> Unit)? = null,
    onSecondaryButtonClicked: (() -> Unit)? = null
) {
    // When primaryButtonTitleRes is null, the positive button falls back to R.string.ok. The
    // negative text stays null when there is no secondary title, but a listener is passed either
    // way.
    showActionAlert(
        title = getString(data.titleRes),
        message = getString(data.messageRes),
        positiveButtonMessage = data.primaryButtonTitleRes?.let { getString(it) } ?: getString(R.string.ok),
        positiveButtonAction = DialogInterface.OnClickListener { _, _ ->
            onPrimaryButtonClicked?.invoke()
        },
        negativeButtonMessage = data.secondaryButtonTitleRes?.let { getString(it) },
        negativeButtonAction = DialogInterface.OnClickListener { _, _ ->
            onSecondaryButtonClicked?.invoke()
        }
    )
}

fun FragmentActivity.showAlert(
    data: SimpleAlertDataV2,
    onPrimaryButtonClicked: (() -> Unit)? = null,
    onSecondaryButtonClicked: (() -> Unit)? = null
) {
    // Works like the resource-based overload, except each text is resolved through its own
    // getString with this activity as context.
    showActionAlert(
        title = data.title.getString(context = this),
        message = data.message.getString(context = this),
        positiveButtonMessage = data.primaryButtonTitle?.let { it.getString(context = this) }
            ?: getString(R.string.ok),
        positiveButtonAction = DialogInterface.OnClickListener { _, _ ->
            onPrimaryButtonClicked?.invoke()
        },
        negativeButtonMessage = data.secondaryButtonTitle?.let { it.getString(context = this) },
        negativeButtonAction = DialogInterface.OnClickListener { _, _ ->
            onSecondaryButtonClicked?.invoke()
        }
    )
}

/**
 * The title resource and URL are handed to WebViewActivity through its start intent.
 */
fun FragmentActivity.showWebLink(data: WebLinkData) {
    startActivity(
        WebViewActivity.buildStartIntent(
            context = this,
            titleId = data.titleRes,
            contentUri = data.url
        )
    )
}

/**
 * requireActivity throws if the fragment is detached. The cast throws if the host is not a
 * BaseActionBarActivity. onPositiveButtonClicked is forwarded as the primary-button callback.
 */
fun androidx.fragment.app.Fragment.showAlert(
    data: SimpleAlertData,
    onPositiveButtonClicked: (() -> Unit)? = null,
    onSecondaryButtonClicked: (() -> Unit)? = null
) = (requireActivity() as BaseActionBarActivity).showAlert(
    data = data,
    onPrimaryButtonClicked = onPositiveButtonClicked,
    onSecondaryButtonClicked = onSecondaryButtonClicked
)

fun androidx.fragment.app.Fragment.showAlert(
    data: SimpleAlertDataV2,
    onPositiveButtonClicked: (() -> Unit)? = null,
    onSecondaryButtonClicked: (() -> Unit)? = null
) = (requireActivity() as BaseActionBarActivity).showAlert(
    data = data,
    onPrimaryButtonClicked = onPositiveButtonClicked,
    onSecondaryButtonClicked = onSecondaryButtonClicked
)

fun androidx.fragment.app.Fragment.showWebLink(data: WebLinkData) = requireActivity().showWebLink(data)

/**
 * longDuration true selects LENGTH_LONG, false selects LENGTH_SHORT. requireContext throws if the
 * fragment is detached.
 */
fun androidx.fragment.app.Fragment.showToast(data: ToastData) {
    Toast.makeText(
        requireContext(),
        data.titleRes,
        if (data.longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    ).show()
}

/**
 * The title is resolved to a string with the fragment's context before the toast is built.
 */
fun androidx.fragment.app.Fragment.showToast(data: ToastStringResObjectData) {
    Toast.makeText(
        requireContext(),
        data.title.getString(context = requireContext()),
        if (data.longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    ).show()
}
