// Stand-in for the host platform's Web API plug-in interface (no registry serves the host).
package kd.bos.bill;

import java.util.Map;

import kd.bos.entity.api.ApiResult;
import kd.bos.entity.api.WebApiContext;

public interface IBillWebApiPlugin {
    ApiResult doCustomService(WebApiContext ctx);

    ApiResult doCustomService(Map<String, Object> params);
}
