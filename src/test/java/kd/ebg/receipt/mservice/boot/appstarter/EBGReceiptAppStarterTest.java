/*
 * Starts the host, which runs the receipt app's starter, and checks what the start leaves behind:
 * a registered balanceReconciliate handler, a finished FrameworkInfoConfiguration bean, and
 * framework info naming the single loaded bank plug-in, both as JSON text and as a parsed list.
 */
package kd.ebg.receipt.mservice.boot.appstarter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import kd.ebg.receipt.TestHost;
import kd.ebg.receipt.common.utils.BeanFactory;
import kd.ebg.receipt.mservice.boot.configuration.FrameworkInfoConfiguration;
import kd.ebg.receipt.mservice.boot.handler.EBServiceHandlerContainer;

import org.junit.jupiter.api.Test;

class EBGReceiptAppStarterTest {
    private static final String PLUGIN = "kd.ebg.receipt.bank.stub.StubBankServiceMethod";

    @Test
    void startLoadsHandlersAndFrameworkInfo() {
        TestHost.start();

        assertNotNull(EBServiceHandlerContainer.getHandler("balanceReconciliate"));
        assertTrue(FrameworkInfoConfiguration.isFinished());
        FrameworkInfoConfiguration configuration = (FrameworkInfoConfiguration) BeanFactory.getBean(FrameworkInfoConfiguration.class);
        // The text comparison is exact, so a second plug-in, another key or any added spacing
        // would fail it.
        assertEquals("{\"bankPlugins\":[\"" + PLUGIN + "\"]}",
                configuration.getFrameworkInfoMap().get(FrameworkInfoConfiguration.BANK_FRAMEWORK_INFO_KEY));
    }

    @Test
    void frameworkInfoNamesTheLoadedBankPlugins() {
        TestHost.start();
        FrameworkInfoConfiguration configuration = (FrameworkInfoConfiguration) BeanFactory.getBean(FrameworkInfoConfiguration.class);

        assertEquals(Collections.singletonList(PLUGIN), configuration.getFrameworkInfo().getDetails().get("bankPlugins"));
    }
}
