/*
 * Logback filter that accepts only events whose logger name begins with "receipt_message" and
 * denies all others, so an appender using it receives just those messages.
 */
package kd.ebg.receipt.mservice.boot.configuration;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

import kd.ebg.egf.common.annotation.Component;

@Component
public class BankLogFilter extends Filter<ILoggingEvent> {

	@Override
	public FilterReply decide(ILoggingEvent loggingEvent) {
		if (loggingEvent.getLoggerName().startsWith("receipt_message")) {
			return FilterReply.ACCEPT;
		} else {
			return FilterReply.DENY;
		}
	}
}
