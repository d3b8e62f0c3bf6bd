// Stand-in for the shared framework library's pre-check exception.
package kd.ebg.egf.common.exception;

public class EBPreCheckException extends EBBaseException {
    private final String errorCode;

    public EBPreCheckException(String message, String errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
