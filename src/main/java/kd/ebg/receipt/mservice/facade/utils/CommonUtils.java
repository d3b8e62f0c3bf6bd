package kd.ebg.receipt.mservice.facade.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class CommonUtils {
    /**
     * Indented JSON, keys in their order; text that is not JSON comes back unchanged.
     */
    public static String prettyJson(String json) {
        try {
            return JSON.toJSONString(JSON.parse(json, Feature.OrderedField), SerializerFeature.PrettyFormat);
        } catch (RuntimeException e) {
            return json;
        }
    }
}
