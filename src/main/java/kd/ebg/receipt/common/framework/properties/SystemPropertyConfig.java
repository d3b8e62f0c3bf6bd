package kd.ebg.receipt.common.framework.properties;

import com.google.common.base.Splitter;

import java.util.List;

/**
 * Access checks set by system properties; a list is comma-separated, and empty when not set.
 */
public class SystemPropertyConfig {
    public static boolean isDatacenterCheckOpen() {
        return Boolean.getBoolean("datacenterCheckOpen");
    }

    public static List<String> getDatacenterList() {
        return list("datacenterList");
    }

    public static List<String> getQueryDetailList() {
        return list("queryDetailList");
    }

    /**
     * True: configIpList is a white list; false: a black list.
     */
    public static boolean isMatchingMode() {
        return Boolean.getBoolean("matchingMode");
    }

    public static List<String> getConfigIpList() {
        return list("configIpList");
    }

    private static List<String> list(String name) {
        return Splitter.on(',').trimResults().omitEmptyStrings().splitToList(System.getProperty(name, ""));
    }
}
