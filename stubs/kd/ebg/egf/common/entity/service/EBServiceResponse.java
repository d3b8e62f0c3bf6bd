// Stand-in for the shared framework library's Web API response envelope.
package kd.ebg.egf.common.entity.service;

import lombok.Data;

@Data
public class EBServiceResponse {
    private String version;
    private String responseCode;
    private String responseMsg;
    private String data;
    private String sign;
}
