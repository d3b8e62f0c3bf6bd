// Stand-in for the shared framework library's security service: data travels in plain text, and a
// sign is the lower-case hex SHA-256 of the data.
package kd.ebg.egf.common.framework.security.util;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

import kd.ebg.egf.common.entity.service.EBServiceRequest;
import kd.ebg.egf.common.entity.service.EBServiceResponse;

public class EBFrontUtil {
    public static boolean decryptAndVerifyEBSecurityRequest(EBServiceRequest request) {
        return request.getData() != null && sha256(request.getData()).equals(request.getSign());
    }

    public static void encryptResponse(EBServiceRequest request, EBServiceResponse response) {
    }

    public static void signResponse(EBServiceResponse response, EBServiceRequest request) {
        response.setSign(sha256(response.getData() == null ? "" : response.getData()));
    }

    private static String sha256(String data) {
        return Hashing.sha256().hashString(data, StandardCharsets.UTF_8).toString();
    }
}
