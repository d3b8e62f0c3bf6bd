/*
 * Immutable holder that pairs a business method key with its EBServiceMethod instance and the
 * request and response classes it handles; the constructor is package-private, so instances are
 * created within this package, by the handler container when it loads configuration.
 */
package kd.ebg.receipt.mservice.boot.handler;

import kd.ebg.egf.common.entity.base.EBRequest;
import kd.ebg.egf.common.entity.base.EBResponse;
import kd.ebg.egf.common.framework.biz.EBServiceMethod;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

public class EBServiceHandler<REQ extends EBRequest, RSP extends EBResponse> {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(EBServiceHandler.class);


    private final Class<REQ> requestClass;
    private final Class<RSP> responseClass;
    private final EBServiceMethod<REQ, RSP> serviceMethod;
    private final String method;
    private static final String BIZ_NAME_KEY = "bizName";
    private static final String BIZ_SEQ_KEY = "bizSeqID";

    EBServiceHandler(String method, EBServiceMethod<REQ, RSP> serviceMethod, Class<REQ> requestClass, Class<RSP> responseClass) {
        this.method = method;
        this.serviceMethod = serviceMethod;
        this.requestClass = requestClass;
        this.responseClass = responseClass;
    }


}
