// Stand-in for the cocos2d-x engine's Cocos2dxReflectionHelper (not the engine): public constants
// and methods reached by name, null where the lookup or the call fails.
package org.cocos2dx.lib;

public final class Cocos2dxReflectionHelper {
    private Cocos2dxReflectionHelper() {}

    @SuppressWarnings("unchecked")
    public static <T> T getConstantValue(Class<?> aClass, String constantName) {
        try {
            return (T) aClass.getField(constantName).get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeInstanceMethod(Object instance, String methodName, Class<?>[] parameterTypes, Object[] parameters) {
        try {
            return (T) instance.getClass().getMethod(methodName, parameterTypes).invoke(instance, parameters);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
