// Stand-in for the shared framework library's MDC helper.
package kd.ebg.egf.common.log;

import org.slf4j.MDC;

public class MDCUtil {
    public static void initBizLogMDC(BizLogType type) {
        MDC.put("bussiness_type", type.name());
    }
}
