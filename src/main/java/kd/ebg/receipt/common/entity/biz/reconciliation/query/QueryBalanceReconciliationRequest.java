/*
 * Balance reconciliation query: a bank request whose body holds the account, the bank code and the
 * date range.
 */
package kd.ebg.receipt.common.entity.biz.reconciliation.query;

import kd.ebg.egf.common.framework.bank.info.BankRequest;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QueryBalanceReconciliationRequest extends BankRequest {
    private QueryBalanceReconciliationRequestBody body;
}
