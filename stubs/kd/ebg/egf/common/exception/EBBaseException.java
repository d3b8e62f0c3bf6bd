// Stand-in for the shared framework library's base business exception.
package kd.ebg.egf.common.exception;

public class EBBaseException extends RuntimeException {
    public EBBaseException(String message) {
        super(message);
    }
}
