// Stand-in for the shared framework library's bank account model.
package kd.ebg.egf.common.model.bank;

import lombok.Data;

@Data
public class BankAcnt {
    private String accNo;
    private String customID;
    private String bankVersionId;
    private String bankLoginId;
    private boolean enable;
    private boolean hasReceipt;
}
