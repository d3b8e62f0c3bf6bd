// Stand-in for the shared framework library's bank login repository: reads the bank logins of the
// stand-ins' data file.
package kd.ebg.egf.common.repository.bank.login;

import java.util.Objects;

import kd.bos.stub.StubData;
import kd.ebg.egf.common.model.bank.login.BankLogin;

public class BankLoginRepository {
    private static final BankLoginRepository INSTANCE = new BankLoginRepository();

    public static BankLoginRepository getInstance() {
        return INSTANCE;
    }

    public BankLogin findById(String id, String customID) {
        return StubData.list("bankLogins", BankLogin.class).stream()
                .filter(login -> Objects.equals(login.getId(), id) && Objects.equals(login.getCustomID(), customID))
                .findFirst().orElse(null);
    }
}
