// Stand-in for the shared framework library's string helper.
package kd.ebg.egf.common.utils.string;

import com.google.common.base.Splitter;

import java.util.List;
import java.util.Objects;

public class StrUtil {
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    public static boolean equals(String left, String right) {
        return Objects.equals(left, right);
    }

    public static String trim(String text) {
        return text == null ? null : text.trim();
    }

    public static List<String> split(String text, char separator) {
        return Splitter.on(separator).splitToList(text);
    }
}
