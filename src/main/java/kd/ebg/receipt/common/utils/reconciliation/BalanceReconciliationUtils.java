package kd.ebg.receipt.common.utils.reconciliation;

import kd.ebg.egf.common.utils.string.StrUtil;

/**
 * The account number of a balance reconciliation request, trimmed, or null when it is blank, so the
 * account check is skipped.
 */
public class BalanceReconciliationUtils {
    public static String getAccNoByBankCodeAndNull(String bankCode, String accNo) {
        return StrUtil.isBlank(accNo) ? null : accNo.trim();
    }

    public static String getAccNoByBalanceReconciliationAndNull(String bankCode, String accNo, String reconciliationNo) {
        return getAccNoByBankCodeAndNull(bankCode, accNo);
    }
}
