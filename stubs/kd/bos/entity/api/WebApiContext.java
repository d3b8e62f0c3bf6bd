// Stand-in for the host platform's Web API call context.
package kd.bos.entity.api;

public class WebApiContext {
}
