/*
 * Keys under which KeyValueStore holds the API tokens.
 */
package co.prisator.datalayer.api

object ApiConstants {
  const val API_TOKEN = "HBMX_API_TOKEN"
  const val VIDEO_API_TOKEN = "HBMX_VIDEO_API_TOKEN"
  const val DEV_API_TOKEN = "HBMX_DEV_API_TOKEN"
}
