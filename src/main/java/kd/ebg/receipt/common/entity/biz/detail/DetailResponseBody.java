/*
 * Each detail is a plain map of field name to value, not a typed record.
 */
package kd.ebg.receipt.common.entity.biz.detail;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * The transaction details found.
 */
@Data
public class DetailResponseBody {
    private List<Map<String, Object>> details;
}
