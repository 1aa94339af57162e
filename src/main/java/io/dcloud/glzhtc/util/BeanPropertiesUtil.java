package io.dcloud.glzhtc.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Copies bean properties between objects of different classes.
 */
public class BeanPropertiesUtil {

    /**
     * For every public setter setX(v) of dest whose source has a getter getX()/isX() returning a
     * value assignable to v, sets dest's X to source's X. Other properties of dest are left as
     * they are.
     */
    public static void copyProperties(Object source, Object dest) throws Exception {
        if (source == null || dest == null) {
            return;
        }
        for (Method setter : dest.getClass().getMethods()) {
            String name = setter.getName();
            if (!name.startsWith("set") || name.length() == 3 || setter.getParameterTypes().length != 1
                    || Modifier.isStatic(setter.getModifiers())) {
                continue;
            }
            Class<?> type = setter.getParameterTypes()[0];
            Method getter = findGetter(source.getClass(), name.substring(3), type);
            if (getter != null) {
                Object value = getter.invoke(source);
                // null can't go into a primitive property
                if (value != null || !type.isPrimitive()) {
                    setter.invoke(dest, value);
                }
            }
        }
    }

    private static Method findGetter(Class<?> clazz, String property, Class<?> type) {
        for (String prefix : new String[]{"get", "is"}) {
            try {
                Method getter = clazz.getMethod(prefix + property);
                if (!Modifier.isStatic(getter.getModifiers()) && assignable(type, getter.getReturnType())) {
                    return getter;
                }
            } catch (NoSuchMethodException ignored) {
                // try the next prefix
            }
        }
        return null;
    }

    private static boolean assignable(Class<?> target, Class<?> source) {
        if (target.isAssignableFrom(source)) {
            return true;
        }
        // A primitive getter and a boxed setter (or the other way round) still match.
        return box(target) == box(source);
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }
}
