// Stand-in for the heaven7 java-base library, which no registry serves: written from the app's calls.
package com.heaven7.java.base.util;

import java.lang.reflect.Field;

/**
 * Reads and writes fields by name, private ones and those of superclasses included.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    public static Object getVirtualFieldValue(Object obj, String fieldName) {
        Field field = findField(obj.getClass(), fieldName);
        try {
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static void setVirtualFieldValue(String fieldName, Object value, Object obj) {
        Field field = findField(obj.getClass(), fieldName);
        try {
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field findField(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new RuntimeException("can't find field '" + fieldName + "' in " + clazz.getName());
    }
}
