/*
 * Exposes an SLF4J Logger on any object through a log property delegated to LazyLogger.
 */
package co.prisator.common.utils

import org.slf4j.Logger

@Deprecated("This is a source of bugs when called inside coroutine scope")
val Any.log: Logger by LazyLogger()
