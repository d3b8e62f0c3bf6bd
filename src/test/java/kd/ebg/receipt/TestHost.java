package kd.ebg.receipt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.ebg.receipt.mservice.boot.appstarter.EBGReceiptAppStarter;

/**
 * Starts the module once as the host does, with an external handler file and the time limit check
 * set, and builds requests for it from the accounts of stubs/bank-data.json.
 */
public final class TestHost {
    public static final String TENANT = "TENANT-A";
    /** Enabled, without receipts: answers pass the licence check. */
    public static final String ACC = "6200000000000002";
    /** Enabled, with receipts: a non-empty answer meets the licence check. */
    public static final String ACC_WITH_RECEIPTS = "6200000000000001";
    private static boolean started;

    public static synchronized void start() {
        if (!started) {
            System.setProperty("handlerConfigFile", "handler-external.json");
            System.setProperty("timeLimitCheck", "true");
            System.setProperty("timeLimit", "600000");
            new EBGReceiptAppStarter().start();
            started = true;
        }
        RequestContext context = RequestContext.get();
        context.setTenantId(TENANT);
        context.setClient(null);
        context.setLoginIP(null);
    }

    /** A business request: header (bizType, accNo, tenant) and body (accNo and the given pairs). */
    public static String data(String bizType, String accNo, Object... bodyPairs) {
        JSONObject body = new JSONObject(true);
        body.put("accNo", accNo);
        for (int i = 0; i < bodyPairs.length; i += 2) {
            body.put((String) bodyPairs[i], bodyPairs[i + 1]);
        }
        JSONObject header = new JSONObject(true);
        header.put("bizType", bizType);
        header.put("accNo", accNo);
        header.put("customId", TENANT);
        header.put("requestTime", System.currentTimeMillis());
        JSONObject data = new JSONObject(true);
        data.put("header", header);
        data.put("body", body);
        return data.toJSONString();
    }

    /** A signed Web API envelope of the gateway, stamped now. */
    public static Map<String, Object> envelope(String bizType, String data) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("version", "1.0");
        envelope.put("customerID", TENANT);
        envelope.put("bizType", bizType);
        envelope.put("timestamp", System.currentTimeMillis());
        envelope.put("data", data);
        envelope.put("sign", Hashing.sha256().hashString(data, StandardCharsets.UTF_8).toString());
        return envelope;
    }

    /** A call of the receipt micro-service through the host's dispatch, the request typed. */
    public static <T> Object invoke(String method, Class<T> requestClass, String data) {
        return DispatchServiceHelper.invokeBizService("ebg", "receipt", "receipt", method, JSON.parseObject(data, requestClass));
    }
}
