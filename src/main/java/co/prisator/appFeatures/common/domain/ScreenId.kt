/*
 * Screens whose opened flag ScreenDataSource stores under their enum name.
 */
package co.prisator.appFeatures.common.domain

enum class ScreenId {
  WHAT_TO_WATCH,
}
