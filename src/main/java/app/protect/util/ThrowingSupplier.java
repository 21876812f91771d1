package app.protect.util;

/**
 * Computes a value and may throw; AsyncExecutor runs it and answers a fallback instead.
 */
public interface ThrowingSupplier<T> {
    T run() throws Throwable;
}
