package app.injection;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import io.mirilin.ecogenie.fcm.FCMService;

/** Component of a service; FCMService gets its fields from it in onCreate. */
public abstract class ServiceComponentBase implements ServiceComponent, GeneratedComponent {
    public abstract void injectFCMService(FCMService service);
}
