/*
 * Holds where the external handler configuration is read from and in which charset. As a
 * @Component whose class name ends in Properties, BeanFactory sets its values from the system
 * properties handlerConfigFile and handlerConfigFileCharset.
 */
package kd.ebg.receipt.common.core.properties;

import kd.ebg.egf.common.annotation.Component;

@Component
public class EBServiceProperties {
    /**
     * Class-path name (or file path) of the external handler config; blank means none.
     */
    private String handlerConfigFile;
    private String handlerConfigFileCharset = "UTF-8";

    public String getHandlerConfigFile() {
        return handlerConfigFile;
    }

    public void setHandlerConfigFile(String handlerConfigFile) {
        this.handlerConfigFile = handlerConfigFile;
    }

    public String getHandlerConfigFileCharset() {
        return handlerConfigFileCharset;
    }

    public void setHandlerConfigFileCharset(String handlerConfigFileCharset) {
        this.handlerConfigFileCharset = handlerConfigFileCharset;
    }
}
