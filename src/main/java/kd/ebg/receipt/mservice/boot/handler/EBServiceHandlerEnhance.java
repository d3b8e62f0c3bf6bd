/*
 * Wraps one service method in a request pipeline that turns a JSON payload or request object into
 * a response of the configured class, converting failures raised during handling into error
 * responses. A call first takes a permit from a process-wide rate limiter and then from a
 * per-tenant limiter. It resolves the bank version from the bank login or the account, builds an
 * EBContext, sets it on the thread and mirrors its keys into the logging MDC. It then runs the IP,
 * identification-code and detail-query checks before executing the service method. Afterwards a
 * license check runs only for non-empty results on accounts flagged as having receipts, and
 * rejections or exceptions become responses carrying an EBException.
 */
package kd.ebg.receipt.mservice.boot.handler;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.RateLimiter;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.util.StringUtils;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.entity.base.EBException;
import kd.ebg.egf.common.entity.base.EBHeader;
import kd.ebg.egf.common.entity.base.EBRequest;
import kd.ebg.egf.common.entity.base.EBResponse;
import kd.ebg.egf.common.exception.EBPreCheckException;
import kd.ebg.egf.common.framework.biz.EBServiceMethod;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.license.EbgLicenseUtil;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLogin;
import kd.ebg.egf.common.repository.acnt.BankAcntRepository;
import kd.ebg.egf.common.repository.bank.login.BankLoginRepository;
import kd.ebg.egf.common.utils.JsonUtil;
import kd.ebg.egf.common.utils.string.StrUtil;
import kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptResponse;
import kd.ebg.receipt.common.entity.biz.reconciliation.query.QueryBalanceReconciliationResponse;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.log.MDCUtil;
import kd.ebg.receipt.common.framework.properties.SystemPropertyConfig;
import kd.ebg.receipt.common.utils.ReflectUtil;
import kd.ebg.receipt.mservice.boot.handler.filter.IdentificationCodeHandler;

import net.sf.json.JSONObject;

import org.slf4j.MDC;

/**
 * involve:
 * a、global rate limiter
 * b、tenant rate limiter
 * c、EBPreCheckException handler
 * d、Throwable handler
 */
public class EBServiceHandlerEnhance<REQ extends EBRequest, RSP extends EBResponse> {

    private static final EBGLogger log = EBGLogger.getInstance().getLogger(EBServiceHandlerEnhance.class);
    /**
     * MDC keys that handle(REQ) blanks at the start of each call and later fills from the built
     * context, so values from an earlier request on the same thread do not show in this request's
     * logs.
     */
    private static final String REQUEST_SEQ_ID_KEY = "requestSeqID";
    private static final String BIZ_NAME_KEY = "bizName";
    private static final String BIZ_SEQ_KEY = "bizSeqID";
    private static final String CUSTOMER_ID = "customerID";
    private static final String BANK_VERSION_ID = "bankVersionID";
    private static final String TYPE = "type";

    /**
     * Reassigned from the repositories' getInstance at the start of every handle(REQ) call; the
     * account lookups and the post-execution receipt-flag query read them from here.
     */
    private BankAcntRepository bankAcntRepository;
    private BankLoginRepository bankLoginRepository;
    /**
     * Business types for which, once a bank login has yielded a bank version, the enabled-account
     * lookup in handle(REQ) is skipped; for any other type the lookup runs whenever an account
     * number is present.
     */
    private static final List<String> NOT_CHECK_ACCNO_BIZTYPE_LIST = Arrays.asList("listBankLogin", "syncAccount", "register","apply");

    /**
     * Shared by every handler instance: 200 permits per second across the process, with each call
     * allowed up to maxWaitTime seconds (30) to obtain one before it is rejected.
     */
    private static final RateLimiter globalRateLimiter = RateLimiter.create(200);
    private static final long maxWaitTime = 30;
    /**
     * Counts global-limit rejections only; tenant-limit rejections do not increment it.
     */
    private static final AtomicInteger rateLimiterRejectCount = new AtomicInteger(0);
    /**
     * One limiter of 100 permits per second per tenant id, created on first use and kept for the
     * life of the process.
     */
    private static final ConcurrentHashMap<String, RateLimiter> customRateLimiter = new ConcurrentHashMap<>();

    private final Class<REQ> requestClass;
    private final Class<RSP> responseClass;
    private final String method;
    private final EBServiceMethod<REQ, RSP> serviceMethod;

    /**
     * Rejects a blank method name or a null service method, request class or response class with
     * IllegalArgumentException; handle(REQ) compares method with "detail" to decide whether to
     * apply the detail-query account filter.
     */
    public EBServiceHandlerEnhance(String method, EBServiceMethod<REQ, RSP> serviceMethod, Class<REQ> requestClass, Class<RSP> responseClass) {
        Preconditions.checkArgument(StrUtil.isNotBlank(method), ResManager.loadKDString("method 不能为空。", "EBServiceHandlerEnhance_0", "ebg-receipt-mservice"));
        Preconditions.checkArgument(Objects.nonNull(serviceMethod), ResManager.loadKDString("serviceMethod 不能为空。", "EBServiceHandlerEnhance_1", "ebg-receipt-mservice"));
        Preconditions.checkArgument(Objects.nonNull(requestClass), ResManager.loadKDString("请求实体类不能为空。", "EBServiceHandlerEnhance_2", "ebg-receipt-mservice"));
        Preconditions.checkArgument(Objects.nonNull(responseClass), ResManager.loadKDString("响应实体类不能为空。", "EBServiceHandlerEnhance_3", "ebg-receipt-mservice"));
        this.method = method;
        this.serviceMethod = serviceMethod;
        this.requestClass = requestClass;
        this.responseClass = responseClass;
    }

    /**
     * Deserializes the JSON into the request class, stamps the caller's tenant id, a new
     * Sequence.gen18Sequence value as the business sequence, and the request time as the request
     * sequence into the header, then delegates; the JSON must yield a header, since it is written
     * to before delegation.
     */
    public RSP handle(String data, String customId) {
        REQ req = JsonUtil.json2Obj(data, this.requestClass);
        req.getHeader().setCustomId(customId);
        req.getHeader().setLogBizSeqID(Sequence.gen18Sequence());
        req.getHeader().setLogRequestSeqID(String.valueOf(req.getHeader().getRequestTime()));
        return handle(req);
    }

    /**
     * Builds a rejection with the default error code "preException".
     */
    private RSP getPreErrorResponse(REQ request, String errorMsg) {
        return this.getPreErrorResponse(request, null, errorMsg);
    }

    /**
     * Creates the response reflectively and reuses the request header, so the caller's sequence
     * ids come back. It stamps the response time when a header exists and attaches an EBException
     * whose inner exception is always "preException". A null or empty code also falls back to
     * "preException", so the outer catch's "" yields the same code.
     */
    private RSP getPreErrorResponse(REQ request, String errorCode, String errorMsg) {
        RSP response = ReflectUtil.newInstance(this.responseClass);
        response.setHeader(request.getHeader());
        EBHeader header = response.getHeader();
        if (Objects.nonNull(header)) {
            header.setResponseTime(System.currentTimeMillis());
        }
        EBException ebException = new EBException();
        ebException.setMessage(errorMsg);
        if (StringUtils.isEmpty(errorCode)) {
            ebException.setErrorCode("preException");
        } else {
            ebException.setErrorCode(errorCode);
        }
        ebException.setInnerException("preException");
        response.setException(ebException);
        return response;
    }

    /**
     * Builds a "serviceException" response for throwables raised by the service method; the
     * response header and time are handled as in getPreErrorResponse.
     */
    private RSP getBizErrorResponse(REQ request, Throwable throwable) {
        RSP response = ReflectUtil.newInstance(this.responseClass);
        response.setHeader(request.getHeader());
        EBHeader header = response.getHeader();
        if (Objects.nonNull(header)) {
            header.setResponseTime(System.currentTimeMillis());
        }
        EBException ebException = new EBException();
        // A message stored in this thread's EBContext takes precedence over the throwable's own
        // message.
        String errorMsg = EBContext.getContext().getExceptionMsg();
        if (StringUtils.isEmpty(errorMsg)) {
            errorMsg = Objects.isNull(throwable) ? null : throwable.getMessage();
            // Appends the cause's message when the top message does not already contain it.
            // Example: message "query failed" with cause "timeout" gives "query failedtimeout",
            // "query failed: timeout" stays unchanged, and a null top message with cause "x" gives
            // "x".
            if (Objects.nonNull(throwable) && !Objects.isNull(throwable.getCause()) && (!Objects.toString(errorMsg, "").contains(Objects.toString(throwable.getCause().getMessage(), "")))) {
                errorMsg = Objects.toString(errorMsg, "") + (Objects.isNull(throwable.getCause()) ? "" : throwable.getCause().getMessage());
            }
        }

        ebException.setMessage(errorMsg);
        ebException.setErrorCode("serviceException");
        ebException.setInnerException("serviceException");
        response.setException(ebException);
        return response;
    }

    /**
     * Synchronized so that two threads missing a limiter for the same tenant end up sharing one:
     * the second re-reads the map inside the lock and returns the limiter the first stored.
     */
    private static synchronized RateLimiter createForCustom(String customId) {
        RateLimiter rateLimiter = customRateLimiter.get(customId);
        if (Objects.isNull(rateLimiter)) {
            rateLimiter = RateLimiter.create(100);
            customRateLimiter.put(customId, rateLimiter);
        }
        return rateLimiter;
    }

    /**
     * Runs the whole pipeline, and every return passes through the finally block, which closes the
     * transaction handle and logs the elapsed time. The global limit is taken before any lookup
     * and the tenant limit after the account lookup. The context must be on the thread before
     * checkIp and the service call, and the license check needs the service's response.
     */
    public RSP handle(REQ request) {
        this.bankAcntRepository = BankAcntRepository.getInstance();
        this.bankLoginRepository = BankLoginRepository.getInstance();

        // Start time for the cost logged in finally.
        long currentMs = System.currentTimeMillis();
        // 清空线程上残留的MDC值
        MDC.put(REQUEST_SEQ_ID_KEY, "");
        MDC.put(BIZ_SEQ_KEY, "");
        MDC.put(CUSTOMER_ID, "");
        MDC.put(BIZ_NAME_KEY, "");
        MDC.put(BANK_VERSION_ID, "");
        MDC.put(TYPE, "");

        // 不开启事务
        TXHandle txHandle = TX.notSupported();
        EBResponse response = null;
        try {
            // A timeout is counted and answered with a global-limit rejection before the tenant
            // limiter is touched.
            boolean globalAcquire = globalRateLimiter.tryAcquire(maxWaitTime, TimeUnit.SECONDS);
            if (!globalAcquire) {
                log.warn("触发全局限流");
                //监控全局限流
                rateLimiterRejectCount.incrementAndGet();
                return this.getPreErrorResponse(request, ResManager.loadKDString("全局限流", "EBServiceHandlerEnhance_4", "ebg-receipt-mservice"));
            }

            EBHeader header = request.getHeader();
            String accountNo = header.getAccNo();
            String customId = header.getCustomId();
            String bankVersion = "";
            // The header's bank version field is used here as a bank login id: when it is set, the
            // login record supplies the actual bank version id.
            String bankLogin = header.getBankVersion();
            if(!StringUtils.isEmpty(bankLogin)){
                BankLogin bankLoginInfo = bankLoginRepository.findById(bankLogin,customId);
                bankVersion = bankLoginInfo.getBankVersionId();
            }
            // The enabled-account lookup runs when an account number is given and either no bank
            // version was found or the business type is outside NOT_CHECK_ACCNO_BIZTYPE_LIST.
            // Example: "syncAccount" with a bank login skips it, while "receipt" with a bank login
            // still checks the account and takes the account's bank version instead.
            if ((StringUtils.isEmpty(bankVersion) || !NOT_CHECK_ACCNO_BIZTYPE_LIST.contains(header.getBizType())) && accountNo != null) {
                // 查询状态有效 且 没有删除 的账号
                BankAcnt bankAcnt = bankAcntRepository.findEnableByAccNo(accountNo);
                // 此账号不是有效或可用状态,账号被禁用
                if (bankAcnt == null) {
                    return getPreErrorResponse(request,
                            String.format(ResManager.loadKDString("账号[%s]不存在。", "EBServiceHandlerEnhance_17", "ebg-receipt-mservice"),accountNo));
                }
                bankVersion = bankAcnt.getBankVersionId();
            }

            //租户限流
            RateLimiter rateLimiter = customRateLimiter.get(customId);
            if (Objects.isNull(rateLimiter)) {
                rateLimiter = createForCustom(customId);
            }
            // Tenant rejections are logged but not added to rateLimiterRejectCount.
            boolean customAcquire = rateLimiter.tryAcquire(maxWaitTime, TimeUnit.SECONDS);
            if (!customAcquire) {
                log.warn("租户:{} 触发限流", customId);
                return this.getPreErrorResponse(request, ResManager.loadKDString("单租户限流", "EBServiceHandlerEnhance_7", "ebg-receipt-mservice"));
            }

            // Fallbacks for requests passed in as objects; handle(String, String) has already
            // filled both ids. A generated logBizSeqID is used only in the context and is not
            // written back to the header.
            String logBizSeqID = request.getHeader().getLogBizSeqID();
            if (StringUtils.isEmpty(logBizSeqID)) {
                logBizSeqID = Sequence.gen18Sequence();
            }
            if (StringUtils.isEmpty(header.getLogRequestSeqID())) {
                header.setLogRequestSeqID(String.valueOf(header.getRequestTime()));
            }


            String extData = request.getHeader().getExtData();
            String loggerBatchNo = "";
            String loggerDetailNo = "";
            String loggerBankNo = "";

            // extData is optional JSON, and a missing key leaves a null logger number. A parse
            // failure or a non-string value is only logged, and the numbers not yet read keep
            // their previous values.
            try {
                if (extData != null) {
                    net.sf.json.JSONObject object = net.sf.json.JSONObject.fromObject(extData);
                    loggerBatchNo = (String) object.get("loggerBatchNo");
                    loggerDetailNo = (String) object.get("loggerDetailNo");
                    loggerBankNo = (String) object.get("loggerBankNo");
                }
            }catch (Exception e){
                log.error("解析日志跟踪号异常",e);
            }
            // bizSeqID and requestSeqID are generated fresh for this call, while logBizSeqID and
            // logRequestSeqID carry the values prepared above.
            EBContext context = EBContext.builder()
                    .createTime(System.currentTimeMillis())
                    .customID(customId)
                    .logRequestSeqID(header.getLogRequestSeqID())
                    .bizName(header.getBizType())
                    .subBizName(header.getSubBizType())
                    .bankVersionID(bankVersion)
                    .logBizSeqID(logBizSeqID)
                    .bizSeqID(Sequence.gen18Sequence())
                    .requestSeqID(Sequence.genSequence())
                    .loggerBatchNo(loggerBatchNo)
                    .loggerDetailNo(loggerDetailNo)
                    .loggerBankNo(loggerBankNo)
                    .build();
            //schema接入处理
            if (Objects.equals(header.getBizType(), "receiptPage")
                    || Objects.equals(header.getBizType(), "receipt")){
                // The page and plain receipt types share the context name "queryReceipt", the two
                // reconciliation query types share "balanceReconciliationQuery", and
                // "balanceReconciliate" becomes "balanceReconciliation". Only the context name
                // changes; header.getBizType() keeps the original value for the later checks.
                context.setBizName("queryReceipt");

            }
            // 余额调节
            if (Objects.equals(header.getBizType(), "balanceReconciliationQuery")
                    || Objects.equals(header.getBizType(), "balanceReconciliationQueryPage")){
                context.setBizName("balanceReconciliationQuery");
            }
            if (Objects.equals(header.getBizType(), "balanceReconciliate")){
                context.setBizName("balanceReconciliation");
            }
            // Bank MDC entries are cleared before the context's values are written, then the fixed
            // keys are set from the context, replacing the blanks written at the start.
            MDCUtil.clearBankMDC();
            MDCUtil.initMDC(context);
            MDC.put("bussiness_type", "bussiness_process");
            MDC.put(REQUEST_SEQ_ID_KEY, context.getRequestSeqID());
            MDC.put(BIZ_SEQ_KEY, context.getBizSeqID());
            MDC.put(CUSTOMER_ID, context.getCustomID());
            MDC.put(BIZ_NAME_KEY, context.getBizName());
            MDC.put(BANK_VERSION_ID, context.getBankVersionID());



            // For a ping with extData, the bank version and login id come from that JSON,
            // overriding the earlier lookups in both the context and the local variables used by
            // the account check below.
            if ("ping".equalsIgnoreCase(header.getBizType())) {
                if (!StringUtils.isEmpty(header.getExtData())) {
                    com.alibaba.fastjson.JSONObject obj = JSON.parseObject(header.getExtData());
                    bankVersion = obj.getString(BANK_VERSION_ID);
                    bankLogin = obj.getString("bankLoginID");
                    context.setBankLoginID(bankLogin);
                    context.setBankVersionID(bankVersion);
                }
            }
            // From here on, EBContext.getContext() on this thread returns this context, which
            // getBizErrorResponse reads for its message.
            EBContext.setContext(context);

            //白名单校验
            String ipErrorMessage = this.checkIp();
            if (StrUtil.isNotBlank(ipErrorMessage)) {
                return getPreErrorResponse(request, ipErrorMessage);
            }

            // When the datacenter check is enabled, the identification code is verified against
            // the tenant id and the client name and version.
            if (SystemPropertyConfig.isDatacenterCheckOpen()) {
                //标识码校验
                String identificationCode = header.getIdentificationCode();
                IdentificationCodeHandler identificationCodeHandler = IdentificationCodeHandler.build();
                if (!identificationCodeHandler.handleIdentificationCode(customId, header.getClientName(), header.getClientVersion(), identificationCode)) {
                    return getPreErrorResponse(request, ResManager.loadKDString("客户认证标识码认证失败，请确保数据中心配置正确，下一代需要配置账套ID。", "EBServiceHandlerEnhance_8", "ebg-receipt-mservice"));
                }
            }


            // Only a handler whose method is "detail" (case-insensitive) filters accounts for
            // detail queries.
            if("detail".equalsIgnoreCase(method)){
                //调用交易明细前面的过滤。
                if(!this.checkQueryDetail(accountNo)){
                    return getPreErrorResponse(request, String.format(ResManager.loadKDString("当前账号：%s，不允许查询交易明细。", "EBServiceHandlerEnhance_23", "ebg-receipt-mservice"),accountNo));
                }
            }

            log.info("调用了 {} 方法", this.method);
            request.getHeader().getCurrency();

            // When the service requires the account check and no bank login was given, the account
            // must exist for this tenant and supplies the login and version. Otherwise the given
            // login and the version resolved earlier are used. The MDC is refreshed afterwards so
            // logs carry the final values.
            if (this.serviceMethod.needCheckAccNo()) {
                String accNo = header.getAccNo();
                // 未传银行登录时，按账号和租户查找账号信息
                if (StringUtils.isEmpty(bankLogin)) {
                    BankAcnt acnt = this.bankAcntRepository.findByAccNoAndCustomID(accNo, customId);
                    if (null == acnt) {
                        return getPreErrorResponse(request,
                                String.format(ResManager.loadKDString("使用了银企云中未维护的账号:%s。", "EBServiceHandlerEnhance_19", "ebg-receipt-mservice"), accNo));
                    }
                    log.info("银企平台中有这个账号: " + acnt.getAccNo());
                    context.setBankAcnt(acnt);

                    context.setBankLoginID(acnt.getBankLoginId());
                    context.setBankVersionID(acnt.getBankVersionId());
                } else {
                    context.setBankLoginID(bankLogin);
                    context.setBankVersionID(bankVersion);
                }
                MDCUtil.initMDC(context);
                if("receiptPage".equalsIgnoreCase(header.getBizType())
                        || "receipt".equalsIgnoreCase(header.getBizType())
                        ||"receiptDownload".equalsIgnoreCase(header.getBizType())
                        ||"queryReceipt".equalsIgnoreCase(header.getBizType())
                        ||"balanceReconciliationQuery".equalsIgnoreCase(header.getBizType())
                        ||"balanceReconciliationQueryPage".equalsIgnoreCase(header.getBizType())
                        ||"balanceReconciliate".equalsIgnoreCase(header.getBizType())){
                    log.infoIndex("开始进行业务处理,{}",header.getBizType());
                }
            }
            try {
                log.info("开始执行请求");
                // The service method receives the same context that was set on the thread.
                RSP serviceResponse = this.serviceMethod.executeClientRequest(request, context);
                log.info("执行请求完成");

                // The request header is placed on the response, replacing whatever header the
                // service set, and its response time is stamped.
                serviceResponse.setHeader(header);
                header.setResponseTime(System.currentTimeMillis());

                boolean isNeedValid = true;
                boolean isHasReceipt = false;
                boolean isEmptyResult = false;
                // Accounts under the context's bank version and login that are flagged as having
                // receipts; isHasReceipt is set when the request's account number is among them.
                List<BankAcnt> hasReceiptAccountList = this.bankAcntRepository.findByBankVersionIdAndBankLoginIdAndHasReceipt(context.getBankVersionID(), context.getBankLoginID(), true);
                for(BankAcnt bankAcnt : hasReceiptAccountList){
                    if(Objects.equals(bankAcnt.getAccNo(),accountNo)){
                        isHasReceipt = true;
                    }
                }

                // Receipt and reconciliation responses count as empty when their details or
                // receipt-info list is empty; other response types never count as empty.
                if(serviceResponse instanceof QueryReceiptResponse){
                    QueryReceiptResponse receiptResponse = (QueryReceiptResponse)serviceResponse;
                    isEmptyResult = receiptResponse.getBody().getDetails().isEmpty();
                }

                if(serviceResponse instanceof QueryBalanceReconciliationResponse){
                    QueryBalanceReconciliationResponse reconciliationResponse = (QueryBalanceReconciliationResponse)serviceResponse;
                    isEmptyResult = reconciliationResponse.getBody().getReceiptInfos().isEmpty();
                }
                // The license is checked only for a non-empty result on an account flagged as
                // having receipts. A failed check discards the service's response and returns a
                // pre-error carrying the license message.
                if(!isHasReceipt || isEmptyResult){
                    isNeedValid = false;
                }

                if(isNeedValid){
                    String errorMessage = EbgLicenseUtil.checkLicenseValid(customId,header.getBizType(), context.getBankLoginID());
                    if (StrUtil.isNotBlank(errorMessage)) {
                        return getPreErrorResponse(request, errorMessage);
                    }
                }

                response = serviceResponse;
            }catch (EBPreCheckException | IllegalArgumentException preCheckException) {
                // Pre-check failures, including an IllegalArgumentException from the service,
                // become pre-errors that keep the EBPreCheckException's code, or the default code
                // when none is given.
                log.warn("前置检查异常:", preCheckException);
                String errorCode = null;
                if (preCheckException instanceof EBPreCheckException) {
                    errorCode = ((EBPreCheckException) preCheckException).getErrorCode();
                }
                return getPreErrorResponse(request, errorCode, preCheckException.getMessage());
            }catch (Throwable throwable) {
                // Any other throwable from the service becomes a "serviceException" response, with
                // its message built by getBizErrorResponse.
                log.error("银企中间件抛向业务系统的异常:", throwable);
                return getBizErrorResponse(request, throwable);
            }
        }catch (Throwable e) {
            // Failures outside the service call, such as a lookup, IP-check or MDC error, mark the
            // transaction for rollback and return a pre-error with the exception's message and the
            // default code.
            txHandle.markRollback();
            log.error("handle处理发生异常", e);
            return getPreErrorResponse(request,"", e.getMessage());
        } finally {
            if (txHandle != null) {
                txHandle.close();
            }
            // The elapsed time covers every path, including rejections.
            long cost = System.currentTimeMillis() - currentMs;
            log.info("方法：{}({})执行结束,耗时:{} ms", this.method, request.getHeader().getSubBizType(), cost);
        }
        // Reached only after a successful service call that passed the license check; every other
        // path returns inside the try.
        return (RSP)response;
    }

    private String checkDatacenter(String name) {
        if (SystemPropertyConfig.isDatacenterCheckOpen()) {
            List<String> datacenterList = SystemPropertyConfig.getDatacenterList();
            if (Objects.nonNull(datacenterList) && !datacenterList.isEmpty()) {
                for (String datacenter : datacenterList) {
                    if (StrUtil.equals(datacenter, name)) {
                        return null;
                    }
                }
            }
            return String.format(ResManager.loadKDString("不允许接入的数据中心:%s。", "EBServiceHandlerEnhance_20", "ebg-receipt-mservice"), name);
        }
        return null;

    }

    /**
     * An absent or empty configured list allows every account; otherwise only listed account
     * numbers may query details. Example: the list ["6222"] rejects "6223".
     */
    private boolean checkQueryDetail(String accNo) {
        List<String> queryDetailAcntList = SystemPropertyConfig.getQueryDetailList();
        if (queryDetailAcntList != null && queryDetailAcntList.size() > 0) {
            return queryDetailAcntList.contains(accNo);
        } else {
            return true;
        }
    }


    /**
     * The login IP comes from the platform RequestContext, and an empty IP or an empty configured
     * list returns null. In whitelist mode (isMatchingMode true) a non-matching IP is rejected;
     * otherwise the list acts as a blacklist and a matching IP is rejected.
     */
    private String checkIp() {
        String ipAddr = RequestContext.get().getLoginIP();
        if (StringUtils.isEmpty(ipAddr)) {
            return null;
        }
        log.info("请求的ip为 :{}", ipAddr);

        boolean matchingMode = SystemPropertyConfig.isMatchingMode();
        List<String> configIpList = SystemPropertyConfig.getConfigIpList();

        if (StrUtil.isBlank(ipAddr)) {
            return null;
        }

        boolean ipMatch = hasMatchConfig(configIpList, ipAddr);
        if (configIpList.isEmpty()) {
            return null;
        }

        if (matchingMode) {
            if (!ipMatch) {
                return String.format(ResManager.loadKDString("%s 不在白名单中。","EBServiceHandlerEnhance_21","ebg-receipt-mservice"),ipAddr);
            }
        } else {
            if (ipMatch) {
                return String.format(ResManager.loadKDString("%s 在黑名单中。","EBServiceHandlerEnhance_22","ebg-receipt-mservice"),ipAddr);
            }
        }
        return null;
    }

    /**
     * 判断ip是否匹配
     */
    private boolean hasMatchConfig(List<String> configIpList, String ipAddr) {
        // Entries are tried in list order. In an entry with '*' each '*' stands for any run of
        // characters, the rest is taken literally, and it must match the whole address. An entry
        // with '-' that does not match goes on to the later entries.
        next:
        for (String allowdIp : configIpList) {
            // Entries are trimmed, and blank ones are skipped.
            allowdIp = StrUtil.trim(allowdIp);
            if (StrUtil.isNotBlank(allowdIp)) {
                if (allowdIp.contains("*")) {
                    Pattern pattern = Pattern.compile(Pattern.quote(allowdIp).replace("*", "\\E.*\\Q"));
                    boolean matches = pattern.matcher(ipAddr).matches();
                    if (matches) {
                        return true;
                    }
                } else if (allowdIp.contains("-")) {//192.168.110.7-100
                    List<String> allowdIpSplit = StrUtil.split(allowdIp, '.');
                    List<String> ipAddrSplit = StrUtil.split(ipAddr, '.');
                    if (Objects.nonNull(allowdIp) && Objects.nonNull(ipAddr) && !allowdIpSplit.isEmpty() && !ipAddrSplit.isEmpty() && allowdIpSplit.size() == ipAddrSplit.size()) {
                        for (int i = 0; i < allowdIpSplit.size(); i++) {
                            String configSplit = allowdIpSplit.get(i);
                            String ipSplit = ipAddrSplit.get(i);
                            if (!configSplit.equals(ipSplit)) {
                                if (configSplit.contains("-")) {
                                    List<String> ipRanges = StrUtil.split(configSplit, '-');
                                    if (ipRanges.size() != 2) {
                                        continue next;
                                    }
                                    // A non-numeric range bound or address segment throws
                                    // NumberFormatException, which the outer catch in handle(REQ)
                                    // turns into a pre-error.
                                    int start = Integer.parseInt(StrUtil.trim(ipRanges.get(0)));
                                    int end = Integer.parseInt(StrUtil.trim(ipRanges.get(1)));
                                    int real = Integer.parseInt(ipSplit);
                                    if (real < start || real > end) {
                                        continue next;
                                    }
                                } else {
                                    continue next;
                                }
                            }
                        }
                        return true;
                    } else {
                        continue next;
                    }
                } else if (allowdIp.equalsIgnoreCase(ipAddr)) {
                    return true;
                }
            }
        }
        // No entry matched; checkIp reads this as a rejection in whitelist mode and as a pass in
        // blacklist mode.
        return false;
    }


}
