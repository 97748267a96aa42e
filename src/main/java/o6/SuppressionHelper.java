package o6;

import j6.h_2;

import java.lang.reflect.Method;

import u6.s_2;

public class SuppressionHelper {

    // Function to support adding suppressed exceptions to a cause
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            s_2.e(cause, "cause");
            s_2.e(exception, "exception");
            // The Method is looked up once when ThrowableMethods is first used. If no matching
            // method was found it stays null, and the suppressed exception is dropped without any
            // error.
            Method addSuppressedMethod = ThrowableMethods.addSuppressedMethod;
            if (addSuppressedMethod != null) {
                addSuppressedMethod.invoke(cause, exception);
            }
        } catch (Throwable th) {
            // Any failure here, including reflection errors, is rethrown as is, without being
            // wrapped, even when it is a checked exception.
            throw sneakyThrow(th);
        }
    }

    // Returns a new x6.b_2 instance
    public x6.c_2 strategy() {
        return new x6.b_2();
    }

    // Utility method to "sneakily" throw checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is unchecked, so checked exceptions pass through without a throws clause.
        // The method never returns, and the return type lets callers write "throw
        // sneakyThrow(...)".
        throw (T) t;
    }

    // Singleton to hold reflection-based methods
    private static final class ThrowableMethods {
        public static final ThrowableMethods INSTANCE = new ThrowableMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;
        
        static {
            Method[] methods = Throwable.class.getMethods();
            s_2.d(methods, "throwableMethods");

            // Find the "addSuppressed" method
            Method tempAddMethod = null;
            for (Method m : methods) {
                if (s_2.a(m.getName(), "addSuppressed")) {
                    Class<?>[] paramTypes = m.getParameterTypes();
                    s_2.d(paramTypes, "it.parameterTypes");
                    // Only an addSuppressed whose parameter check passes is taken. The first match
                    // wins.
                    if (s_2.a(h_2.F(paramTypes), Throwable.class)) {
                        tempAddMethod = m;
                        break;
                    }
                }
            }
            addSuppressedMethod = tempAddMethod;

            // Find the "getSuppressed" method
            Method tempGetMethod = null;
            // getSuppressed is matched by name alone, with no check on its parameters.
            for (Method m : methods) {
                if (s_2.a(m.getName(), "getSuppressed")) {
                    tempGetMethod = m;
                    break;
                }
            }
            getSuppressedMethod = tempGetMethod;
        }
    }
}
