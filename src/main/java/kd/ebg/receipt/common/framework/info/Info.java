/*
 * An immutable set of named details, built through the nested Builder. build copies the builder's
 * map, so withDetail calls made later do not change an Info that is already built.
 */
package kd.ebg.receipt.common.framework.info;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Framework information, as details under names.
 */
public class Info {
    private final Map<String, Object> details;

    private Info(Builder builder) {
        this.details = Collections.unmodifiableMap(new LinkedHashMap<>(builder.details));
    }

    public Map<String, Object> getDetails() {
        return details;
    }

    public static class Builder {
        private final Map<String, Object> details = new LinkedHashMap<>();

        public Builder withDetail(String key, Object value) {
            // A repeated key replaces the value but keeps the position it was first given in the
            // order.
            details.put(key, value);
            return this;
        }

        public Info build() {
            return new Info(this);
        }
    }
}
