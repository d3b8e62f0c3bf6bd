/*
 * Checks an identification code for one client. When the client name equals the configured
 * KINGDEE_ERP value, the code passes only if it equals one of the configured datacenter IDs. Any
 * other client goes to the inherited handleIdentificationCode, whose handler was given the next
 * handler in the constructor.
 */
package kd.ebg.receipt.mservice.boot.handler.filter;

import java.util.List;
import java.util.Objects;

import kd.ebg.egf.common.utils.string.StrUtil;
import kd.ebg.receipt.common.framework.properties.SystemPropertyConfig;
import kd.ebg.receipt.common.utils.PropertiesConstantsUtils;

public class NextCloudIdentificationCodeHandler extends IdentificationCodeHandler {

    public NextCloudIdentificationCodeHandler(IdentificationCodeHandler next) {
        super(next);
    }

    @Override
    public boolean handleIdentificationCode(String customId, String clientName, String clientVersion, String identificationCode) {
        if (PropertiesConstantsUtils.getValue("KINGDEE_ERP").equals(clientName)) {
            List<String> datacenterList = SystemPropertyConfig.getDatacenterList();
            if (Objects.nonNull(datacenterList) && !datacenterList.isEmpty()) {
                for (String datacenterId : datacenterList) {
                    if (StrUtil.equals(datacenterId, identificationCode)) {
                        return true;
                    }
                }
            }
            // A null or empty datacenter list rejects every code for this client, and its codes
            // never reach the inherited check.
            return false;
        } else {
            return super.handleIdentificationCode(customId, clientName, clientVersion, identificationCode);
        }
    }

}
