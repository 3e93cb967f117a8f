/*
 * Reads a field by name through reflection, looking at the target's class and then each
 * superclass. The nearest declaration wins when a subclass hides a parent's field. If no class
 * declares it, NoSuchFieldException is thrown.
 */
package com.ixrorix.sdk.libx;

import java.lang.reflect.Field;

public class Reflect {

    /**
     * 沿类继承链查找字段并读取其值
     */
    public static Object getFieldValue(Object target, String fieldName) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                //继续查找父类
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
