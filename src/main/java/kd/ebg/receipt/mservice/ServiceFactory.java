package kd.ebg.receipt.mservice;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * The micro-services of this app by name, as the host's dispatch asks for them.
 */
public class ServiceFactory {
    private static final EBSyncServiceImpl syncService = new EBSyncServiceImpl();
    private static final Map<String, Object> services = ImmutableMap.of("receipt", syncService, "customize", syncService);

    public static Object getService(String name) {
        return services.get(name);
    }
}
