/*
 * Reads the handler config file path and charset from the injected service properties and passes
 * them to the static handler container, falling back to UTF-8 when the configured charset name
 * cannot be resolved.
 */
package kd.ebg.receipt.mservice.boot.appstarter;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kd.ebg.egf.common.annotation.Autowired;
import kd.ebg.egf.common.annotation.Component;
import kd.ebg.receipt.common.core.properties.EBServiceProperties;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.mservice.boot.handler.EBServiceHandlerContainer;

@Component
public class EBApplication {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(EBApplication.class);
    
    @Autowired
    private EBServiceProperties properties;

    public void run(String... args) throws Exception {
        logger.info("加载业务处理单元...");
        String configFileName = properties.getHandlerConfigFile();
        String configFileCharset = properties.getHandlerConfigFileCharset();
        Charset charset;
        // Charset.forName throws on a null, illegal or unsupported name; any such failure is
        // logged and replaced by UTF-8 so handler loading still goes ahead.
        try {
            charset = Charset.forName(configFileCharset);
        } catch (Exception e) {
            logger.warn("字符集：{} 配置错误 ，使用默认的字符集 UTF-8", configFileCharset);
            charset = StandardCharsets.UTF_8;
        }
        EBServiceHandlerContainer.init(configFileName, charset);
    }
    
}
