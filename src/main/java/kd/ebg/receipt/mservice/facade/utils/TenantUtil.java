/*
 * Final class with no members, so it adds no behavior.
 */
package kd.ebg.receipt.mservice.facade.utils;

public final class TenantUtil {

}
