package kd.ebg.receipt.mservice.boot.handler.filter;

/**
 * A chain of identification code checks: each handler checks the clients it knows and passes the
 * others on; the end of the chain accepts.
 */
public abstract class IdentificationCodeHandler {
    private final IdentificationCodeHandler next;

    protected IdentificationCodeHandler(IdentificationCodeHandler next) {
        this.next = next;
    }

    public boolean handleIdentificationCode(String customId, String clientName, String clientVersion, String identificationCode) {
        return next == null || next.handleIdentificationCode(customId, clientName, clientVersion, identificationCode);
    }

    public static IdentificationCodeHandler build() {
        return new NextCloudIdentificationCodeHandler(null);
    }
}
