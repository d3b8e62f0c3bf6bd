// Stand-in for the shared framework library's per-thread business context.
package kd.ebg.egf.common.context;

import kd.ebg.egf.common.model.bank.BankAcnt;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class EBContext {
    private static final ThreadLocal<EBContext> CURRENT = new ThreadLocal<>();

    private long createTime;
    private String customID;
    private String logRequestSeqID;
    private String bizName;
    private String subBizName;
    private String bankVersionID;
    private String logBizSeqID;
    private String bizSeqID;
    private String requestSeqID;
    private String loggerBatchNo;
    private String loggerDetailNo;
    private String loggerBankNo;
    private String bankLoginID;
    private BankAcnt bankAcnt;
    private String type;
    private String exceptionMsg;

    public static void setContext(EBContext context) {
        CURRENT.set(context);
    }

    public static EBContext getContext() {
        return CURRENT.get();
    }

    public static void destroy() {
        CURRENT.remove();
    }
}
