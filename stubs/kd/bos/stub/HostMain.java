// Stand-in for the host platform's part of one call: sets the request context from the system
// properties host.tenantId, host.client and host.loginIP, starts the app through its AppStarter and
// dispatches one request, read from a JSON file, to the receipt micro-service.
// Arguments: <method of EBSyncService> <request file>; receiptService takes the file's text as it is,
// the other methods take it parsed into their parameter type.
package kd.bos.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import kd.bos.context.RequestContext;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.ebg.receipt.mservice.api.EBSyncService;
import kd.ebg.receipt.mservice.boot.appstarter.EBGReceiptAppStarter;

public class HostMain {
    public static void main(String[] args) throws Exception {
        RequestContext context = RequestContext.get();
        context.setTenantId(System.getProperty("host.tenantId"));
        context.setClient(System.getProperty("host.client"));
        context.setLoginIP(System.getProperty("host.loginIP"));
        new EBGReceiptAppStarter().start();

        String text = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        Object arg = text;
        for (Method method : EBSyncService.class.getMethods()) {
            if (method.getName().equals(args[0]) && method.getParameterTypes()[0] != String.class) {
                arg = JSON.parseObject(text, method.getParameterTypes()[0]);
            }
        }
        Object answer = DispatchServiceHelper.invokeBizService("ebg", "receipt", "receipt", args[0], arg);
        System.out.println(JSON.toJSONString(answer instanceof String ? JSON.parse((String) answer) : answer, SerializerFeature.PrettyFormat));
    }
}
