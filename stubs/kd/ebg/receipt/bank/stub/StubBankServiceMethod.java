// Stand-in bank plug-in: no bank server can be had here, so this plug-in answers each business key
// from the bank records of the stand-ins' data file (stubs/bank-data.json, or the file named by the
// system property ebg.stub.data), picked by the request body's account and dates.
package kd.ebg.receipt.bank.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.stub.StubData;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.entity.base.EBRequest;
import kd.ebg.egf.common.entity.base.EBResponse;
import kd.ebg.egf.common.exception.EBBaseException;
import kd.ebg.egf.common.framework.bank.info.BankRequest;
import kd.ebg.egf.common.framework.bank.info.EBBankResponse;
import kd.ebg.egf.common.framework.biz.EBServiceMethod;
import kd.ebg.egf.common.repository.bank.login.BankLoginRepository;
import kd.ebg.egf.common.utils.string.StrUtil;
import kd.ebg.receipt.common.entity.biz.detail.DetailRequest;
import kd.ebg.receipt.common.entity.biz.detail.DetailRequestBody;
import kd.ebg.receipt.common.entity.biz.detail.DetailResponse;
import kd.ebg.receipt.common.entity.biz.detail.DetailResponseBody;
import kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptRequest;
import kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptRequestBody;
import kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptResponse;
import kd.ebg.receipt.common.entity.biz.receipt.QueryReceiptResponseBody;
import kd.ebg.receipt.common.entity.biz.reconciliation.balanceReconciliation.BalanceReconciliationRequest;
import kd.ebg.receipt.common.entity.biz.reconciliation.balanceReconciliation.BalanceReconciliationRequestBody;
import kd.ebg.receipt.common.entity.biz.reconciliation.balanceReconciliation.BalanceReconciliationResponse;
import kd.ebg.receipt.common.entity.biz.reconciliation.balanceReconciliation.BalanceReconciliationResponseBody;
import kd.ebg.receipt.common.entity.biz.reconciliation.query.QueryBalanceReconciliationRequest;
import kd.ebg.receipt.common.entity.biz.reconciliation.query.QueryBalanceReconciliationRequestBody;
import kd.ebg.receipt.common.entity.biz.reconciliation.query.QueryBalanceReconciliationResponse;
import kd.ebg.receipt.common.entity.biz.reconciliation.query.QueryBalanceReconciliationResponseBody;
import lombok.Getter;
import lombok.Setter;

public class StubBankServiceMethod implements EBServiceMethod<EBRequest, EBResponse> {

    /**
     * The handler config of every key this bank serves, all by this class.
     */
    public String register() {
        JSONObject config = new JSONObject(true);
        put(config, QueryReceiptRequest.class, QueryReceiptResponse.class, "receipt", "receiptPage", "receiptDownload", "reconciliation", "reconciliationPage");
        put(config, QueryBalanceReconciliationRequest.class, QueryBalanceReconciliationResponse.class, "balanceReconciliationQuery", "balanceReconciliationQueryPage");
        put(config, BalanceReconciliationRequest.class, BalanceReconciliationResponse.class, "balanceReconciliate");
        put(config, DetailRequest.class, DetailResponse.class, "detail");
        put(config, BankRequest.class, EBBankResponse.class, "ping");
        return config.toJSONString();
    }

    private void put(JSONObject config, Class<?> requestClass, Class<?> responseClass, String... keys) {
        for (String key : keys) {
            JSONObject handler = new JSONObject(true);
            handler.put("methodClass", getClass().getName());
            handler.put("requestClass", requestClass.getName());
            handler.put("responseClass", responseClass.getName());
            config.put(key, handler);
        }
    }

    @Override
    public boolean needCheckAccNo() {
        return true;
    }

    @Override
    public EBResponse executeClientRequest(EBRequest request, EBContext context) {
        String key = StrUtil.isBlank(request.getHeader().getOperationName()) ? request.getHeader().getBizType() : request.getHeader().getOperationName();
        switch (key) {
            case "receipt":
            case "receiptPage":
            case "reconciliation":
            case "reconciliationPage": {
                QueryReceiptRequestBody body = ((QueryReceiptRequest) request).getBody();
                String table = key.startsWith("receipt") ? "receipts" : "reconciliations";
                return receiptResponse(records(table, body.getAccNo(), body.getStartDate(), body.getEndDate()));
            }
            case "receiptDownload": {
                QueryReceiptRequestBody body = ((QueryReceiptRequest) request).getBody();
                List<Map<String, Object>> files = records("receipts", body.getAccNo(), body.getStartDate(), body.getEndDate()).stream()
                        .filter(receipt -> body.getReceiptNos() != null && body.getReceiptNos().contains(receipt.get("receiptNo")))
                        .map(StubBankServiceMethod::file)
                        .collect(Collectors.toList());
                return receiptResponse(files);
            }
            case "balanceReconciliationQuery":
            case "balanceReconciliationQueryPage": {
                QueryBalanceReconciliationRequestBody body = ((QueryBalanceReconciliationRequest) request).getBody();
                QueryBalanceReconciliationResponseBody responseBody = new QueryBalanceReconciliationResponseBody();
                responseBody.setReceiptInfos(records("balanceReconciliations", body.getAccNo(), body.getStartDate(), body.getEndDate()));
                QueryBalanceReconciliationResponse response = new QueryBalanceReconciliationResponse();
                response.setBody(responseBody);
                return response;
            }
            case "balanceReconciliate": {
                BalanceReconciliationRequestBody body = ((BalanceReconciliationRequest) request).getBody();
                Map<String, Object> reconciliation = records("balanceReconciliations", body.getAccNo(), null, null).stream()
                        .filter(record -> Objects.equals(record.get("reconciliationNo"), body.getReconciliationNo()))
                        .findFirst()
                        .orElseThrow(() -> new EBBaseException(String.format("余额调节表[%s]不存在。", body.getReconciliationNo())));
                BalanceReconciliationResponseBody responseBody = new BalanceReconciliationResponseBody();
                responseBody.setReconciliationNo(body.getReconciliationNo());
                responseBody.setResult((String) reconciliation.get("result"));
                BalanceReconciliationResponse response = new BalanceReconciliationResponse();
                response.setBody(responseBody);
                return response;
            }
            case "detail": {
                DetailRequestBody body = ((DetailRequest) request).getBody();
                DetailResponseBody responseBody = new DetailResponseBody();
                responseBody.setDetails(records("details", body.getAccNo(), body.getStartDate(), body.getEndDate()));
                DetailResponse response = new DetailResponse();
                response.setBody(responseBody);
                return response;
            }
            case "ping": {
                if (BankLoginRepository.getInstance().findById(context.getBankLoginID(), context.getCustomID()) == null) {
                    throw new EBBaseException(String.format("银行登录[%s]不存在。", context.getBankLoginID()));
                }
                PingResponse response = new PingResponse();
                response.setBankVersionID(context.getBankVersionID());
                response.setBankLoginID(context.getBankLoginID());
                return response;
            }
            default:
                throw new EBBaseException(String.format("银行不支持的业务：%s。", key));
        }
    }

    /**
     * The records of a table for that account, dated (yyyy-MM-dd) from startDate to endDate; a blank
     * date leaves that end open.
     */
    private static List<Map<String, Object>> records(String table, String accNo, String startDate, String endDate) {
        return StubData.list(table, JSONObject.class).stream()
                .filter(record -> Objects.equals(record.getString("accNo"), accNo))
                .filter(record -> StrUtil.isBlank(startDate) || record.getString("date").compareTo(startDate) >= 0)
                .filter(record -> StrUtil.isBlank(endDate) || record.getString("date").compareTo(endDate) <= 0)
                .collect(Collectors.<Map<String, Object>>toList());
    }

    private static Map<String, Object> file(Map<String, Object> receipt) {
        JSONObject file = new JSONObject(true);
        file.put("receiptNo", receipt.get("receiptNo"));
        file.put("fileName", receipt.get("fileName"));
        file.put("fileContent", receipt.get("fileContent"));
        return file;
    }

    private static QueryReceiptResponse receiptResponse(List<Map<String, Object>> details) {
        QueryReceiptResponseBody body = new QueryReceiptResponseBody();
        body.setDetails(details);
        QueryReceiptResponse response = new QueryReceiptResponse();
        response.setBody(body);
        return response;
    }

    /**
     * The bank version and login that a ping reached.
     */
    @Getter
    @Setter
    public static class PingResponse extends EBBankResponse {
        private String bankVersionID;
        private String bankLoginID;
    }
}
