/*
 * initMDC copies the request and bank identifiers of an EBContext, by default the current one,
 * into slf4j's MDC. clearBussinessMDC removes the business keys and, through clearBankMDC, the
 * bank keys. The MDC is held per thread, so values put here show up only in logs written on the
 * same thread, until they are cleared.
 */
package kd.ebg.receipt.common.framework.log;

import kd.ebg.egf.common.context.EBContext;

import org.slf4j.MDC;

/**
 * Puts the business context's keys into the log MDC and takes them out again.
 */
public class MDCUtil {
    private static final String BUSSINESS_TYPE = "bussiness_type";
    private static final String REQUEST_SEQ_ID_KEY = "requestSeqID";
    private static final String BIZ_SEQ_KEY = "bizSeqID";
    private static final String CUSTOMER_ID = "customerID";
    private static final String BIZ_NAME_KEY = "bizName";
    private static final String BANK_VERSION_ID = "bankVersionID";
    private static final String BANK_LOGIN_ID = "bankLoginID";

    public static void clearBussinessMDC() {
        MDC.remove(BUSSINESS_TYPE);
        MDC.remove(REQUEST_SEQ_ID_KEY);
        MDC.remove(BIZ_SEQ_KEY);
        MDC.remove(CUSTOMER_ID);
        MDC.remove(BIZ_NAME_KEY);
        // The bank keys are cleared here as well, so one call removes every key this class puts.
        clearBankMDC();
    }

    public static void clearBankMDC() {
        MDC.remove(BANK_VERSION_ID);
        MDC.remove(BANK_LOGIN_ID);
    }

    public static void initMDC() {
        initMDC(EBContext.getContext());
    }

    public static void initMDC(EBContext context) {
        // Without a context nothing is put, and any MDC values already on this thread stay.
        if (context == null) {
            return;
        }
        put(REQUEST_SEQ_ID_KEY, context.getRequestSeqID());
        put(BIZ_SEQ_KEY, context.getBizSeqID());
        put(CUSTOMER_ID, context.getCustomID());
        put(BIZ_NAME_KEY, context.getBizName());
        put(BANK_VERSION_ID, context.getBankVersionID());
        put(BANK_LOGIN_ID, context.getBankLoginID());
    }

    private static void put(String key, String value) {
        // Null becomes an empty string, so after initMDC each key is present even when the context
        // lacks a value for it.
        MDC.put(key, value == null ? "" : value);
    }
}
