// Stand-in for the host platform's transactions; there is no database behind it.
package kd.bos.db.tx;

public class TX {
    public static TXHandle notSupported() {
        return new TXHandle();
    }
}
