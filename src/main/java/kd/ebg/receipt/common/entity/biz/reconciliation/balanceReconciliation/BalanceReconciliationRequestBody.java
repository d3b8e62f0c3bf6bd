package kd.ebg.receipt.common.entity.biz.reconciliation.balanceReconciliation;

import lombok.Data;

/**
 * The balance reconciliation to settle, by its number.
 */
@Data
public class BalanceReconciliationRequestBody {
    private String accNo;
    private String bankCode;
    private String reconciliationNo;
}
