/*
 * Receipt or reconciliation answer: a bank response whose body lists what was found as maps.
 */
package kd.ebg.receipt.common.entity.biz.receipt;

import kd.ebg.egf.common.framework.bank.info.EBBankResponse;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QueryReceiptResponse extends EBBankResponse {
    private QueryReceiptResponseBody body;
}
