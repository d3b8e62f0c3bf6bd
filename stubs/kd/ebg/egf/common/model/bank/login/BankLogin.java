// Stand-in for the shared framework library's bank login model.
package kd.ebg.egf.common.model.bank.login;

import lombok.Data;

@Data
public class BankLogin {
    private String id;
    private String customID;
    private String bankVersionId;
}
