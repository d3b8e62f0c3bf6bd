// Stand-in for the shared framework library's business log types.
package kd.ebg.egf.common.log;

public enum BizLogType {
    RECEIPT_APP_STARTER
}
