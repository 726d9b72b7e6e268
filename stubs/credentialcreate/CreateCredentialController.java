/*
 * Stands in for AndroidX Credentials' Play-services create-credential controller: its callback.
 */
package credentialcreate;

import handlers.ResultCallback;

public class CreateCredentialController {
    private final ResultCallback callback;

    public CreateCredentialController(ResultCallback callback) {
        this.callback = callback;
    }

    public ResultCallback callback() {
        return callback;
    }
}
