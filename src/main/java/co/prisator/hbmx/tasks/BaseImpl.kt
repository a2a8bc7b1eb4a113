/*
 * Routes log calls to SLF4J loggers named after the source file's base name, putting file:line and
 * function into MDC for one call only. Non-fatal errors are first reported to Bugsnag and then
 * logged at warn level with the error appended.
 */
package co.prisator.hbmx.tasks

import co.prisator.hbmx.BaseCallbackIntf
import co.prisator.hbmx.LogLevel
import co.prisator.hbmx.Status
import com.bugsnag.android.Bugsnag
import org.slf4j.LoggerFactory
import org.slf4j.MDC

class BaseImpl : BaseCallbackIntf {
    override fun logPrint(level: LogLevel, file: String, line: Int, func: String, statement: String) {
        var category = file
        // This is the package name with its trailing dot, so a file "Foo.cpp" logs to
        // "co.prisator.hbmx.tasks.Foo".
        val classPrefix = BaseImpl::class.java.name.take(BaseImpl::class.java.name.lastIndexOf(".") + 1)

        // Everything from the first dot is dropped, so "a.b.cpp" becomes "a".
        val dotIndex = category.indexOf(".")
        if (dotIndex >= 0) {
            category = category.take(dotIndex)
        }
        val logger = LoggerFactory.getLogger("$classPrefix$category")
        // MDC is per thread; the finally block removes both keys so they don't carry over into
        // later log lines on the same thread.
        MDC.put("hbmx.location", "$file:$line")
        MDC.put("hbmx.function", func)
        try {
            when (level) {
                LogLevel.DBG -> logger.debug(statement)
                LogLevel.INFO -> logger.info(statement)
                LogLevel.WARN -> logger.warn(statement)
                // NON_FATAL is written at warn level.
                LogLevel.ERROR -> logger.error(statement)
                LogLevel.NON_FATAL -> logger.warn(statement)
                LogLevel.TRACE -> logger.trace(statement)
            }
        } finally {
            MDC.remove("hbmx.location")
            MDC.remove("hbmx.function")
        }
    }

    override fun logNonFatal(err: Status?, file: String, line: Int, func: String, statement: String) {
        try {
            // If err is null, !! throws here and the catch absorbs it; the !! further down is
            // outside any try and throws to the caller.
            Bugsnag.notify(NonFatalLogError(err!!.specificError, func, file, line)) { event ->
                event.context = statement
                // The hash joins error, file, function and line without separators, so events
                // group by error and call site.
                event.groupingHash = err.specificError + file + func + line
                true
            }
        } catch (_: Exception) {
            // don't allow logging non-fatal to cause its own error
        }

        // For example, statement "open failed" with error "ENOENT" logs "open failed(ENOENT)".
        val statementWithStatus = "$statement(${err!!.specificError})"
        logPrint(LogLevel.NON_FATAL, file, line, func, statementWithStatus)
    }
}
