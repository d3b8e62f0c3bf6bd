/*
 * Implements the synchronous service interface for receipt business. receiptService accepts the
 * raw JSON parameters and sends them through the EBGateway singleton, so tenant checks, rate
 * limiting, signature handling and dispatch all happen there. Each typed method instead hands its
 * request straight to the handler that EBServiceHandlerContainer picks for it and casts the
 * returned EBResponse to the expected response type.
 */
package kd.ebg.receipt.mservice;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import kd.bos.entity.api.ApiResult;
import kd.ebg.egf.common.entity.base.EBRequest;
import kd.ebg.egf.common.entity.base.EBResponse;
import kd.ebg.receipt.common.entity.biz.detail.DetailRequest;
import kd.ebg.receipt.common.entity.biz.detail.DetailResponse;
import kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptRequest;
import kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptResponse;
import kd.ebg.receipt.common.entity.biz.reconciliation.balanceReconciliation.BalanceReconciliationRequest;
import kd.ebg.receipt.common.entity.biz.reconciliation.balanceReconciliation.BalanceReconciliationResponse;
import kd.ebg.receipt.common.entity.biz.reconciliation.query.QueryBalanceReconciliationRequest;
import kd.ebg.receipt.common.entity.biz.reconciliation.query.QueryBalanceReconciliationResponse;
import kd.ebg.receipt.mservice.api.EBSyncService;
import kd.ebg.receipt.mservice.boot.handler.EBServiceHandlerContainer;

public class EBSyncServiceImpl implements EBSyncService {
    @Override
    public String receiptService(String request) {

        // The JSON text must be an object, because fastjson parses an object into a Map while an
        // array or scalar would fail this cast.
        Map<String, Object> params = (Map<String, Object>) JSON.parse(request);
        ApiResult result = EBGateway.getInstance().doCustomService(params);
        // Serialises the whole ApiResult, including its success flag, its errorCode of "success"
        // or "fail" and the signed service response.
        return JSON.toJSONString(result);
    }

    @Override
    public QueryBalanceReconciliationResponse balanceReconciliationQuery(QueryBalanceReconciliationRequest queryBalanceReconciliationRequest) {

        // If the selected handler returns a different response type, the cast throws
        // ClassCastException to the caller.
        return (QueryBalanceReconciliationResponse) EBServiceHandlerContainer.getHandlerEnhance(queryBalanceReconciliationRequest).handle(queryBalanceReconciliationRequest);

    }


    @Override
    public DetailResponse detail(DetailRequest request) {
        return (DetailResponse) EBServiceHandlerContainer.getHandlerEnhance(request).handle(request);
    }


    @Override
    public QueryReceiptResponse receipt(QueryReceiptRequest request) {
        return (QueryReceiptResponse) EBServiceHandlerContainer.getHandlerEnhance(request).handle(request);
    }

    @Override
    public QueryReceiptResponse reconciliation(QueryReceiptRequest request) {
        return (QueryReceiptResponse) EBServiceHandlerContainer.getHandlerEnhance(request).handle(request);
    }

    @Override
    public EBResponse customize(EBRequest request) {
        // Returns the handler's EBResponse without a cast, so any custom response type passes
        // through unchanged.
        return EBServiceHandlerContainer.getHandlerEnhance(request).handle(request);
    }

    @Override
    public QueryReceiptResponse receiptDownload(QueryReceiptRequest request) {
        return (QueryReceiptResponse) EBServiceHandlerContainer.getHandlerEnhance(request).handle(request);
    }

    @Override
    public BalanceReconciliationResponse balanceReconciliate(BalanceReconciliationRequest request) {
        return (BalanceReconciliationResponse) EBServiceHandlerContainer.getHandlerEnhance(request).handle(request);
    }

}
