// Stand-in for Google Play services Tasks (play-services-tasks): listener for a completed task.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
