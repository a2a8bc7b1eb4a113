/*
 * Both helpers fill a CustomToastBinding layout, set it as the receiver toast's custom view with
 * the given duration, and return that same toast so the caller can show it.
 */
package co.prisator.marcopolo.utils

import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import co.prisator.marcopolo.databinding.CustomToastBinding

fun Toast.makeText(layoutInflater: LayoutInflater, message: CharSequence, duration: Int = Toast.LENGTH_SHORT): Toast {
    val binding = CustomToastBinding.inflate(layoutInflater)
    // In the single-line form the message goes into the title view, and the message view is
    // hidden.
    binding.message.visibility = View.GONE
    binding.title.text = message
    this.duration = duration
    this.view = binding.root

    return this
}

fun Toast.makeTextMultiLine(layoutInflater: LayoutInflater, title: CharSequence, message: CharSequence, duration: Int = Toast.LENGTH_LONG): Toast {
    val binding = CustomToastBinding.inflate(layoutInflater)
    binding.title.text = title
    binding.message.text = message
    this.duration = duration
    this.view = binding.root

    return this
}
