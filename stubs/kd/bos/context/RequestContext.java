// Stand-in for the host platform's per-thread request context.
package kd.bos.context;

import lombok.Data;

@Data
public class RequestContext {
    private static final ThreadLocal<RequestContext> CURRENT = ThreadLocal.withInitial(RequestContext::new);

    private String tenantId;
    private String client;
    private String loginIP;

    public static RequestContext get() {
        return CURRENT.get();
    }
}
