// Stand-in for the shared framework library's sequence generator.
package kd.ebg.egf.common.framework.frame;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong LAST = new AtomicLong();

    /** 18 digits: the current millisecond followed by a counter, never the same twice in a process. */
    public static String gen18Sequence() {
        return String.valueOf(LAST.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() * 100000)));
    }

    public static String genSequence() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
