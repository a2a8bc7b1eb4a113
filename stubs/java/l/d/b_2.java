// Stand-in for a logging class that older files reference under a scrambled name (not decoded): the logger for a
// class, from SLF4J (served).
package l.d;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class b_2 {
    private b_2() {
    }

    public static Logger a(Class<?> clazz) {
        return LoggerFactory.getLogger(clazz);
    }
}
