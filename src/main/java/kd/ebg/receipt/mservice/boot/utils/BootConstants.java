/*
 * Shared string constants for a method name and two error codes.
 */
package kd.ebg.receipt.mservice.boot.utils;

public interface BootConstants {
    String methodDetail = "detail";
    String errorCodePre = "preException";
    String errorCodeBiz = "serviceException";
}
