/*
 * Serves as the web API entry point for receipt, reconciliation and balance reconciliation
 * requests. doCustomService turns the incoming parameter map into an EBServiceRequest and checks
 * the tenant, the rate limits, the request time and the signature. It then builds an EBContext and
 * passes the inner data to a named receipt service through DispatchServiceHelper. getRequest turns
 * that data into the typed request class for the business type, and
 * handBalanceReconciliationRequest fills in the account number for the two balance reconciliation
 * classes. The resulting EBResponse is mapped to a response code, encrypted, optionally signed and
 * wrapped in an ApiResult; the rate limiters and the custom business type table are static and
 * shared by every call.
 */
package kd.ebg.receipt.mservice;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.RateLimiter;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.bos.entity.api.WebApiContext;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.entity.base.EBException;
import kd.ebg.egf.common.entity.base.EBHeader;
import kd.ebg.egf.common.entity.base.EBRequest;
import kd.ebg.egf.common.entity.base.EBRequestEnhance;
import kd.ebg.egf.common.entity.base.EBResponse;
import kd.ebg.egf.common.entity.service.EBServiceRequest;
import kd.ebg.egf.common.entity.service.EBServiceResponse;
import kd.ebg.egf.common.exception.EBBaseException;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBSecurityException;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.framework.security.util.EBFrontUtil;
import kd.ebg.egf.common.utils.JsonUtil;
import kd.ebg.egf.common.utils.string.StrUtil;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptRequest;
import kd.ebg.receipt.common.entity.biz.reconciliation.balanceReconciliation.BalanceReconciliationRequest;
import kd.ebg.receipt.common.entity.biz.reconciliation.balanceReconciliation.BalanceReconciliationRequestBody;
import kd.ebg.receipt.common.entity.biz.reconciliation.query.QueryBalanceReconciliationRequest;
import kd.ebg.receipt.common.entity.biz.reconciliation.query.QueryBalanceReconciliationRequestBody;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.log.MDCUtil;
import kd.ebg.receipt.common.front.api.biz.EBResponseCode;
import kd.ebg.receipt.common.front.api.boot.utils.FrontCheckUtil;
import kd.ebg.receipt.common.utils.SpringContextUtil;
import kd.ebg.receipt.common.utils.reconciliation.BalanceReconciliationUtils;
import kd.ebg.receipt.mservice.facade.config.FacadeProperties;
import kd.ebg.receipt.mservice.facade.utils.CommonUtils;
import kd.ebg.receipt.mservice.facade.utils.LogUtil;

import org.slf4j.MDC;

/**
 * Used as a singleton through getInstance, so the properties field below is shared by all calls
 * and is reassigned from the Spring context at the start of each request.
 */
public class EBGateway implements IBillWebApiPlugin {
    private static EBGateway instance = new EBGateway();
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(EBGateway.class);
    private static final String BANK_VERSION_ID = "bankVersionID";
    /**
     * Maps a custom business type to a one-entry map whose "requestClass" value is the EBRequest
     * subclass that its data is parsed into; it is consulted only in the default branch of the
     * dispatch switch.
     */
    private static Map<String, Map<String, Class>> customizeMethodCache = Maps.newHashMapWithExpectedSize(16);

    public static EBGateway getInstance() {
        return instance;
    }

    /**
     * Registering the same bizType again replaces the earlier request class, because put
     * overwrites the existing key.
     */
    public static void addCustomizeMethod(String bizType, Class requestClass) {
        customizeMethodCache.put(bizType, Collections.singletonMap("requestClass", requestClass));
    }

    /**
     * Timeout in seconds for both rate limiters. Guava's tryAcquire returns false at once when a
     * permit could not be granted within this window, so a request never waits longer than 30 s
     * for a permit.
     */
    private static final long maxWaitTime = 30L;

    /**
     * 全局限流
     */
    private static final RateLimiter globalRateLimiter = RateLimiter.create(1000);
    /**
     * Counts only rejections by the global limiter; per-tenant rejections are logged but not
     * counted.
     */
    private static final AtomicInteger rateLimiterRejectCount = new AtomicInteger(0);

    /**
     * Holds one limiter per tenant ID, each allowing 100 permits per second. At 10 ms per permit,
     * a tenant is rejected once about 3000 permits are already reserved ahead of it, since that
     * backlog exceeds the 30 s wait.
     */
    private final static ConcurrentHashMap<String, RateLimiter> customRateLimiter = new ConcurrentHashMap<>();

    /**
     * Synchronized and re-checks the map so that two threads that both miss the unsynchronized
     * lookup for a new tenant still end up sharing one limiter instead of each creating its own.
     */
    private static synchronized RateLimiter createForCustom(String customId) {
        RateLimiter rateLimiter = customRateLimiter.get(customId);
        if (Objects.isNull(rateLimiter)) {
            rateLimiter = RateLimiter.create(100);
            customRateLimiter.put(customId, rateLimiter);
        }

        return rateLimiter;
    }

    @Override
    public ApiResult doCustomService(WebApiContext ctx) {
        return ApiResult.success("");
    }

    @Override
    public ApiResult doCustomService(Map<String, Object> params) {
        // Clears business MDC entries left on this thread by an earlier call before any logging
        // for this request happens.
        MDCUtil.clearBussinessMDC();
        ApiResult result = new ApiResult();

        EBServiceResponse response = null;
        String responseData = "";

        // Round-trips the parameter map through JSON so that JsonUtil can bind it to the typed
        // EBServiceRequest. This happens outside the try block, so a parse failure here is not
        // turned into an error response.
        String jsonMap = net.sf.json.JSONObject.fromObject(params).toString();
        logger.info("下载电子回单接口请求日志：{}", jsonMap);
        EBServiceRequest request = JsonUtil.json2Obj(jsonMap, EBServiceRequest.class);

        logger.info("下载电子回单接口-invoke");
        properties = (FacadeProperties) SpringContextUtil.getBean(FacadeProperties.class);
        try {
            // The tenant comes from the platform request context rather than the payload. For the
            // "api" client the payload's customerID must match it, ignoring case, and in every
            // case the payload value is then overwritten with it.
            String customID = RequestContext.get().getTenantId();
            logger.info("下载电子回单接口-customID:{}", customID);
            if (EBGStringUtils.isEmpty(customID)) {
                throw new EBSecurityException(String.format(ResManager.loadKDString("当前租户[%s]不存在。", "EBGateway_0", "ebg-receipt-mservice", new Object[0]), customID));
            } else if ("api".equalsIgnoreCase(RequestContext.get().getClient()) && !EBGStringUtils.equalsIgnoreCase(customID, request.getCustomerID())) {
                throw new EBSecurityException(String.format(ResManager.loadKDString("业务请求租户号与当前租户[%s]不匹配。", "EBGateway_1", "ebg-receipt-mservice", new Object[0]), customID));
            }

            // 使用租户ID作为customerID。此处要做兼容，直接从租户中获取
            request.setCustomerID(customID);


            /**
             * 限流
             */
            boolean tryAcquire = globalRateLimiter.tryAcquire(maxWaitTime, TimeUnit.SECONDS);
            // The global limiter is checked before the per-tenant one, so a request refused
            // globally takes no tenant permit.
            if (!tryAcquire) {
                rateLimiterRejectCount.incrementAndGet();
                throw new EBSecurityException(ResManager.loadKDString("全局限流", "EBGateway_2", "ebg-receipt-mservice", new Object[0]));
            }
            // Unsynchronized fast path; only a tenant seen for the first time goes through the
            // synchronized createForCustom.
            RateLimiter rateLimiter = customRateLimiter.get(request.getCustomerID());
            if (Objects.isNull(rateLimiter)) {
                rateLimiter = createForCustom(request.getCustomerID());
            }
            if (!rateLimiter.tryAcquire(maxWaitTime, TimeUnit.SECONDS)) {
                logger.warn("租户:{} 触发限流", request.getCustomerID());
                throw new EBSecurityException(ResManager.loadKDString("单租户限流", "EBGateway_3", "ebg-receipt-mservice", new Object[0]));
            }

            FrontCheckUtil.checkRequest(request);

            // The time check is optional and driven by configuration. On failure the message
            // reports the gap between now and the request timestamp in milliseconds, for example
            // 45000 for a request stamped 45 seconds ago.
            if (properties.isTimeLimitCheck()) {
                boolean checkTimeLimited = FrontCheckUtil.checkTimeLimited(request, properties.getTimeLimit(), properties.getTimeTolerate());
                if (checkTimeLimited) {
                    //pass
                } else {
                    throw new EBSecurityException(String.format(ResManager.loadKDString("请求时效:请求时间戳不能超过银企服务器时间或请求间隔太久，%sms。", "EBGateway_10", "ebg-receipt-mservice", new Object[0]), Math.abs(System.currentTimeMillis() - request.getTimestamp())));
                }
            }
            // Parsing an absent property yields false, so signature verification runs unless the
            // ignoreCheckSign system property is set to "true"; "register" requests always skip
            // it.
            boolean isIgnoreCheckSign = Boolean.parseBoolean(System.getProperty("ignoreCheckSign"));//是否取消验签
            logger.info("下载电子回单接口-isCheckSign:{}", isIgnoreCheckSign);
            if ("register".equalsIgnoreCase(request.getBizType())) {
                isIgnoreCheckSign = true;
            }
            if (!isIgnoreCheckSign) {
                LogUtil.infoRequest(request);
                boolean isValid = EBFrontUtil.decryptAndVerifyEBSecurityRequest(request);
                logger.info("下载电子回单接口-验签结果:{}", isValid);
                if (!isValid) {
                    throw new EBSecurityException(ResManager.loadKDString("验证签名未通过。", "EBGateway_5", "ebg-receipt-mservice", new Object[0]));
                }
            }

            // The inner data is parsed into a generic envelope here only to read its header and
            // body fields; the typed request is parsed again from the same string in getRequest.
            EBRequestEnhance ebRequestEnhance = JsonUtil.json2Obj(request.getData(), EBRequestEnhance.class);

            LogUtil.debugRequest(request);
            String data = request.getData();
            // A blank data string raises IllegalArgumentException, which the outer catch reports
            // as SECURITY_ERROR.
            Preconditions.checkArgument(StrUtil.isNotBlank(data), ResManager.loadKDString("data 为空。", "EBGateway_6", "ebg-receipt-mservice", new Object[0]));

            String bizType = request.getBizType();
            String customId = request.getCustomerID();

            String requestSeqID = "";
            //自动构造业务批次号，请求中带有批次号时优先使用
            String bizSeqID = Sequence.gen18Sequence();
            String batchSeqId = ebRequestEnhance.getBody().getBatchSeqId();
            if (!EBGStringUtils.isEmpty(batchSeqId)) {
                bizSeqID = batchSeqId;
            }

            // Reads the bank version from a ping request's extData before that field is
            // overwritten with the logger numbers below, so this step must stay ahead of the
            // overwrite.
            if ("ping".equalsIgnoreCase(ebRequestEnhance.getHeader().getBizType())) {
                MDC.put(BANK_VERSION_ID, ebRequestEnhance.getHeader().getExtData());
            }

            // The request sequence ID used in logs is the header's request time rendered as a
            // string.
            requestSeqID = String.valueOf(ebRequestEnhance.getHeader().getRequestTime());
            ebRequestEnhance.setLogRequestSeqId(requestSeqID);
            ebRequestEnhance.setCustomId(customId);
            ebRequestEnhance.setLogBizSeqId(bizSeqID);

            String loggerBankNo = Sequence.gen18Sequence();
            // The batch and detail logger numbers both reuse the business batch number, while the
            // context's own bizSeqID and requestSeqID are newly generated and differ from the
            // logged IDs.
            EBContext context = EBContext.builder()
                    .createTime(System.currentTimeMillis())
                    .customID(customId)
                    .logRequestSeqID(requestSeqID)
                    .bizName(bizType)
                    .subBizName(bizType)
                    .bankVersionID("")
                    .logBizSeqID(bizSeqID)
                    .bizSeqID(Sequence.gen18Sequence())
                    .requestSeqID(Sequence.genSequence())
                    .loggerBatchNo(bizSeqID)
                    .loggerDetailNo(bizSeqID)
                    .loggerBankNo(loggerBankNo)
                    .build();

            EBContext.setContext(context);

            net.sf.json.JSONObject object = new net.sf.json.JSONObject();
            object.put("loggerBatchNo", bizSeqID);
            object.put("loggerDetailNo", bizSeqID);
            object.put("loggerBankNo", loggerBankNo);
            // Replaces extData with a JSON object carrying the three logger numbers; getRequest
            // copies this onto the typed request's header, so downstream services receive the same
            // numbers as this context.
            ebRequestEnhance.getHeader().setExtData(object.toString());

            // Normalises the context's business name so that the paged and unpaged variants of a
            // request type share one name.
            if (Objects.equals(bizType, "receiptPage")
                    || Objects.equals(bizType, "receipt")) {
                context.setBizName("queryReceipt");
            }

            if (Objects.equals(bizType, "balanceReconciliationQuery")
                    || Objects.equals(bizType, "balanceReconciliationQueryPage")) {
                context.setBizName("balanceReconciliationQuery");
            }
            if (Objects.equals(bizType, "balanceReconciliate")) {
                context.setBizName("balanceReconciliation");
            }

            MDCUtil.initMDC();
            logger.infoRequest("请求数据: \n{}", CommonUtils.prettyJson(data));

            EBResponse ebResponse = null;

            try {


                // A null bizType makes the String switch throw NullPointerException, which the
                // Throwable catch below reports as BIZ_ERROR.
                switch (bizType) {
                    case "receiptPage":
                    case "receipt": {
                        ebResponse = (EBResponse) DispatchServiceHelper.invokeBizService("ebg", "receipt", "receipt", "receipt", getRequest(QueryReceiptRequest.class, data, ebRequestEnhance));
                        break;
                    }
                    case "receiptDownload":
                        ebResponse = (EBResponse) DispatchServiceHelper.invokeBizService("ebg", "receipt", "receipt", "receiptDownload", getRequest(QueryReceiptRequest.class, data, ebRequestEnhance));
                        break;
                    case "reconciliation":
                    case "reconciliationPage": {
                        ebResponse = (EBResponse) DispatchServiceHelper.invokeBizService("ebg", "receipt", "receipt", "reconciliation", getRequest(QueryReceiptRequest.class, data, ebRequestEnhance));
                        break;
                    }
                    case "balanceReconciliationQuery":
                    case "balanceReconciliationQueryPage": {
                        context.setBizName("balanceReconciliationQuery");
                        ebResponse = (EBResponse) DispatchServiceHelper.invokeBizService("ebg", "receipt", "receipt", "balanceReconciliationQuery",
                                getRequest(QueryBalanceReconciliationRequest.class, data, ebRequestEnhance));
                        // The account number that handBalanceReconciliationRequest placed in the
                        // request header is cleared from the response header before the response
                        // is returned.
                        EBHeader ebHeader = ebResponse.getHeader();
                        if (ebHeader != null)
                            ebHeader.setAccNo("");
                        break;
                    }
                    case "balanceReconciliate": {
                        context.setBizName("balanceReconciliation");
                        ebResponse = (EBResponse) DispatchServiceHelper.invokeBizService("ebg", "receipt", "receipt", "balanceReconciliate",
                                getRequest(BalanceReconciliationRequest.class, data, ebRequestEnhance));
                        EBHeader ebHeader = ebResponse.getHeader();
                        if (ebHeader != null)
                            ebHeader.setAccNo("");
                        break;
                    }
                    default: {
                        boolean found = false;
                        // Scans the registered custom types for an exact, case-sensitive match. A
                        // matching type is dispatched to the shared "customize" service with its
                        // registered request class, and an unmatched type ends in the "business
                        // type unknown" error.
                        for (Map.Entry<String, Map<String, Class>> entry : customizeMethodCache.entrySet()) {
                            String key = entry.getKey();
                            if (bizType.equals(key)) {
                                found = true;
                                ebResponse = (EBResponse) DispatchServiceHelper.invokeBizService("ebg", "receipt", "customize", "customize",
                                        getRequest(customizeMethodCache.get(key).get("requestClass"), data, ebRequestEnhance));
                                break;
                            }
                        }
                        if (!found) {
                            throw new EBBaseException(ResManager.loadKDString("业务类型未知。", "EBGateway_7", "ebg-receipt-mservice", new Object[0]));
                        }
                        break;
                    }
                }

            } catch (Throwable e) {
                // The exception is recorded on the EBResponse with inner exception
                // "serviceException", so the status mapping below rebuilds the outgoing response
                // with BIZ_ERROR and the message.
                logger.error("业务处理异常：", e);
                response = new EBServiceResponse();
                response.setVersion(request.getVersion());
                response.setResponseCode(EBResponseCode.BIZ_ERROR.getResponseCode());
                response.setResponseMsg(EBResponseCode.BIZ_ERROR.getResponseMessage());
                if (ebResponse == null) {
                    ebResponse = new EBResponse();
                }
                EBException ebException = new EBException();
                ebException.setMessage(e.getMessage());
                ebException.setInnerException("serviceException");
                ebException.setParams(EBExceiptionUtil.stackTrace(e.getStackTrace()));
                ebResponse.setException(ebException);
                responseData = JsonUtil.toJsonLine(ebResponse);
                setContextResponse();
                logger.infoResponse("响应结果：\n{}", CommonUtils.prettyJson(responseData));
                response.setData(responseData);
                EBFrontUtil.encryptResponse(request, response);
            }

            // Status mapping: no exception gives BIZ_SUCCESS, inner "preException" gives
            // BASE_ERROR, "serviceException" gives BIZ_ERROR, and any other or missing inner
            // exception, or no response at all, gives DUBBO_ERROR; the first two error cases
            // append the exception message.
            response = new EBServiceResponse();
            response.setVersion(request.getVersion());
            // DUBBO_ERROR is the default, kept when no response exists or its exception carries an
            // unrecognised inner exception value.
            String responseCode = EBResponseCode.DUBBO_ERROR.getResponseCode();
            String responseMsg = EBResponseCode.DUBBO_ERROR.getResponseMessage();
            if (ebResponse != null && Objects.isNull(ebResponse.getException())) {
                responseCode = EBResponseCode.BIZ_SUCCESS.getResponseCode();
                responseMsg = EBResponseCode.BIZ_SUCCESS.getResponseMessage();
            } else if (ebResponse != null) {
                EBException ebException = ebResponse.getException();
                if (ebException != null) {
                    if (ebException.getInnerException() != null) {
                        if (ebException.getInnerException().equals("preException")) {
                            responseCode = EBResponseCode.BASE_ERROR.getResponseCode();
                            responseMsg = EBResponseCode.BASE_ERROR.getResponseMessage() + "," + ebException.getMessage();
                        } else if (ebException.getInnerException().equals("serviceException")) {
                            responseCode = EBResponseCode.BIZ_ERROR.getResponseCode();
                            responseMsg = EBResponseCode.BIZ_ERROR.getResponseMessage() + "," + ebException.getMessage();
                        }
                    } else {
                        responseCode = EBResponseCode.DUBBO_ERROR.getResponseCode();
                        responseMsg = EBResponseCode.DUBBO_ERROR.getResponseMessage();
                    }
                }
            }
            response.setResponseCode(responseCode);
            response.setResponseMsg(responseMsg);
            // The data is serialised from ebResponse even in the DUBBO_ERROR case where it is
            // null.
            responseData = JsonUtil.toJsonLine(ebResponse);
            setContextResponse();
            logger.infoResponse("响应结果：\n{}", CommonUtils.prettyJson(responseData));
            response.setData(responseData);
            EBFrontUtil.encryptResponse(request, response);

        } catch (Exception e) {
            // Catches failures from the tenant, rate limit, time, signature and data checks and
            // from setting up the context. These are reported as SECURITY_ERROR, with that code
            // also set as the exception's error code.
            logger.error("请求返回异常：", e);
            response = new EBServiceResponse();
            response.setVersion(request.getVersion());
            response.setResponseCode(EBResponseCode.SECURITY_ERROR.getResponseCode());
            response.setResponseMsg(EBResponseCode.SECURITY_ERROR.getResponseMessage());
            EBResponse ebResponse = new EBResponse();
            EBException ebException = new EBException();
            ebException.setErrorCode(EBResponseCode.SECURITY_ERROR.getResponseCode());
            ebException.setMessage(e.getMessage());
            ebException.setParams(EBExceiptionUtil.stackTrace(e.getStackTrace()));
            ebResponse.setException(ebException);
            responseData = JsonUtil.toJsonLine(ebResponse);
            setContextResponse();
            logger.infoResponse("响应结果：\n{}", CommonUtils.prettyJson(responseData));
            response.setData(responseData);
            EBFrontUtil.encryptResponse(request, response);
        } finally {
            // Runs on every path so that the request context built above does not outlive this
            // call.
            EBContext.destroy();
        }
        // Signing is skipped only when the ignoreSign system property is "true", and it covers
        // every outcome, error responses included.
        boolean isIgnoreSign = Boolean.parseBoolean(System.getProperty("ignoreSign"));//是否取消签名
        if (!isIgnoreSign) {
            EBFrontUtil.signResponse(response, request);
        }

        // Only BIZ_SUCCESS gives a successful ApiResult. Every other code gives errorCode "fail",
        // and the signed response is attached as data in both cases.
        if (response.getResponseCode().equals(EBResponseCode.BIZ_SUCCESS.getResponseCode())) {
            result.setErrorCode("success");
            result.setData(response);
            result.setSuccess(true);
        } else {
            result.setErrorCode("fail");
            result.setData(response);
            result.setSuccess(false);
        }

        // Set after all processing, so it marks later log lines on this thread rather than this
        // request's own logs.
        MDC.put("bussiness_type", "bussiness_process");
        return result;
    }

    /**
     * 设置为处理响应
     */
    private void setContextResponse() {
        try {
            // The outer catch can run before the context is built, so a NullPointerException from
            // marking it is swallowed instead of masking the original error.
            EBContext.getContext().setType("response");
        } catch (NullPointerException e) {
            //上下文尚未初始化时忽略
        }
    }


    /**
     * The requested class must be a subclass of EBRequest. The header of the parsed request
     * carries the tenant ID, the two log sequence IDs and the logger-number extData prepared in
     * doCustomService.
     */
    public static <T extends EBRequest> T getRequest(Class<T> requestClass, String data, EBRequestEnhance ebRequestEnhance) {
        T request = JsonUtil.json2Obj(data, requestClass);
        request.getHeader().setCustomId(ebRequestEnhance.getCustomId());
        request.getHeader().setLogBizSeqID(ebRequestEnhance.getLogBizSeqId());
        request.getHeader().setLogRequestSeqID(ebRequestEnhance.getLogRequestSeqId());
        request.getHeader().setExtData(ebRequestEnhance.getHeader().getExtData());
        handBalanceReconciliationRequest(requestClass, request);
        return request;
    }

    /**
     * 余额调节表处理请求头中的account编号
     */
    public static <T extends EBRequest> void handBalanceReconciliationRequest(Class<T> requestClass, T request) {
        EBHeader ebHeader = request.getHeader();
        if (request == null) {
            return;
        }
        // The class is compared by identity, so a subclass of either balance reconciliation
        // request is passed through with its header account unchanged.
        if (requestClass == QueryBalanceReconciliationRequest.class) {
            QueryBalanceReconciliationRequest balanceReconciliationRequest = (QueryBalanceReconciliationRequest) request;
            QueryBalanceReconciliationRequestBody body = balanceReconciliationRequest.getBody();
            if (body != null) {
                String accNo = body.getAccNo();
                String bankCode = body.getBankCode();
                // For a query the account number is worked out from the body's bank code and
                // account number, while reconciliation (below) also uses the reconciliation
                // number. The result is written into the request header.
                accNo = BalanceReconciliationUtils.getAccNoByBankCodeAndNull(bankCode, accNo);
                ebHeader.setAccNo(accNo);
                balanceReconciliationRequest.setHeader(ebHeader);
            }

            return;
        }
        if (requestClass == BalanceReconciliationRequest.class) {

            BalanceReconciliationRequest balanceReconciliationRequest = (BalanceReconciliationRequest) request;
            BalanceReconciliationRequestBody body = balanceReconciliationRequest.getBody();
            if (body != null) {
                String accNo = body.getAccNo();
                String bankCode = body.getBankCode();
                accNo = BalanceReconciliationUtils.getAccNoByBalanceReconciliationAndNull(bankCode, accNo, body.getReconciliationNo());
                ebHeader.setAccNo(accNo);
                balanceReconciliationRequest.setHeader(ebHeader);
            }
            return;
        }
    }

    /**
     * Reassigned from the Spring context on every doCustomService call; it is read only within
     * that method.
     */
    private FacadeProperties properties;
}
