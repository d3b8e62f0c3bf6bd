/*
 * Puts the bank plug-in class names from BankBundleManager into an Info builder under the key
 * bankPlugins.
 */
package kd.ebg.receipt.common.framework.info;

import kd.ebg.egf.common.annotation.Autowired;
import kd.ebg.egf.common.annotation.Component;
import kd.ebg.receipt.common.framework.frame.BankBundleManager;

/**
 * Contributes the loaded bank plug-ins to the framework info.
 */
@Component
public class FrameworkInfoContributor {
    public static final String BANK_PLUGINS_KEY = "bankPlugins";

    /**
     * Filled by BeanFactory.init; calling contribute before that fails on a null field.
     */
    @Autowired
    private BankBundleManager bankBundleManager;

    public void contribute(Info.Builder builder) {
        builder.withDetail(BANK_PLUGINS_KEY, bankBundleManager.getBankPlugins());
    }
}
