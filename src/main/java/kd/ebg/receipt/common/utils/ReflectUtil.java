/*
 * Reflection helpers: finding the subtypes of a type under the bank plug-in package, and making
 * instances through a no-argument constructor.
 */
package kd.ebg.receipt.common.utils;

import java.util.HashSet;
import java.util.Set;

import org.reflections.Reflections;

public class ReflectUtil {
    /**
     * Bank plug-ins live under this package.
     */
    private static final String packageScan = "kd.ebg.receipt.bank";

    public static Set<Class<?>> getSubTypesOf(Class<?> type) {
        return new HashSet<>(new Reflections(packageScan).getSubTypesOf(type));
    }

    public static <T> T newInstance(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible constructor, or one that throws, ends up as an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
