// Stand-in for the shared framework library's business service method, implemented by bank plug-ins.
package kd.ebg.egf.common.framework.biz;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.entity.base.EBRequest;
import kd.ebg.egf.common.entity.base.EBResponse;

public interface EBServiceMethod<REQ extends EBRequest, RSP extends EBResponse> {
    RSP executeClientRequest(REQ request, EBContext context);

    boolean needCheckAccNo();
}
