/*
 * A property delegate that gives a logger named after the class owning the delegated property.
 */
package co.prisator.common.utils

import kotlin.reflect.KProperty
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class LazyLogger {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Logger =
        LoggerFactory.getLogger(thisRef?.javaClass)
}
