// Stand-in for the shared framework library's licence service. No licence server can be had here,
// so it always refuses.
package kd.ebg.egf.common.license;

public class EbgLicenseUtil {
    public static String checkLicenseValid(String customId, String bizType, String bankLoginId) {
        return String.format("租户[%s]的银行登录[%s]没有可用的许可，不能使用业务[%s]。", customId, bankLoginId, bizType);
    }
}
