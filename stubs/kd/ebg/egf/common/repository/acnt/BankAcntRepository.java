// Stand-in for the shared framework library's bank account repository: reads the bank accounts of
// the stand-ins' data file.
package kd.ebg.egf.common.repository.acnt;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import kd.bos.stub.StubData;
import kd.ebg.egf.common.model.bank.BankAcnt;

public class BankAcntRepository {
    private static final BankAcntRepository INSTANCE = new BankAcntRepository();

    public static BankAcntRepository getInstance() {
        return INSTANCE;
    }

    public BankAcnt findEnableByAccNo(String accNo) {
        return first(acnt -> acnt.isEnable() && Objects.equals(acnt.getAccNo(), accNo));
    }

    public BankAcnt findByAccNoAndCustomID(String accNo, String customID) {
        return first(acnt -> Objects.equals(acnt.getAccNo(), accNo) && Objects.equals(acnt.getCustomID(), customID));
    }

    public List<BankAcnt> findByBankVersionIdAndBankLoginIdAndHasReceipt(String bankVersionId, String bankLoginId, boolean hasReceipt) {
        return StubData.list("bankAcnts", BankAcnt.class).stream()
                .filter(acnt -> Objects.equals(acnt.getBankVersionId(), bankVersionId)
                        && Objects.equals(acnt.getBankLoginId(), bankLoginId) && acnt.isHasReceipt() == hasReceipt)
                .collect(Collectors.toList());
    }

    private BankAcnt first(Predicate<BankAcnt> condition) {
        return StubData.list("bankAcnts", BankAcnt.class).stream().filter(condition).findFirst().orElse(null);
    }
}
