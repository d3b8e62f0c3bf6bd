// Stand-in for the shared framework library's bank request.
package kd.ebg.egf.common.framework.bank.info;

import kd.ebg.egf.common.entity.base.EBRequest;

public class BankRequest extends EBRequest {
}
