/*
 * Front checks on a service request: checkRequest throws EBSecurityException with a localised
 * message when the version or the bizType is blank, and checkTimeLimited tests the request's
 * timestamp against a window around the current time.
 */
package kd.ebg.receipt.common.front.api.boot.utils;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.entity.service.EBServiceRequest;
import kd.ebg.egf.common.exception.EBSecurityException;
import kd.ebg.egf.common.utils.string.StrUtil;

public class FrontCheckUtil {
    public static void checkRequest(EBServiceRequest request) {
        if (StrUtil.isBlank(request.getVersion())) {
            throw new EBSecurityException(ResManager.loadKDString("version 为空。", "FrontCheckUtil_0", "ebg-receipt-common"));
        }
        if (StrUtil.isBlank(request.getBizType())) {
            throw new EBSecurityException(ResManager.loadKDString("bizType 为空。", "FrontCheckUtil_1", "ebg-receipt-common"));
        }
    }

    /**
     * True when the request's timestamp is at most timeTolerate ms ahead of now and at most
     * timeLimit ms behind it.
     */
    public static boolean checkTimeLimited(EBServiceRequest request, long timeLimit, long timeTolerate) {
        long now = System.currentTimeMillis();
        // Example: with now 1,000,000, timeLimit 600,000 and timeTolerate 30,000, timestamps from
        // 400,000 to 1,030,000 pass, both ends included.
        return request.getTimestamp() <= now + timeTolerate && request.getTimestamp() >= now - timeLimit;
    }
}
