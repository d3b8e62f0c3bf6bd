package kd.ebg.receipt.common.entity.biz.reconciliation.balanceReconciliation;

import lombok.Data;

/**
 * The outcome of the balance reconciliation.
 */
@Data
public class BalanceReconciliationResponseBody {
    private String reconciliationNo;
    private String result;
}
