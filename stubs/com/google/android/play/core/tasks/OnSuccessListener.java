// Stand-in for Play Core's OnSuccessListener (not the Play Core library).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
