/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection, and also returns a kotlin.random fallback generator. The reflective lookup happens
 * once, when the nested holder class first initializes. Any failure inside addSuppressed,
 * including checked reflection exceptions, is rethrown unchanged and unchecked through
 * sneakyThrow.
 */
package o6;

import kotlin.collections.ArraysKt;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public class SuppressionHelper {

    // Function to support adding suppressed exceptions to a cause
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            // Reading this field runs ThrowableMethods' static initializer on first use, so the
            // method scan happens at most once. A null result makes the whole call a silent no-op.
            Method addSuppressedMethod = ThrowableMethods.addSuppressedMethod;
            if (addSuppressedMethod != null) {
                // If addSuppressed itself throws, reflection wraps that in an
                // InvocationTargetException, and that wrapper is what the catch rethrows.
                addSuppressedMethod.invoke(cause, exception);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Returns a new kotlin.random.FallbackThreadLocalRandom instance
    public kotlin.random.Random defaultPlatformRandom() {
        return new kotlin.random.FallbackThreadLocalRandom();
    }

    // Utility method to "sneakily" throw checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is erased, so the cast checks nothing and the original throwable leaves as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(th), so the compiler
        // treats that path as ending.
        throw (T) t;
    }

    // Singleton to hold reflection-based methods
    private static final class ThrowableMethods {
        public static final ThrowableMethods INSTANCE = new ThrowableMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;
        
        static {
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");

            // Find the "addSuppressed" method
            Method tempAddMethod = null;
            for (Method m : methods) {
                if (Intrinsics.areEqual(m.getName(), "addSuppressed")) {
                    Class<?>[] paramTypes = m.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(paramTypes, "it.parameterTypes");
                    // singleOrNull yields the element only when the array has exactly one entry,
                    // so only the one-argument overload taking a Throwable matches.
                    if (Intrinsics.areEqual(ArraysKt.singleOrNull(paramTypes), Throwable.class)) {
                        tempAddMethod = m;
                        break;
                    }
                }
            }
            addSuppressedMethod = tempAddMethod;

            // Find the "getSuppressed" method
            Method tempGetMethod = null;
            for (Method m : methods) {
                if (Intrinsics.areEqual(m.getName(), "getSuppressed")) {
                    tempGetMethod = m;
                    break;
                }
            }
            getSuppressedMethod = tempGetMethod;
        }
    }
}
