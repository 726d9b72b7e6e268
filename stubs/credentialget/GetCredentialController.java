/*
 * Stands in for AndroidX Credentials' Play-services get-credential controller: its callback.
 */
package credentialget;

import handlers.ResultCallback;

public class GetCredentialController {
    private final ResultCallback callback;

    public GetCredentialController(ResultCallback callback) {
        this.callback = callback;
    }

    public ResultCallback callback() {
        return callback;
    }
}
