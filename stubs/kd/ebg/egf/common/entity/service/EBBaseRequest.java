// Stand-in for the shared framework library's base of service requests.
package kd.ebg.egf.common.entity.service;

public class EBBaseRequest {
}
