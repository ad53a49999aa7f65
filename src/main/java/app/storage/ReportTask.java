package app.storage;

import app.database.DatabaseHolder;
import io.mirilin.product.ecogenie.NDEcogenieHandler;

/**
 * Holds one dependency for the view models the component builds with it: the SDK handler
 * (controls) or the DatabaseHolder (camera videos); callers cast payload to the one they were
 * built with. (The R8 build had merged Firebase Crashlytics and datatransport internals into this
 * class; those live in the served Firebase libraries.)
 */
public final class ReportTask {
    public int type;
    public final Object payload;

    public ReportTask(NDEcogenieHandler nDEcogenieHandler) {
        this.type = 7;
        this.payload = nDEcogenieHandler;
    }

    public ReportTask(DatabaseHolder databaseHolder) {
        this.type = 10;
        this.payload = databaseHolder;
    }

    public ReportTask(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }
}
