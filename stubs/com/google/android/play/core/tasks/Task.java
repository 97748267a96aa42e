// Stand-in for Play Core's Task (not the Play Core library): a task that is already decided; its
// listeners hear of it later on the main looper.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Has no getResult, isSuccessful or addOnCompleteListener, which Play Core's Task provides.
 */
public class Task<ResultT> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ResultT result;
    private final Exception exception;

    public Task(ResultT result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        if (exception == null) main.post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) main.post(() -> listener.onFailure(exception));
        return this;
    }
}
