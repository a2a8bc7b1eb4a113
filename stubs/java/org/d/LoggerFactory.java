// Stand-in for a logging class that older files reference under a scrambled package (not decoded): the logger
// factory as its callers use it, handed on to SLF4J (served).
package org.d;

public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(org.slf4j.LoggerFactory.getLogger(clazz));
    }

    public static Logger a(Class<?> clazz) {
        return getLogger(clazz);
    }
}
