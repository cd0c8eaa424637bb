// Stand-in for Google Play services Tasks (play-services-tasks): listener for a successful task.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
