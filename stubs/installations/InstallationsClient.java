/*
 * Stands in for Firebase Installations: fetchToken asks the installations service (here a plain
 * callable standing in for the backend) for an auth token and completes a task with it.
 */
package installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public class InstallationsClient implements InstallationsApi {
    private final Callable<String> tokenService;

    public InstallationsClient(Callable<String> tokenService) {
        this.tokenService = tokenService;
    }

    public Task<TokenResult> fetchToken() {
        TaskCompletionSource<TokenResult> source = new TaskCompletionSource<>();
        try {
            source.setResult(new TokenResult(tokenService.call()));
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
