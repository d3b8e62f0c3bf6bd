/*
 * Receipt query or download request: a bank request whose body holds the account, the dates and
 * the receipt numbers.
 */
package kd.ebg.receipt.common.entity.biz.receipt;

import kd.ebg.egf.common.framework.bank.info.BankRequest;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QueryReceiptRequest extends BankRequest {
    private QueryReceiptRequestBody body;
}
