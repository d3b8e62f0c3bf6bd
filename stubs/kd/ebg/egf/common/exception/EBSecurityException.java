// Stand-in for the shared framework library's security check exception.
package kd.ebg.egf.common.exception;

public class EBSecurityException extends EBBaseException {
    public EBSecurityException(String message) {
        super(message);
    }
}
