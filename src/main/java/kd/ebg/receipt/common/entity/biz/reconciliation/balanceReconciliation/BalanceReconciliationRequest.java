/*
 * Request to settle one balance reconciliation: a bank request whose body names the account, the
 * bank and the reconciliation number.
 */
package kd.ebg.receipt.common.entity.biz.reconciliation.balanceReconciliation;

import kd.ebg.egf.common.framework.bank.info.BankRequest;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BalanceReconciliationRequest extends BankRequest {
    private BalanceReconciliationRequestBody body;
}
