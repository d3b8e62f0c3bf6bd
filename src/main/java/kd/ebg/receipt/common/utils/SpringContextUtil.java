/*
 * Looks up a bean by type in BeanFactory; returns null until BeanFactory's init has run.
 */
package kd.ebg.receipt.common.utils;

public class SpringContextUtil {
    public static Object getBean(Class<?> type) {
        return BeanFactory.getBean(type);
    }
}
