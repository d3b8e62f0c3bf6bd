/*
 * Drives EBGateway.doCustomService end to end with signed envelopes from TestHost: a receipt
 * query, the WebApiContext overload, a plug-in business type, the mapping of failures onto
 * EBResponseCode values, and the security and time window checks. Each test begins with
 * TestHost.start, which starts the module only once and resets the tenant, client and login IP of
 * the RequestContext, so context changes made by one test do not carry over to the next.
 */
package kd.ebg.receipt.mservice;

import static kd.ebg.receipt.TestHost.ACC;
import static kd.ebg.receipt.TestHost.ACC_WITH_RECEIPTS;
import static kd.ebg.receipt.TestHost.data;
import static kd.ebg.receipt.TestHost.envelope;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.entity.api.ApiResult;
import kd.bos.entity.api.WebApiContext;
import kd.ebg.egf.common.entity.service.EBServiceResponse;
import kd.ebg.receipt.TestHost;
import kd.ebg.receipt.common.front.api.biz.EBResponseCode;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EBGatewayTest {
    @BeforeEach
    void start() {
        TestHost.start();
    }

    /**
     * The gateway answers with an ApiResult whose data is the EBServiceResponse; the cast fails if
     * the answer has any other shape.
     */
    private static EBServiceResponse call(Map<String, Object> envelope) {
        return (EBServiceResponse) EBGateway.getInstance().doCustomService(envelope).getData();
    }

    private static EBServiceResponse call(String bizType, String data) {
        return call(envelope(bizType, data));
    }

    /**
     * Failure answers carry JSON data with an exception.message; the raw data serves as the
     * assertion's failure text.
     */
    private static void assertAnswer(EBResponseCode code, String message, EBServiceResponse response) {
        assertEquals(code.getResponseCode(), response.getResponseCode());
        assertTrue(JSON.parseObject(response.getData()).getJSONObject("exception").getString("message").contains(message),
                response.getData());
    }

    @Test
    void receiptQueryAnswersTheAccountsReceiptsOfTheDates() {
        // The stub data for ACC is expected to give exactly R-0003 and R-0004 in this date range,
        // in that order.
        ApiResult result = EBGateway.getInstance().doCustomService(envelope("receipt",
                data("receipt", ACC, "startDate", "2026-12-02", "endDate", "2026-12-31")));

        assertTrue(result.isSuccess());
        EBServiceResponse response = (EBServiceResponse) result.getData();
        assertEquals(EBResponseCode.BIZ_SUCCESS.getResponseCode(), response.getResponseCode());
        JSONArray details = JSON.parseObject(response.getData()).getJSONObject("body").getJSONArray("details");
        assertEquals(Arrays.asList("R-0003", "R-0004"),
                details.stream().map(detail -> ((JSONObject) detail).getString("receiptNo")).collect(Collectors.toList()));
    }

    @Test
    void webApiContextOverloadAnswersAnEmptySuccess() {
        ApiResult result = EBGateway.getInstance().doCustomService(new WebApiContext());

        assertTrue(result.isSuccess());
        // This overload returns success with an empty string as its data, not an
        // EBServiceResponse.
        assertEquals("", result.getData());
    }

    @Test
    void customizedBizTypeReachesThePluginHandler() {
        EBServiceResponse response = call("ping", data("ping", ACC));

        assertEquals(EBResponseCode.BIZ_SUCCESS.getResponseCode(), response.getResponseCode());
        // The ping handler answers with JSON whose bankLoginID for ACC is LOGIN-A1.
        assertEquals("LOGIN-A1", JSON.parseObject(response.getData()).getString("bankLoginID"));
    }

    @Test
    void responseCodeFollowsTheInnerException() {
        // Each call pairs an inner failure with its code: a failed licence check gives BASE_ERROR,
        // an unknown reconciliation or business type gives BIZ_ERROR, and a bank failure gives
        // DUBBO_ERROR.
        assertAnswer(EBResponseCode.BASE_ERROR, "许可", call("receipt", data("receipt", ACC_WITH_RECEIPTS)));
        assertAnswer(EBResponseCode.BIZ_ERROR, "BR-NONE", call("balanceReconciliate",
                data("balanceReconciliate", ACC, "reconciliationNo", "BR-NONE")));
        assertAnswer(EBResponseCode.BIZ_ERROR, "业务类型未知", call("noSuchBizType", data("noSuchBizType", ACC)));

        JSONObject bankError = JSON.parseObject(data("receipt", ACC));
        // The header's operationName bankError makes the stub bank refuse, which comes back as a
        // service call error.
        bankError.getJSONObject("header").put("operationName", "bankError");
        assertAnswer(EBResponseCode.DUBBO_ERROR, "bank refused", call("receipt", bankError.toJSONString()));
    }

    @Test
    void securityChecksRefuseTheRequest() {
        Map<String, Object> badSign = envelope("receipt", data("receipt", ACC));
        // A leading 0 makes the sign differ from the SHA-256 hex of the data.
        badSign.put("sign", "0" + badSign.get("sign"));
        assertAnswer(EBResponseCode.SECURITY_ERROR, "验证签名未通过", call(badSign));

        Map<String, Object> blankBizType = envelope(" ", data("receipt", ACC));
        assertAnswer(EBResponseCode.SECURITY_ERROR, "bizType", call(blankBizType));

        Map<String, Object> otherTenant = envelope("receipt", data("receipt", ACC));
        otherTenant.put("customerID", "TENANT-B");
        // A tenant other than the context's is refused for the api client but accepted for the web
        // client.
        RequestContext.get().setClient("api");
        assertAnswer(EBResponseCode.SECURITY_ERROR, "不匹配", call(otherTenant));
        RequestContext.get().setClient("web");
        assertEquals(EBResponseCode.BIZ_SUCCESS.getResponseCode(), call(otherTenant).getResponseCode());

        // An empty tenant ID in the context is refused as unknown.
        RequestContext.get().setTenantId("");
        assertAnswer(EBResponseCode.SECURITY_ERROR, "不存在", call("receipt", data("receipt", ACC)));
    }

    @Test
    void timestampMustLieInTheTimeLimitWindow() {
        Map<String, Object> stale = envelope("receipt", data("receipt", ACC));
        // timeLimit is 600000 ms, or ten minutes, so a request 20 minutes old fails, while the one
        // 5 minutes old below passes.
        stale.put("timestamp", System.currentTimeMillis() - 20 * 60 * 1000);
        assertAnswer(EBResponseCode.SECURITY_ERROR, "请求时效", call(stale));

        Map<String, Object> ahead = envelope("receipt", data("receipt", ACC));
        // One minute ahead is more than the allowed lead over the current time.
        ahead.put("timestamp", System.currentTimeMillis() + 60 * 1000);
        assertAnswer(EBResponseCode.SECURITY_ERROR, "请求时效", call(ahead));

        Map<String, Object> recent = envelope("receipt", data("receipt", ACC));
        recent.put("timestamp", System.currentTimeMillis() - 5 * 60 * 1000);
        assertEquals(EBResponseCode.BIZ_SUCCESS.getResponseCode(), call(recent).getResponseCode());
    }
}
