/*
 * The micro-service's operations, one per business type, each taking and returning the typed
 * request and response entities. TestHost calls them by method name through DispatchServiceHelper,
 * with the JSON request parsed into that type.
 */
package kd.ebg.receipt.mservice.api;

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

/**
 * The receipt micro-service, called through the host's dispatch.
 */
public interface EBSyncService {
    /**
     * Takes and returns the request as text rather than as a typed entity.
     */
    String receiptService(String request);

    QueryBalanceReconciliationResponse balanceReconciliationQuery(QueryBalanceReconciliationRequest request);

    DetailResponse detail(DetailRequest request);

    QueryReceiptResponse receipt(QueryReceiptRequest request);

    /**
     * Shares the receipt query's request and response types.
     */
    QueryReceiptResponse reconciliation(QueryReceiptRequest request);

    EBResponse customize(EBRequest request);

    /**
     * The request body's receiptNos names the receipts to fetch.
     */
    QueryReceiptResponse receiptDownload(QueryReceiptRequest request);

    BalanceReconciliationResponse balanceReconciliate(BalanceReconciliationRequest request);
}
