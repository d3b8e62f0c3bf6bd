/*
 * Calls each operation of the receipt micro-service with a request that TestHost.data builds for a
 * business key and account, then checks one field of the answer against the stub bank's rows. Most
 * tests go through TestHost.invoke, naming the request type to parse into, and cast the answer to
 * the matching response type. receiptServiceTakesTheWebApiEnvelopeAsText instead serializes a Web
 * API envelope and dispatches it as text, as the host would. TestHost.start() runs before every
 * test.
 */
package kd.ebg.receipt.mservice;

import static kd.ebg.receipt.TestHost.ACC;
import static kd.ebg.receipt.TestHost.data;
import static kd.ebg.receipt.TestHost.invoke;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.servicehelper.DispatchServiceHelper;
import kd.ebg.egf.common.entity.base.EBRequest;
import kd.ebg.egf.common.entity.base.EBResponse;
import kd.ebg.receipt.TestHost;
import kd.ebg.receipt.common.entity.biz.detail.DetailRequest;
import kd.ebg.receipt.common.entity.biz.detail.DetailResponse;
import kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptRequest;
import kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptResponse;
import kd.ebg.receipt.common.entity.biz.reconciliation.balanceReconciliation.BalanceReconciliationRequest;
import kd.ebg.receipt.common.entity.biz.reconciliation.balanceReconciliation.BalanceReconciliationResponse;
import kd.ebg.receipt.common.entity.biz.reconciliation.query.QueryBalanceReconciliationRequest;
import kd.ebg.receipt.common.entity.biz.reconciliation.query.QueryBalanceReconciliationResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each method of the receipt micro-service, called through the host's dispatch.
 */
class EBSyncServiceImplTest {
    @BeforeEach
    void start() {
        TestHost.start();
    }

    /**
     * Collects the value under one key from each row, in row order, so a row without that key adds
     * null rather than being skipped.
     */
    private static List<Object> column(List<Map<String, Object>> rows, String name) {
        return rows.stream().map(row -> row.get(name)).collect(Collectors.toList());
    }

    @Test
    void receiptServiceTakesTheWebApiEnvelopeAsText() {
        String envelope = JSON.toJSONString(TestHost.envelope("receipt", data("receipt", ACC)));

        // The stub dispatch resolves kd.ebg.receipt.mservice.ServiceFactory, takes its "receipt"
        // service and calls the one-argument receiptService method; the answer is JSON text, not
        // an object.
        JSONObject result = JSON.parseObject((String) DispatchServiceHelper.invokeBizService("ebg", "receipt", "receipt", "receiptService", envelope));

        assertEquals(true, result.getBoolean("success"));
        // The answer's data object holds a field "data" that is itself JSON text, so it is parsed
        // a second time before body.details is reached; three receipts are expected.
        assertEquals(3, JSON.parseObject(result.getJSONObject("data").getString("data")).getJSONObject("body").getJSONArray("details").size());
    }

    @Test
    void receipt() {
        QueryReceiptResponse response = (QueryReceiptResponse) invoke("receipt", QueryReceiptRequest.class,
                data("receipt", ACC, "startDate", "2026-12-01", "endDate", "2026-12-10"));

        // List equality also compares order, so exactly these two receipts inside the date window
        // must come back, in this order.
        assertEquals(Arrays.asList("R-0002", "R-0003"), column(response.getBody().getDetails(), "receiptNo"));
    }

    @Test
    void receiptDownload() {
        QueryReceiptResponse response = (QueryReceiptResponse) invoke("receiptDownload", QueryReceiptRequest.class,
                data("receiptDownload", ACC, "receiptNos", Collections.singletonList("R-0004")));

        // The downloaded file comes back as text in the row's fileContent, here naming the receipt
        // and its amount.
        assertEquals(Arrays.asList("receipt R-0004, 45.00"), column(response.getBody().getDetails(), "fileContent"));
    }

    @Test
    void reconciliation() {
        QueryReceiptResponse response = (QueryReceiptResponse) invoke("reconciliation", QueryReceiptRequest.class, data("reconciliation", ACC));

        assertEquals(Arrays.asList("S-2026-11"), column(response.getBody().getDetails(), "statementNo"));
    }

    @Test
    void balanceReconciliationQuery() {
        QueryBalanceReconciliationResponse response = (QueryBalanceReconciliationResponse) invoke("balanceReconciliationQuery",
                QueryBalanceReconciliationRequest.class, data("balanceReconciliationQuery", ACC, "startDate", "2026-11-01"));

        assertEquals(Arrays.asList("BR-2026-11"), column(response.getBody().getReceiptInfos(), "reconciliationNo"));
    }

    @Test
    void balanceReconciliate() {
        BalanceReconciliationResponse response = (BalanceReconciliationResponse) invoke("balanceReconciliate",
                BalanceReconciliationRequest.class, data("balanceReconciliate", ACC, "reconciliationNo", "BR-2026-10"));

        assertEquals("unbalanced", response.getBody().getResult());
    }

    @Test
    void detail() {
        DetailResponse response = (DetailResponse) invoke("detail", DetailRequest.class, data("detail", ACC, "endDate", "2026-12-02"));

        assertEquals(Arrays.asList("office supplies"), column(response.getBody().getDetails(), "summary"));
    }

    @Test
    void customize() {
        JSONObject data = JSON.parseObject(data("ping", null));
        // extData is a JSON string inside the header, not a nested object, so the bank version and
        // login travel as text.
        data.getJSONObject("header").put("extData", "{\"bankVersionID\":\"STUB_BANK\",\"bankLoginID\":\"LOGIN-A1\"}");

        EBResponse response = (EBResponse) invoke("customize", EBRequest.class, data.toJSONString());

        assertNull(response.getException());
        // The stub EBResponse has no bankLoginID property, so the answer must be of a subtype that
        // carries it; serializing it again exposes the value at the top level.
        assertEquals("LOGIN-A1", JSON.parseObject(JSON.toJSONString(response)).getString("bankLoginID"));
    }
}
