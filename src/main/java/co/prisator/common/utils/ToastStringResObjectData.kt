/*
 * Holds a StringResObject title together with a longDuration flag.
 */
package co.prisator.common.utils

data class ToastStringResObjectData(
  val title: StringResObject,
  val longDuration: Boolean
)
