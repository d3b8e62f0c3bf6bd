/*
 * Each reconciliation found is a plain map of field name to value, kept under receiptInfos.
 */
package kd.ebg.receipt.common.entity.biz.reconciliation.query;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * The balance reconciliations found.
 */
@Data
public class QueryBalanceReconciliationResponseBody {
    private List<Map<String, Object>> receiptInfos;
}
