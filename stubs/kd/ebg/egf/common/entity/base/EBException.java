// Stand-in for the shared framework library's exception carried in a business response.
package kd.ebg.egf.common.entity.base;

import lombok.Data;

@Data
public class EBException {
    private String message;
    private String params;
    private String errorCode;
    private String innerException;
}
