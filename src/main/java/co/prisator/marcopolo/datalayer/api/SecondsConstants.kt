/*
 * Holds the versioned API base URLs, one for a development server and one for the default server.
 */
package co.prisator.marcopolo.datalayer.api

object SecondsConstants {
    const val DEV_BASE_URL = "https://dev.service.example/api/v4/"
    const val BASE_URL = "https://service.example/api/v4/"
}
