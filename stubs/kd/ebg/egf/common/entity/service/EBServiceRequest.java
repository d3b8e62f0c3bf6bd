// Stand-in for the shared framework library's Web API request envelope.
package kd.ebg.egf.common.entity.service;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class EBServiceRequest extends EBBaseRequest {
    private String version;
    private String customerID;
    private String bizType;
    private long timestamp;
    private String data;
    private String sign;
}
