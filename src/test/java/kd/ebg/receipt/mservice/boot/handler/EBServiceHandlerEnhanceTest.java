/*
 * Sends receipt and detail requests through the enhance handler's checks, which read their
 * settings from system properties. The checks cover the login IP against a white or black list,
 * the identification code for one client name, the accounts allowed to query details, the account
 * itself and the licence. A refusal comes back as the response's exception rather than as a thrown
 * error, and refusal() turns it into its message or null.
 */
package kd.ebg.receipt.mservice.boot.handler;

import static kd.ebg.receipt.TestHost.ACC;
import static kd.ebg.receipt.TestHost.ACC_WITH_RECEIPTS;
import static kd.ebg.receipt.TestHost.TENANT;
import static kd.ebg.receipt.TestHost.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;

import kd.bos.context.RequestContext;
import kd.ebg.egf.common.entity.base.EBResponse;
import kd.ebg.receipt.TestHost;
import kd.ebg.receipt.common.entity.biz.detail.DetailRequest;
import kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptRequest;
import kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptResponse;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The checks that every handled request passes before and after the bank answers.
 */
class EBServiceHandlerEnhanceTest {
    /**
     * System properties are shared by the whole JVM, so clearSettings removes each of these after
     * every test, keeping one test's setting out of the next.
     */
    private static final String[] SETTINGS = {"configIpList", "matchingMode", "datacenterCheckOpen", "datacenterList", "queryDetailList"};

    @BeforeEach
    void start() {
        TestHost.start();
    }

    @AfterEach
    void clearSettings() {
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
    }

    /** The refusal message of a receipt query, or null when it is answered. */
    private static String receipt(String accNo) {
        return refusal(EBServiceHandlerContainer.getHandlerEnhance("receipt").handle(JSON.parseObject(data("receipt", accNo), QueryReceiptRequest.class)));
    }

    private static String refusal(EBResponse response) {
        return response.getException() == null ? null : response.getException().getMessage();
    }

    private static String ipRefusal(String configIpList, boolean whiteList) {
        System.setProperty("configIpList", configIpList);
        // matchingMode true selects the white list and false the black list.
        System.setProperty("matchingMode", String.valueOf(whiteList));
        return receipt(ACC);
    }

    @Test
    void loginIpIsCheckedAgainstTheWhiteOrBlackList() {
        // RequestContext is per thread, so this login IP holds for the handling done on this
        // thread.
        RequestContext.get().setLoginIP("10.1.2.50");

        assertNull(ipRefusal("", true));
        assertNull(ipRefusal("10.1.2.*", true));
        // Entries are comma separated with optional spaces, and an octet may be a range such as
        // 40-60, which holds 50.
        assertNull(ipRefusal("10.9.9.9, 10.1.2.40-60", true));
        assertNull(ipRefusal("10.1.2.50", true));
        assertEquals("10.1.2.50 不在白名单中。", ipRefusal("10.1.3.*,10.1.2.51-99,10.1.2.5", true));
        assertEquals("10.1.2.50 在黑名单中。", ipRefusal("10.1.2.7-100", false));
        assertEquals("10.1.2.50 在黑名单中。", ipRefusal("10.1.2.50", false));
        // Every octet must match: 1-3 holds the third octet 2, but 60-99 misses 50, so the address
        // is not blacklisted.
        assertNull(ipRefusal("10.1.1-3.60-99", false));
        assertNull(ipRefusal("*.2.50", true));
        // Any one matching entry admits the address, even after an entry that misses.
        assertNull(ipRefusal("10.1.2.51-99, 10.1.2.50", true));

        RequestContext.get().setLoginIP("10.1.25.3");
        assertEquals("10.1.25.3 不在白名单中。", ipRefusal("10.1.2.*", true));
    }

    @Test
    void identificationCodeIsCheckedForTheErpClientOnly() {
        System.setProperty("datacenterCheckOpen", "true");
        // The space after the comma does not stop DC-2 from matching.
        System.setProperty("datacenterList", "DC-1, DC-2");
        QueryReceiptRequest request = JSON.parseObject(data("receipt", ACC), QueryReceiptRequest.class);
        request.getHeader().setClientName("NEXT_CLOUD_ERP");
        request.getHeader().setIdentificationCode("DC-2");
        EBServiceHandlerEnhance handler = EBServiceHandlerContainer.getHandlerEnhance("receipt");
        assertNull(refusal(handler.handle(request)));

        request.getHeader().setIdentificationCode("DC-3");
        assertEquals("客户认证标识码认证失败，请确保数据中心配置正确，下一代需要配置账套ID。", refusal(handler.handle(request)));

        // For any other client name the code is not checked, so DC-3 passes.
        request.getHeader().setClientName("other-client");
        assertNull(refusal(handler.handle(request)));
    }

    @Test
    void detailIsAnsweredForListedAccountsOnly() {
        EBServiceHandlerEnhance handler = EBServiceHandlerContainer.getHandlerEnhance("detail");
        DetailRequest request = JSON.parseObject(data("detail", ACC), DetailRequest.class);
        System.setProperty("queryDetailList", ACC_WITH_RECEIPTS);
        // Only accounts listed in queryDetailList may query details, and the refusal names the
        // account.
        assertEquals("当前账号：" + ACC + "，不允许查询交易明细。", refusal(handler.handle(request)));

        System.setProperty("queryDetailList", ACC_WITH_RECEIPTS + "," + ACC);
        assertNull(refusal(handler.handle(request)));
    }

    @Test
    void accountMustBeEnabledAndTheTenants() {
        assertEquals("账号[6299999999999999]不存在。", receipt("6299999999999999"));
        assertEquals("账号[6200000000000003]不存在。", receipt("6200000000000003"));
        assertEquals("使用了银企云中未维护的账号:6200000000000009。", receipt("6200000000000009"));
    }

    @Test
    void licenceRefusesAnAccountWithReceiptsOnlyForANonEmptyAnswer() {
        assertEquals(String.format("租户[%s]的银行登录[LOGIN-A1]没有可用的许可，不能使用业务[receipt]。", TENANT), receipt(ACC_WITH_RECEIPTS));

        QueryReceiptRequest empty = JSON.parseObject(data("receipt", ACC_WITH_RECEIPTS, "startDate", "2027-01-01"), QueryReceiptRequest.class);
        // The same account with a start date past its receipts gets an empty answer, and the
        // licence refusal is not given.
        QueryReceiptResponse response = (QueryReceiptResponse) EBServiceHandlerContainer.getHandlerEnhance("receipt").handle(empty);
        assertNull(response.getException());
        assertEquals(0, response.getBody().getDetails().size());
    }
}
