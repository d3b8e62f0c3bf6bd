/*
 * Loads a class by name and casts it, unchecked, to the type the caller asks for; an unknown name
 * throws IllegalArgumentException.
 */
package kd.ebg.receipt.common.utils;

public class ClassUtil {
    @SuppressWarnings("unchecked")
    public static <T> Class<T> loadClass(String className) {
        try {
            return (Class<T>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
