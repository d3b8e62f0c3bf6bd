// Stand-in for the shared framework library's base business request.
package kd.ebg.egf.common.entity.base;

import lombok.Data;

@Data
public class EBRequest {
    private EBHeader header;
}
