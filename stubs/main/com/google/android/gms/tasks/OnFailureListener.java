// Stand-in for Google Play services Tasks (play-services-tasks): listener for a failed task.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
