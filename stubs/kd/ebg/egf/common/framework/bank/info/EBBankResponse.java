// Stand-in for the shared framework library's bank response.
package kd.ebg.egf.common.framework.bank.info;

import kd.ebg.egf.common.entity.base.EBResponse;

public class EBBankResponse extends EBResponse {
}
