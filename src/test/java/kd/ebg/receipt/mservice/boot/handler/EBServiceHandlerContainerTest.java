/*
 * Checks the handler registry that the start fills from the external config, the inner config and
 * the bank plug-ins' register(), where an earlier source keeps its key. The nested handlers answer
 * with one receipt row whose source is the runtime class's simple name, so source() can tell which
 * class served a key. Further tests load a config from a file path, look up unknown keys and
 * request headers, and handle request text for a tenant.
 */
package kd.ebg.receipt.mservice.boot.handler;

import static kd.ebg.receipt.TestHost.ACC;
import static kd.ebg.receipt.TestHost.TENANT;
import static kd.ebg.receipt.TestHost.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.entity.base.EBException;
import kd.ebg.egf.common.entity.base.EBHeader;
import kd.ebg.egf.common.entity.base.EBRequest;
import kd.ebg.egf.common.entity.base.EBResponse;
import kd.ebg.egf.common.exception.EBPreCheckException;
import kd.ebg.egf.common.framework.biz.EBServiceMethod;
import kd.ebg.receipt.TestHost;
import kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptResponse;
import kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptResponseBody;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The handler registry as the start fills it: the external file (test resource handler-external.json)
 * over the inner handlerReceipt.json (its test version) over the bank plug-ins' register().
 */
public class EBServiceHandlerContainerTest {
    /** Answers with its own class name, so a test sees which config loaded it. */
    public static class Inner implements EBServiceMethod<EBRequest, EBResponse> {
        @Override
        public EBResponse executeClientRequest(EBRequest request, EBContext context) {
            QueryReceiptResponseBody body = new QueryReceiptResponseBody();
            // getClass() gives the runtime class, so External and BankError report their own names
            // without overriding this.
            body.setDetails(Collections.singletonList(Collections.singletonMap("source", getClass().getSimpleName())));
            QueryReceiptResponse response = new QueryReceiptResponse();
            response.setBody(body);
            return response;
        }

        @Override
        public boolean needCheckAccNo() {
            // Returning false marks that these handlers need no account number check; source()
            // sends them requests built without an account.
            return false;
        }
    }

    /**
     * Only the class name differs from Inner, and that name is all the source row reports.
     */
    public static class External extends Inner {
    }

    /** Answers with an exception of the bank's own kind. */
    public static class BankError extends Inner {
        @Override
        public EBResponse executeClientRequest(EBRequest request, EBContext context) {
            EBException exception = new EBException();
            exception.setMessage("bank refused");
            exception.setInnerException("bankException");
            // The exception is set after super builds the body, so the response carries both the
            // receipt row and the bank's exception.
            EBResponse response = super.executeClientRequest(request, context);
            response.setException(exception);
            return response;
        }
    }

    @BeforeEach
    void start() {
        TestHost.start();
    }

    private static Object source(String key) {
        // The text overload of handle parses the request for the tenant; the cast assumes the
        // key's handler answers with a QueryReceiptResponse, as every class here does.
        QueryReceiptResponse response = (QueryReceiptResponse) EBServiceHandlerContainer.getHandlerEnhance(key).handle(data(key, null), TENANT);
        return response.getBody().getDetails().get(0).get("source");
    }

    @Test
    void earliestSourceWinsForAKey() {
        assertEquals("External", source("reconciliationPage"));
        assertEquals("Inner", source("balanceReconciliationQueryPage"));
        // receiptPage keeps the stub plug-in's method class, so neither config file names that
        // key.
        assertEquals("kd.ebg.receipt.bank.stub.StubBankServiceMethod",
                EBServiceHandlerContainer.getHandlerInfo().get("receiptPage").getString("methodClass"));
    }

    @Test
    void externalConfigIsReadFromAFileOutsideTheClassPath(@TempDir File folder) throws Exception {
        File config = new File(folder, "handlers.json");
        // Writes a one-key config in the same shape as the class-path files: the method, request
        // and response class names.
        Files.write(config.toPath(), ("{\"fileKey\": {\"methodClass\": \"" + External.class.getName()
                + "\", \"requestClass\": \"kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptRequest\","
                + " \"responseClass\": \"kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptResponse\"}}").getBytes(StandardCharsets.UTF_8));

        // init takes an absolute path and a charset, so the config is read from the file system.
        EBServiceHandlerContainer.init(config.getAbsolutePath(), StandardCharsets.UTF_8);

        assertEquals("External", source("fileKey"));
    }

    @Test
    void registryHoldsThePluginKeysAndRefusesOthers() {
        for (String key : Arrays.asList("receipt", "receiptPage", "receiptDownload", "reconciliation", "balanceReconciliationQuery",
                "balanceReconciliate", "detail", "ping")) {
            assertNotNull(EBServiceHandlerContainer.getHandler(key), key);
        }
        // getHandler answers null for an unknown key, while getHandlerEnhance throws an
        // EBPreCheckException whose message names the key.
        assertNull(EBServiceHandlerContainer.getHandler("noSuchMethod"));
        EBPreCheckException unknown = assertThrows(EBPreCheckException.class, () -> EBServiceHandlerContainer.getHandlerEnhance("noSuchMethod"));
        assertTrue(unknown.getMessage().contains("noSuchMethod"));

        EBRequest request = new EBRequest();
        // A request with no header is refused, and so is one with an empty header.
        assertThrows(EBPreCheckException.class, () -> EBServiceHandlerContainer.getHandlerEnhance(request));
        request.setHeader(new EBHeader());
        assertThrows(EBPreCheckException.class, () -> EBServiceHandlerContainer.getHandlerEnhance(request));
        request.getHeader().setBizType("detail");
        request.getHeader().setOperationName("receipt");
        // With bizType "detail" and operationName "receipt", the lookup returns the very handler
        // stored for "receipt". So operationName picks the key, and the same enhance object is
        // reused.
        assertSame(EBServiceHandlerContainer.getHandlerEnhance("receipt"), EBServiceHandlerContainer.getHandlerEnhance(request));
    }

    @Test
    void handleOfTextParsesTheRequestForTheTenant() {
        QueryReceiptResponse response = (QueryReceiptResponse) EBServiceHandlerContainer.getHandlerEnhance("receipt")
                .handle(data("receipt", ACC, "startDate", "2026-12-20"), TENANT);

        assertNull(response.getException());
        assertEquals("R-0004", response.getBody().getDetails().get(0).get("receiptNo"));
        // The handler stamps an 18-character logBizSeqID into the response header.
        assertEquals(18, response.getHeader().getLogBizSeqID().length());
    }
}
