// Stand-in for the shared framework library's exception helper.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    public static String stackTrace(StackTraceElement[] elements) {
        StringBuilder text = new StringBuilder();
        for (StackTraceElement element : elements) {
            text.append(element).append('\n');
        }
        return text.toString();
    }

    public static EBPreCheckException preCheckException(String message) {
        return new EBPreCheckException(message, "preException");
    }
}
