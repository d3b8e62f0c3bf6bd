/*
 * Balance reconciliation query answer: a bank response whose body lists the reconciliations found.
 */
package kd.ebg.receipt.common.entity.biz.reconciliation.query;

import kd.ebg.egf.common.framework.bank.info.EBBankResponse;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QueryBalanceReconciliationResponse extends EBBankResponse {
    private QueryBalanceReconciliationResponseBody body;
}
