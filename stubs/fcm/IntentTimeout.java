/*
 * Stands in for Firebase Messaging's intent-processing timeout: the intent and the task source
 * finished when it fires.
 */
package fcm;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public class IntentTimeout {
    public final Intent intent;
    public final TaskCompletionSource<Void> taskSource;

    public IntentTimeout(Intent intent, TaskCompletionSource<Void> taskSource) {
        this.intent = intent;
        this.taskSource = taskSource;
    }
}
