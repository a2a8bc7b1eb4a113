package co.prisator.marcopolo.utils

import org.slf4j.Logger

/**
 * A logger named for the receiver's class. Inside a coroutine lambda the receiver is the scope,
 * not the enclosing class.
 */
val Any.log: Logger by LazyLogger()
