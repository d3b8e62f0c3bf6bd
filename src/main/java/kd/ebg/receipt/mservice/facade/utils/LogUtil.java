/*
 * Logs service requests and responses as single-line JSON to one fixed named logger, at info or
 * debug level. Each method writes a fixed marker message and then the serialized object at the
 * same level.
 */
package kd.ebg.receipt.mservice.facade.utils;

import kd.ebg.egf.common.entity.service.EBBaseRequest;
import kd.ebg.egf.common.entity.service.EBServiceResponse;
import kd.ebg.egf.common.utils.JsonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtil {
    private static final String INVOKE_LOGGER_NAME = "com.kingdee.bos.invoke";
    /**
     * The logger is named by INVOKE_LOGGER_NAME rather than by this class, so logging
     * configuration routes its output by that name.
     */
    private static Logger logger = LoggerFactory.getLogger(INVOKE_LOGGER_NAME);

    public static void infoRequest(EBBaseRequest request) {
        logger.info("记录请求数据");
        String requestStr = JsonUtil.toJsonLine(request);
        logger.info(requestStr);
    }

    public static void debugRequest(EBBaseRequest request) {
        logger.debug("记录请求数据");
        String requestStr = JsonUtil.toJsonLine(request);
        logger.debug(requestStr);
    }

    public static void infoResponse(EBServiceResponse response) {
        logger.info("记录响应数据");
        String responseStr = JsonUtil.toJsonLine(response);
        logger.info(responseStr);
    }

    public static void debugResponse(EBServiceResponse response) {
        logger.debug("记录响应数据");
        String responseStr = JsonUtil.toJsonLine(response);
        logger.debug(responseStr);
    }

}
