/*
 * Builds deployment information by letting the injected contributor fill an Info builder, then
 * caches it as a one-entry static map holding the JSON of the info details under
 * eb_frameworkInfos_receipt. The finished flag is cleared before and set after each rebuild, so
 * callers can poll isFinished to learn whether the map reflects a completed build. Because the map
 * and the flag are static, all instances share them.
 */
package kd.ebg.receipt.mservice.boot.configuration;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.egf.common.annotation.Autowired;
import kd.ebg.egf.common.annotation.Configuration;
import kd.ebg.receipt.common.framework.info.FrameworkInfoContributor;
import kd.ebg.receipt.common.framework.info.Info;

/**
 *返回一个mapKV对
 *值由info.details组装
 *注意map为静态存储
 *key：eb_frameworkInfos_receipt
 */
@Configuration
public class FrameworkInfoConfiguration {


    @Autowired
    private FrameworkInfoContributor contributor;

    public static final String BANK_FRAMEWORK_INFO_KEY = "eb_frameworkInfos_receipt";

    /**用于存放info.details组装的mapKV对**/
    private static Map<String,String> frameworkInfoMap;

    private static boolean finished = false;

    public static boolean isFinished(){
        return finished;
    }

    public static void setFinished(boolean bool){
        finished = bool;
    }

    /**
     *可以手动调用此方法获取
     */
    public Map<String,String> frameworkInfoToMap() {
        // Cleared first so that a failure in contribute or in serialization leaves finished false.
        setFinished(false);
        Info.Builder builder = new Info.Builder();
        this.contributor.contribute(builder);
        Info info = builder.build();
        setFrameworkInfoToMap(info);
        setFinished(true);
        return frameworkInfoMap;
    }

    /**
     * 存储组装后的部署信息（Props）
     */
    public static Map<String,String> setFrameworkInfoToMap(Info info){
        // A new map is assigned on every call instead of clearing the old one, so a map returned
        // earlier keeps its former content.
        frameworkInfoMap = new HashMap<>(1);
        frameworkInfoMap.put(BANK_FRAMEWORK_INFO_KEY,JSON.toJSONString(info.getDetails(), SerializerFeature.DisableCircularReferenceDetect));
        return frameworkInfoMap;
    }

    /**
     * 获取部署信息
     */
    public Info getFrameworkInfo(){
        // Builds a fresh Info each time without touching the cached map or the finished flag.
        Info.Builder builder = new Info.Builder();
        this.contributor.contribute(builder);
        return builder.build();
    }

    /**
     * 获取部署信息（Map）
     */
    public Map<String,String> getFrameworkInfoMap(){
        // Null until frameworkInfoToMap or setFrameworkInfoToMap has run once.
        return frameworkInfoMap;
    }
}
