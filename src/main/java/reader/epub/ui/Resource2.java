/*
 * A generic result wrapper carried through LiveData. Factory methods build idle, loading, error
 * and success results, observers branch on the is* checks, and showError toasts the message. The
 * Throwable is set only by the Throwable overload of error and is left out of toString.
 */
package reader.epub.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.elnoren.reader.epub.Status;

import app.core.AppContext;

/**
 * Holds a status plus optional data and message, and for a failed request the error that ended it.
 * equals and hashCode cover status, data and message.
 */
public class Resource2<T> {

    @NonNull
    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final String message;

    @Nullable
    public final Throwable error;

    public Resource2(
        @NonNull Status status, @Nullable T data, @Nullable String message) {
        this(status, data, message, null);
    }

    public Resource2(
        @NonNull Status status, @Nullable T data, @Nullable String message, @Nullable Throwable error) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.error = error;
    }

    /**
     * Idle, loading and success factories always leave the message and error null.
     */
    public static <T> Resource2<T> idle(@Nullable T data) {
        return new Resource2<>(Status.IDLE, data, null);
    }

    public static <T> Resource2<T> loading(@Nullable T data) {
        return new Resource2<>(Status.LOADING, data, null);
    }

    /**
     * This overload keeps error null, so the cause is available only through the Throwable
     * overload.
     */
    public static <T> Resource2<T> error(
        String message, @Nullable T data) {
        return new Resource2<>(Status.ERROR, data, message);
    }

    /**
     * A null Throwable still yields ERROR status, with a null message and a null error.
     */
    public static <T> Resource2<T> error(Throwable error, @Nullable T data) {
        return new Resource2<>(Status.ERROR, data, error == null ? null : error.getMessage(), error);
    }

    public static <T> Resource2<T> success(@Nullable T data) {
        return new Resource2<>(Status.SUCCESS, data, null);
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @NonNull
    public Status getStatus() {
        return status;
    }

    @Nullable
    public T getData() {
        return data;
    }

    public boolean isIdle() {
        return status == Status.IDLE;
    }

    public boolean isLoading() {
        return status == Status.LOADING;
    }

    public boolean isError() {
        return status == Status.ERROR;
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    /**
     * True once the request has ended, whether it succeeded or failed.
     */
    public boolean isDone() {
        return status == Status.SUCCESS || status == Status.ERROR;
    }

    /**
     * Shows the message of a failed result in a toast.
     */
    public void showError() {
        // Nothing is shown when the message is null, which covers every idle, loading and success
        // result built by the factories.
        if (message != null) {
            Toast.makeText(AppContext.get(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Printed with the prefix Resource rather than the class name, and the Throwable is not
        // included.
        return "Resource{" +
            " status=" + status +
            ", message='" + message + '\'' +
            ", data=" + data + " }";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass test means no subclass instance ever equals a Resource2. The cast is
        // unchecked, so T plays no part in the comparison.
        if (obj == null || Resource2.class != obj.getClass()) {
            return false;
        }

        Resource2<T> resource2 = (Resource2<T>) obj;
        if (status != resource2.status) {
            return false;
        }
        if (message != null ? !message.equals(resource2.message)
            : resource2.message != null) {
            return false;
        }
        return data != null ? data.equals(resource2.data)
            : resource2.data == null;
    }

    @Override
    public int hashCode() {
        // Combines status, message and data with the usual multiplier of 31, using 0 for null
        // fields.
        int result = status.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

}
