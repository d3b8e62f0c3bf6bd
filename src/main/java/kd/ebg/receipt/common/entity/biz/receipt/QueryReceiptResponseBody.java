package kd.ebg.receipt.common.entity.biz.receipt;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * The receipts or reconciliations found.
 */
@Data
public class QueryReceiptResponseBody {
    private List<Map<String, Object>> details;
}
