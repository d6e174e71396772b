/*
 * Reads a Long through a reflected static method once per process and writes it into the shared
 * result builder.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class AdvertisingIdTask extends ReflectiveTask {

    /**
     * Volatile, so a value written under the lock is seen by other threads that skip the lock.
     */
    public static volatile Long cachedAdvertisingId;
    public static final Object idLock = new Object();


    public AdvertisingIdTask(TaskContext taskContext, String className, String methodName, SignalMessages.Builder resultBuilder, int index, int taskCode) {
        super(taskContext, className, methodName, resultBuilder, index, 44);
    }


    @Override
    public final void fetchAdvertisingId()
            throws IllegalAccessException, InvocationTargetException {

        // The reflected value is resolved once and shared by all instances.
        if (cachedAdvertisingId == null) {
            // Double-checked locking means that only one thread performs the reflective call, and
            // others see its stored result. A null result leaves the cache empty, so the next call
            // tries again.
            synchronized (idLock) {
                if (cachedAdvertisingId == null) {
                    // Invoking with a null receiver calls a static method, and the cast requires
                    // the method to return a Long.
                    cachedAdvertisingId =
                            (Long) targetMethod.invoke(null);
                }
            }
        }

        // Nothing is written while the value is still unknown.
        if (cachedAdvertisingId == null) {
            return;
        }
        // The builder is shared, so writes to it are serialized by locking on it.
        synchronized (resultBuilder) {
            resultBuilder.setLongValue(cachedAdvertisingId);
        }
    }
}
