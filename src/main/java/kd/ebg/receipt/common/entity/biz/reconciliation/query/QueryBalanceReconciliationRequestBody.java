package kd.ebg.receipt.common.entity.biz.reconciliation.query;

import lombok.Data;

/**
 * The account, bank and dates (yyyy-MM-dd) of the balance reconciliations asked about.
 */
@Data
public class QueryBalanceReconciliationRequestBody {
    private String accNo;
    private String bankCode;
    private String startDate;
    private String endDate;
}
