/*
 * Final class with no members, so it adds no behavior.
 */
package kd.ebg.receipt.mservice.boot.utils;

public final class DefaultProfileUtil {

}
