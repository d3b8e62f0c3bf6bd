// Stand-in for the shared framework library's base business response.
package kd.ebg.egf.common.entity.base;

import lombok.Data;

@Data
public class EBResponse {
    private EBHeader header;
    private EBException exception;
}
