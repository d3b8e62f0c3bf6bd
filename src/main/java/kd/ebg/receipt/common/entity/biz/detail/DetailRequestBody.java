package kd.ebg.receipt.common.entity.biz.detail;

import lombok.Data;

/**
 * The account and dates (yyyy-MM-dd) of the transaction details asked about.
 */
@Data
public class DetailRequestBody {
    private String accNo;
    private String startDate;
    private String endDate;
}
