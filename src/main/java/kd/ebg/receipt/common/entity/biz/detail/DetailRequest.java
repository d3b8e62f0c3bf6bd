/*
 * Transaction detail request: the framework's bank request, with the account and dates in its
 * body.
 */
package kd.ebg.receipt.common.entity.biz.detail;

import kd.ebg.egf.common.framework.bank.info.BankRequest;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DetailRequest extends BankRequest {
    private DetailRequestBody body;
}
