/*
 * Wraps slf4j loggers: getInstance gives a shared entry point, getLogger wraps the logger of a
 * given class, and the level methods pass straight through to it. The three message methods ignore
 * the wrapped logger and all write at info level to the one shared receipt_message logger.
 */
package kd.ebg.receipt.common.framework.frame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class's slf4j logger; infoRequest, infoResponse and infoIndex write to the receipt_message
 * logger, the message log.
 */
public class EBGLogger {
    /**
     * The shared instance wraps the logger of EBGLogger itself and mainly serves as the way to
     * reach getLogger.
     */
    private static final EBGLogger instance = new EBGLogger(LoggerFactory.getLogger(EBGLogger.class));
    private static final Logger messageLogger = LoggerFactory.getLogger("receipt_message");

    private final Logger logger;

    private EBGLogger(Logger logger) {
        this.logger = logger;
    }

    public static EBGLogger getInstance() {
        return instance;
    }

    public EBGLogger getLogger(Class<?> type) {
        // Each call builds a fresh wrapper, so callers keep the result in a field, as
        // BankBundleManager does.
        return new EBGLogger(LoggerFactory.getLogger(type));
    }

    public void info(String format, Object... args) {
        logger.info(format, args);
    }

    public void warn(String format, Object... args) {
        logger.warn(format, args);
    }

    public void error(String format, Object... args) {
        logger.error(format, args);
    }

    public void debug(String format, Object... args) {
        logger.debug(format, args);
    }

    public void infoRequest(String format, Object... args) {
        messageLogger.info(format, args);
    }

    public void infoResponse(String format, Object... args) {
        messageLogger.info(format, args);
    }

    public void infoIndex(String format, Object... args) {
        messageLogger.info(format, args);
    }
}
