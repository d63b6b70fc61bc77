/*
 * Logs an error message and its exception through this class's SLF4J logger.
 */
package com.yn.supplier.common.util;

import org.slf4j.LoggerFactory;

public class LogUtils {

    public static void error(String message, Exception e) {
        LoggerFactory.getLogger(LogUtils.class).error(message, e);
    }
}
