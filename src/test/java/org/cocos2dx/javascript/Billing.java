package org.cocos2dx.javascript;

import java.lang.reflect.Field;

/**
 * Sets a billing stand-in (BDGameSDK, PayTask) paid or unpaid through its private static field
 * paid: the stand-ins answer unpaid, and only test code may make them answer paid.
 */
public final class Billing {
    private Billing() {
    }

    public static void setPaid(Class<?> standIn, boolean paid) throws ReflectiveOperationException {
        Field field = standIn.getDeclaredField("paid");
        field.setAccessible(true);
        field.setBoolean(null, paid);
    }
}
