/*
 * Shows a long toast with the given text, using the application context from the application
 * singleton.
 */
package co.prisator.marcopolo.utils

import android.widget.Toast
import co.prisator.marcopolo.MPApplication

fun TODO_TOAST(text: String = "Not Implemented") {
    Toast.makeText(MPApplication.getInstance().applicationContext, text, Toast.LENGTH_LONG).show()
}
