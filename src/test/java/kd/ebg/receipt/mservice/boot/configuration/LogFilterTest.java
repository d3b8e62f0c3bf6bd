/*
 * Feeds each logback filter one event from each of three loggers (the receipt_message logger, one
 * under the module's package and one outside it) and compares the joined replies. A last test
 * captures what LogUtil.infoRequest writes.
 */
package kd.ebg.receipt.mservice.boot.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.read.ListAppender;
import ch.qos.logback.core.spi.FilterReply;

import java.util.Arrays;
import java.util.stream.Collectors;

import kd.ebg.egf.common.entity.service.EBServiceRequest;
import kd.ebg.receipt.mservice.facade.utils.LogUtil;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

class LogFilterTest {
    /**
     * The cast holds only while logback is the SLF4J binding; with another binding, class
     * initialization fails.
     */
    private static final LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();

    /** The filter's replies for a message logger, a module class logger and another logger. */
    private static String replies(Filter<ILoggingEvent> filter) {
        // The name order fixes the reply order, so "ACCEPT,DENY,DENY" means only the
        // receipt_message logger passed.
        return Arrays.asList("receipt_message", "kd.ebg.receipt.mservice.EBGateway", "org.other.Service").stream()
                .map(name -> filter.decide(new LoggingEvent("test", context.getLogger(name), Level.INFO, "message", null, null)))
                .map(FilterReply::name)
                .collect(Collectors.joining(","));
    }

    @Test
    void bankLogFilterPassesMessageLinesOnly() {
        assertEquals("ACCEPT,DENY,DENY", replies(new BankLogFilter()));
    }

    @Test
    void logstashAndConsoleFiltersPassTheModulesLoggers() {
        assertEquals("ACCEPT,ACCEPT,DENY", replies(new EBCLogstashFilter()));
        assertEquals("ACCEPT,ACCEPT,DENY", replies(new MyLogFilter()));
    }

    @Test
    void logUtilWritesTheRequestAsAJsonLine() {
        // Logback appenders drop events until they are started.
        ListAppender<ILoggingEvent> appender = new ListAppender<>();
        appender.start();
        Logger root = context.getLogger(Logger.ROOT_LOGGER_NAME);
        // Attached to the root logger, it sees LogUtil's lines whatever logger LogUtil uses, as
        // long as additivity holds along the way.
        root.addAppender(appender);
        EBServiceRequest request = new EBServiceRequest();
        request.setBizType("receipt");
        try {
            LogUtil.infoRequest(request);
        } finally {
            // Detaching in finally keeps the appender out of later tests, even when infoRequest
            // throws.
            root.detachAppender(appender);
        }

        // Two lines are expected: a fixed caption, then the request as compact JSON. Unset fields
        // are absent, and timestamp, an unset long, shows as 0.
        assertEquals(Arrays.asList("记录请求数据", "{\"bizType\":\"receipt\",\"timestamp\":0}"),
                appender.list.stream().map(ILoggingEvent::getFormattedMessage).collect(Collectors.toList()));
    }
}
