/*
 * init scans kd.ebg.receipt for @Component and @Configuration classes and makes one instance of
 * each. It then fills their @Autowired fields and binds system properties into them, and getBean
 * finds a bean by type. The beans are static and shared, and getBean returns null for any type
 * until init has run.
 */
package kd.ebg.receipt.common.utils;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.egf.common.annotation.Autowired;
import kd.ebg.egf.common.annotation.Component;
import kd.ebg.egf.common.annotation.Configuration;

import org.reflections.Reflections;

/**
 * The bean container: one instance of each @Component and @Configuration class under kd.ebg.receipt,
 * their @Autowired fields filled by type, and each *Properties bean bound from the system properties
 * named after its bean properties.
 */
public class BeanFactory {
    private static final String packageScan = "kd.ebg.receipt";
    private static final BeanFactory instance = new BeanFactory();
    private static final Map<Class<?>, Object> beans = new ConcurrentHashMap<>();

    public static BeanFactory getInstance() {
        return instance;
    }

    public synchronized void init() throws Exception {
        Reflections reflections = new Reflections(packageScan);
        // The set drops duplicates, so a class carrying both annotations gets only one instance.
        Set<Class<?>> types = new HashSet<>(reflections.getTypesAnnotatedWith(Component.class));
        types.addAll(reflections.getTypesAnnotatedWith(Configuration.class));
        beans.clear();
        for (Class<?> type : types) {
            beans.put(type, ReflectUtil.newInstance(type));
        }
        // Wiring starts only once every bean exists, so any bean can be injected whatever the loop
        // order; inherited fields are not looked at.
        for (Object bean : beans.values()) {
            for (Field field : bean.getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(Autowired.class)) {
                    field.setAccessible(true);
                    field.set(bean, getBean(field.getType()));
                }
            }
            // Chosen by class name alone: any bean whose simple name ends in Properties is bound,
            // for example EBServiceProperties.
            if (bean.getClass().getSimpleName().endsWith("Properties")) {
                bindSystemProperties(bean);
            }
        }
    }

    private static void bindSystemProperties(Object bean) throws Exception {
        for (PropertyDescriptor property : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
            Method setter = property.getWriteMethod();
            String value = System.getProperty(property.getName());
            // When there is no setter, as for the read-only class property, or no system property
            // of that name, the field keeps its default.
            if (setter == null || value == null) {
                continue;
            }
            // Only String, boolean, int and long are converted; other types are skipped, and a
            // number that fails to parse makes init throw.
            Class<?> type = setter.getParameterTypes()[0];
            if (type == String.class) {
                setter.invoke(bean, value);
            } else if (type == boolean.class) {
                setter.invoke(bean, Boolean.parseBoolean(value.trim()));
            } else if (type == int.class) {
                setter.invoke(bean, Integer.parseInt(value.trim()));
            } else if (type == long.class) {
                setter.invoke(bean, Long.parseLong(value.trim()));
            }
        }
    }

    /**
     * The bean of that class, or of a class that extends or implements it; null before init.
     */
    public static Object getBean(Class<?> type) {
        // With more than one match, which bean comes first depends on the map's iteration order.
        for (Object bean : beans.values()) {
            if (type.isInstance(bean)) {
                return bean;
            }
        }
        return null;
    }
}
