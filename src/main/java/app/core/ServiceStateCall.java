/*
 * Function that ignores its input and returns the result of the service's pingSafely().
 */
package app.core;

import app.core.aDk;

final class ServiceStateCall implements aDk {
    private final PortalService service;

    public ServiceStateCall(PortalService service) {
        this.service = service;
    }

    @Override
    public final Object ˏ(Object obj){
        return service.pingSafely();
    }
}
