/*
 * init scans kd.ebg.receipt.bank for every subtype of EBServiceMethod, keeps the class names in
 * sorted order and logs how many there are and what they are. getBankPlugins hands out that list,
 * which FrameworkInfoContributor publishes.
 */
package kd.ebg.receipt.common.framework.frame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kd.ebg.egf.common.annotation.Component;
import kd.ebg.egf.common.framework.biz.EBServiceMethod;
import kd.ebg.receipt.common.utils.ReflectUtil;

/**
 * Finds the bank plug-ins, the EBServiceMethod types of the bank plug-in package, and keeps their
 * class names.
 */
@Component
public class BankBundleManager {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(BankBundleManager.class);

    /**
     * Empty until init runs; init then swaps in a whole new list rather than filling this one.
     */
    private List<String> bankPlugins = Collections.emptyList();

    public void init() {
        List<String> found = new ArrayList<>();
        for (Class<?> plugin : ReflectUtil.getSubTypesOf(EBServiceMethod.class)) {
            found.add(plugin.getName());
        }
        // Sorting gives a stable order, since the scan returns a HashSet.
        Collections.sort(found);
        bankPlugins = found;
        logger.info("发现银行插件{}个：{}", found.size(), found);
    }

    public List<String> getBankPlugins() {
        return bankPlugins;
    }
}
