/* Stand-in for Google Play services' Task (not served by any registry): a result that is either
   pending or completed with a value or an exception; listeners run once it completes. */
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<OnCompleteListener<T>> listeners = new ArrayList<OnCompleteListener<T>>();
    private boolean complete;
    private T result;
    private Exception exception;

    public void setResult(T value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e == null ? new IllegalArgumentException("exception is null") : e);
    }

    private void finish(T value, Exception e) {
        List<OnCompleteListener<T>> toRun;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            toRun = new ArrayList<OnCompleteListener<T>>(listeners);
            listeners.clear();
        }
        // Listeners run here synchronously on the completing thread; the real Task posts them to
        // the main thread.
        for (OnCompleteListener<T> l : toRun) {
            l.onComplete(this);
        }
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // The real Task throws RuntimeExecutionException here; this stub wraps the failure in
            // a plain RuntimeException.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public <X extends Throwable> T getResult(Class<X> failureType) throws X {
        Exception e = getException();
        if (e != null && failureType.isInstance(e)) {
            throw failureType.cast(e);
        }
        return getResult();
    }
}
