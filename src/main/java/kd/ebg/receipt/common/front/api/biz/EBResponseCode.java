/*
 * Response codes and their messages for the gateway's answers: success, business failure, failed
 * pre-check, failed service call and failed security check. EBGatewayTest shows which failures
 * give which code.
 */
package kd.ebg.receipt.common.front.api.biz;

public enum EBResponseCode {
    BIZ_SUCCESS("0000", "业务处理成功"),
    BIZ_ERROR("1001", "业务处理异常"),
    BASE_ERROR("1002", "前置检查未通过"),
    DUBBO_ERROR("1003", "服务调用异常"),
    SECURITY_ERROR("1004", "安全检查未通过");

    private final String responseCode;
    private final String responseMessage;

    EBResponseCode(String responseCode, String responseMessage) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
