/*
 * Static registry mapping a business method key to its handler and enhanced handler, filled from
 * JSON configs and from plugin classes. init loads, in order, an optional external config file,
 * the bundled handlerReceipt.json, and then the register output of every EBServiceMethod subtype;
 * a key already present is skipped, so the first source to define a key wins. Each JSON entry
 * names methodClass, requestClass and responseClass, which are loaded and instantiated into both
 * handler maps, with the raw entry kept in handlerInfo. Lookups by method name or by request
 * header throw a pre-check exception for unknown or blank names.
 */
package kd.ebg.receipt.mservice.boot.handler;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.google.common.io.Resources;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.entity.base.EBRequest;
import kd.ebg.egf.common.entity.base.EBResponse;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankRequest;
import kd.ebg.egf.common.framework.bank.info.EBBankResponse;
import kd.ebg.egf.common.framework.biz.EBServiceMethod;
import kd.ebg.egf.common.utils.string.StrUtil;
import kd.ebg.receipt.common.utils.ClassUtil;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.ReflectUtil;
import kd.ebg.receipt.mservice.EBGateway;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 业务接口处理方法容器
 */


public class EBServiceHandlerContainer {

	private static Logger logger = LoggerFactory.getLogger(EBServiceHandlerContainer.class);

	private static final String packageScan = "kd.ebg.receipt.bank";

	/**
	 * Maps each key to its plain handler; read by getHandler, which returns null for an unknown
	 * key.
	 */
	private static ConcurrentMap<String, EBServiceHandler<? extends EBRequest, ? extends EBResponse>> handlers = new ConcurrentHashMap();


	private static ConcurrentMap<String, EBServiceHandlerEnhance> enhanceHandlers = new ConcurrentHashMap();

	/**
	 * Unlike the two handler maps this is a plain HashMap; it is written only along the
	 * synchronized init path, and getHandlerInfo returns the live map.
	 */
	private static Map<String, JSONObject> handlerInfo = Maps.newHashMapWithExpectedSize(8);

	final static String innerConfigFileName = "handlerReceipt.json"; //内部业务框架标识


	public static synchronized void init(String configFile, Charset charset) {
		if (StrUtil.isNotBlank(configFile)) {
			File userFile = FileCommonUtils.getFileByPath(configFile);
			// A blank path, or one that is missing or names a directory, is skipped silently, and
			// only the inner and customized sources are loaded.
			if (userFile.exists() && userFile.isFile()) {
				try {
					URL url = userFile.toURI().toURL();
					String content = Resources.toString(url, charset);
					loadFromConfig(content);
				} catch (Exception e) {
					logger.warn("外部handler 配置文件：{} 加载失败", userFile.getAbsolutePath());
					logger.error("具体原因为", e);
				}
			}
		}
		// Runs after the external file, so external entries take precedence over bundled ones with
		// the same key.
		initInner();
		initCustomize();
	}

	static Map<String, JSONObject> getHandlerInfo() {
		return handlerInfo;
	}

	private static synchronized void initInner() {
		URL url = Resources.getResource(innerConfigFileName);
		try {
			String content = Resources.toString(url, StandardCharsets.UTF_8);
			loadFromConfig(content);
		} catch (Exception e) {
			logger.warn("内部handler 配置文件：{} 加载失败", innerConfigFileName);
			logger.error("具体原因为", e);
		}
	}


	private static synchronized void initCustomize() {
		try {
			Set<Class<?>> implSet = ReflectUtil.getSubTypesOf(EBServiceMethod.class);
			// Each subtype is instantiated through its no-argument constructor, and its register
			// method must return a JSON string shaped like the config files; one failing class
			// ends the scan, so classes after it in iteration order are not loaded.
			for (Class c : implSet) {
				Method method = c.getMethod("register");
				String content = (String) method.invoke(c.newInstance());
				loadFromCustomize(content);
			}
		} catch (Exception e) {
			logger.error("扫描插件包出错：{}", e.getMessage());
		}
	}

	private static void loadFromConfig(String content) {
		JSONObject jsonObject = JSONObject.parseObject(content);
		logger.info("发现业务框架标识，共计{}个", jsonObject.keySet().size());
		for (String key : jsonObject.keySet()) {
			// Keys already registered are logged and skipped, not replaced.
			if (!handlers.containsKey(key)) {
				try {
					JSONObject handler = jsonObject.getJSONObject(key);
					// A failure on one key is logged and the loop continues with the next key.
					loadHandler(key, handler);
				} catch (Throwable e) {
					logger.error("业务框架标识: {}的配置加载失败", key);
					logger.error("错误原因为", e);
				}
			} else {
				logger.info("业务框架标识: {}已经加载", key);
			}
		}
	}

	private static void loadFromCustomize(String content) {
		JSONObject jsonObject = JSONObject.parseObject(content);
		logger.info("发现定制化业务标识，共计{}个", jsonObject.keySet().size());
		for (String key : jsonObject.keySet()) {
			if (!handlers.containsKey(key)) {
				try {
					JSONObject handler = jsonObject.getJSONObject(key);
					loadHandler(key, handler);
					// Runs after loadHandler, so the gateway only learns of a customized method
					// whose handler loaded without error.
					EBGateway.addCustomizeMethod(key, ClassUtil.loadClass(handler.getString("requestClass")));
				} catch (Throwable e) {
					logger.error("定制化业务标识: {}的配置加载失败", key);
					logger.error("错误原因为", e);
				}
			} else {
				logger.info("定制化业务标识: {}已经加载", key);
			}
		}
	}

	private static void loadHandler(String key, JSONObject handler) {
		String methodClassName = handler.getString("methodClass");
		String requestClassName = handler.getString("requestClass");
		String responseClassName = handler.getString("responseClass");
		Class<EBServiceMethod> methodClass = ClassUtil.loadClass(methodClassName);
		Class<? extends BankRequest> requestClass = ClassUtil.loadClass(requestClassName);
		Class<? extends EBBankResponse> responseClass = ClassUtil.loadClass(responseClassName);
		// Each of the two handlers gets its own newly created EBServiceMethod instance.
		EBServiceHandler serviceHandler = new EBServiceHandler(key, ReflectUtil.newInstance(methodClass), requestClass, responseClass);
		EBServiceHandlerEnhance enhance = new EBServiceHandlerEnhance(key, ReflectUtil.newInstance(methodClass), requestClass, responseClass);
		handlers.put(key, serviceHandler);
		enhanceHandlers.put(key, enhance);
		logger.info("业务框架标识 {} 加载完毕 , EBServiceMethod:{} , requestClass:{} , responseClass:{}", key, methodClassName, requestClassName, responseClassName);
		handlerInfo.put(key, handler);
	}

	public static EBServiceHandler<? extends EBRequest, ? extends EBResponse> getHandler(String method) {
		return handlers.get(method);
	}

	public static EBServiceHandlerEnhance getHandlerEnhance(String method) {
		// An unsupported key fails fast with a localized pre-check exception, where getHandler
		// would return null.
		if (!enhanceHandlers.containsKey(method)) {
			throw EBExceiptionUtil.preCheckException(
					String.format(ResManager.loadKDString("不支持的方法:%s。", "EBServiceHandlerContainer_4", "ebg-receipt-mservice", new Object[0]), method));
		} else {
			return enhanceHandlers.get(method);
		}
	}

	public static EBServiceHandlerEnhance getHandlerEnhance(EBRequest request)
	{
		if (request != null)
		{
			if (request.getHeader() != null)
			{
				String operationName = request.getHeader().getOperationName();
				// The operation name comes from the header and falls back to the biz type when
				// blank; for example, a blank operation name with biz type X resolves the handler
				// registered under X.
				if (StrUtil.isBlank(operationName))
				{
					operationName = request.getHeader().getBizType();
				}
				if (StrUtil.isBlank(operationName)) {
					throw EBExceiptionUtil.preCheckException(ResManager.loadKDString("调用的方位名为空。", "EBServiceHandlerContainer_1", "ebg-receipt-mservice", new Object[0]));
				}
				else
				{
					return getHandlerEnhance(operationName);
				}
			}
			// Reached only when the header is null; a null request falls through to the final
			// throw.
			throw EBExceiptionUtil.preCheckException(ResManager.loadKDString("请求头对象为空。", "EBServiceHandlerContainer_2", "ebg-receipt-mservice", new Object[0]));
		}
		throw EBExceiptionUtil.preCheckException(ResManager.loadKDString("请求对象为空。", "EBServiceHandlerContainer_3", "ebg-receipt-mservice", new Object[0]));
	}
}
