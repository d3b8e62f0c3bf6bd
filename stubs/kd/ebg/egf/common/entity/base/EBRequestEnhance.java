// Stand-in for the shared framework library's envelope read from a Web API request's data.
package kd.ebg.egf.common.entity.base;

import lombok.Data;

@Data
public class EBRequestEnhance {
    private EBHeader header;
    private Body body;
    private String customId;
    private String logBizSeqId;
    private String logRequestSeqId;

    @Data
    public static class Body {
        private String batchSeqId;
    }
}
