/*
 * Lists the projects an AnalyticEvent can be tagged with.
 */
package co.prisator.analyticschema

enum class AnalyticProject {
    ACTIVATION,
    TRANSMISSIONS
}
