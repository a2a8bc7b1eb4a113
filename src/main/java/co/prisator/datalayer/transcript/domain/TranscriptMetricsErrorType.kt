/*
 * Lists transcript metric error categories, each with a lowercase string value.
 */
package co.prisator.datalayer.transcript.domain

public enum class TranscriptMetricsErrorType(public val value: String) {
    PERMANENT("permanent"),
    TEMPORARY("temporary"),
    TRANSIENT("transient"),
    TIMEOUT("timeout"),
}
