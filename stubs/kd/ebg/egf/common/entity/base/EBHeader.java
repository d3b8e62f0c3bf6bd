// Stand-in for the shared framework library's request and response header.
package kd.ebg.egf.common.entity.base;

import lombok.Data;

@Data
public class EBHeader {
    private String accNo;
    private String customId;
    private String logBizSeqID;
    private String logRequestSeqID;
    private String extData;
    private long requestTime;
    private long responseTime;
    private String bankVersion;
    private String bizType;
    private String subBizType;
    private String operationName;
    private String identificationCode;
    private String clientName;
    private String clientVersion;
    private String currency;
}
