/*
 * Platform start hook that brings up the receipt service in a fixed order: the bean container, the
 * bank plugin bundles, the static framework-info map, and then the service handler container
 * through EBApplication; start only delegates to init.
 */
package kd.ebg.receipt.mservice.boot.appstarter;

import kd.bos.framework.lifecycle.appstart.AppStarter;
import kd.ebg.egf.common.log.BizLogType;
import kd.ebg.egf.common.log.MDCUtil;
import kd.ebg.receipt.common.framework.frame.BankBundleManager;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.utils.BeanFactory;
import kd.ebg.receipt.mservice.boot.configuration.FrameworkInfoConfiguration;

public class EBGReceiptAppStarter implements AppStarter{

    EBGLogger logger = EBGLogger.getInstance().getLogger(EBGReceiptAppStarter.class);
    @Override
    public void start() {
        init();
    }

    public void init(){
        try{
            MDCUtil.initBizLogMDC(BizLogType.RECEIPT_APP_STARTER);
            logger.info("回单云启动初始化 ====>");
            // Must run before any getBean call below, since every later step fetches its object
            // from this container.
            BeanFactory.getInstance().init();
            logger.info("====> Bean容器初始化完成");

            BankBundleManager bankBundleManager = (BankBundleManager) BeanFactory.getBean(BankBundleManager.class);
            bankBundleManager.init();
            logger.info("====> 加载银行插件完成");

            FrameworkInfoConfiguration infoConfiguration = (FrameworkInfoConfiguration) BeanFactory.getBean(FrameworkInfoConfiguration.class);
            infoConfiguration.frameworkInfoToMap();
            logger.info("====> 银行插件元数据存入内存map完成");

            EBApplication application = (EBApplication) BeanFactory.getBean(EBApplication.class);
            application.run();
            logger.info("====> 回单云框架加载完成");
        }catch (Exception e){
            logger.error("回单云初始化阶段出现异常：", e);
        }


    }
}
