/*
 * Stands in for Play services' connected service client: getService() gives the proxy of the
 * service it is bound to.
 */
package common;

public abstract class BaseClient {
    private final Object service;

    protected BaseClient(Object service) {
        this.service = service;
    }

    public Object getService() {
        return service;
    }
}
