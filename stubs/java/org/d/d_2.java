// Stand-in for a logging class that older files reference under a scrambled name (not decoded): the logger
// factory as its callers use it, handed on to SLF4J (served).
package org.d;

import org.slf4j.ILoggerFactory;
import org.slf4j.LoggerFactory;

public final class d_2 {
    private d_2() {
    }

    /** The logger named after the class. */
    public static c_2 a(Class<?> clazz) {
        return new c_2(LoggerFactory.getLogger(clazz));
    }

    /** The logging backend's factory. */
    public static ILoggerFactory a() {
        return LoggerFactory.getILoggerFactory();
    }
}
