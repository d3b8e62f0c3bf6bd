/*
 * Answer to settling a balance reconciliation: a bank response whose body gives the reconciliation
 * number and its result.
 */
package kd.ebg.receipt.common.entity.biz.reconciliation.balanceReconciliation;

import kd.ebg.egf.common.framework.bank.info.EBBankResponse;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BalanceReconciliationResponse extends EBBankResponse {
    private BalanceReconciliationResponseBody body;
}
