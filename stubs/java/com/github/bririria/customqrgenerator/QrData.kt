// Stand-in for the custom QR generator (com.github.bririria.customqrgenerator, no published artifact): the text
// that a QR code holds.
package com.github.bririria.customqrgenerator

interface QrData {
    fun encode(): String

    data class Url(val url: String) : QrData {
        override fun encode(): String = url
    }

    data class Text(val value: String) : QrData {
        override fun encode(): String = value
    }
}
