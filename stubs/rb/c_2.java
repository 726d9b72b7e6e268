/*
 * Stand-in for the obfuscated kotlinx-coroutines Job handle: e(cause) cancels the wrapped Job.
 */
package rb;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public class c_2 {
    public final Job job;

    public c_2(Job job) {
        this.job = job;
    }

    /** Cancels the job; a null cause cancels it with no cause. */
    public void e(Object cause) {
        job.cancel((CancellationException) cause);
    }
}
