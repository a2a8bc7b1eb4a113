/*
 * Lists the sources a business page link can name in utm_source.
 */
package co.prisator.marcopolo.datalayer.repository.urls

enum class UtmSource {
    APP_SETTINGS,
    ;
}
