package kd.ebg.receipt.common.entity.biz.receipt;

import java.util.List;

import lombok.Data;

/**
 * The account and dates (yyyy-MM-dd) asked about, and for a download the numbers of the receipts asked for.
 */
@Data
public class QueryReceiptRequestBody {
    private String accNo;
    private String startDate;
    private String endDate;
    private List<String> receiptNos;
}
