/*
 * Logback filter with the same rule as EBCLogstashFilter: it accepts events from loggers prefixed
 * "kd.ebg.receipt" or "receipt_message" and denies the rest.
 */
package kd.ebg.receipt.mservice.boot.configuration;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

import kd.ebg.egf.common.annotation.Component;

@Component
public class MyLogFilter extends Filter<ILoggingEvent> {

    @Override
    public FilterReply decide(ILoggingEvent loggingEvent) {
        if (loggingEvent.getLoggerName().startsWith("kd.ebg.receipt")
                || loggingEvent.getLoggerName().startsWith("receipt_message")){
            return FilterReply.ACCEPT;
        }else {
            return FilterReply.DENY;
        }

    }
}
