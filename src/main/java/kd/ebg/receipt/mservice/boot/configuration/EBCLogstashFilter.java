/*
 * Logback filter that accepts events from loggers prefixed "receipt_message" or "kd.ebg.receipt"
 * and denies every other event; it never answers NEUTRAL, so it alone decides for the appender it
 * is attached to.
 */
package kd.ebg.receipt.mservice.boot.configuration;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

import kd.ebg.egf.common.annotation.Component;

@Component
public class EBCLogstashFilter extends Filter<ILoggingEvent> {

	@Override
	public FilterReply decide(ILoggingEvent loggingEvent) {
		if (loggingEvent.getLoggerName().startsWith("receipt_message")
				|| loggingEvent.getLoggerName().startsWith("kd.ebg.receipt")) {
			return FilterReply.ACCEPT;
		} else {
			return FilterReply.DENY;
		}
	}
}
