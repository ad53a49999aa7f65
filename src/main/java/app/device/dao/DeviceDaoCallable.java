/*
 * Adapts a call to DeviceDaoImpl.superUpsertGateways into a one-argument function: the NDGateways
 * value is fixed at construction, and invoke supplies only the continuation.
 */
package app.device.dao;

import io.mirilin.ecogenie.storage.db.dao.DeviceDao;
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class DeviceDaoCallable implements Function1 {
    public final DeviceDaoImpl dao;
    public final NDGateways gateways;

    public DeviceDaoCallable(DeviceDaoImpl dao, NDGateways gateways) {
        this.dao = dao;
        this.gateways = gateways;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument is cast unchecked to a continuation, so a caller passing any other object
        // fails here with a ClassCastException.
        return dao.superUpsertGateways(gateways, (Continuation<? super Unit>) o);
    }
}
