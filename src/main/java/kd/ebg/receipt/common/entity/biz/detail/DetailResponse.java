/*
 * Transaction detail answer: the framework's bank response, with the found details in its body.
 */
package kd.ebg.receipt.common.entity.biz.detail;

import kd.ebg.egf.common.framework.bank.info.EBBankResponse;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DetailResponse extends EBBankResponse {
    private DetailResponseBody body;
}
