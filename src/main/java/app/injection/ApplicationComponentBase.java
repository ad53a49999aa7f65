package app.injection;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import io.mirilin.ecogenie.EcogenieApplication;

/**
 * The application-wide (singleton) component that Hilt's managers reach through
 * EcogenieApplication.generatedComponent(): it injects the application and hands out the builders
 * of the retained and service components.
 */
public abstract class ApplicationComponentBase implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint {

    public abstract void injectEcogenieApplication(EcogenieApplication application);

    public abstract ActivityRetainedComponentBuilder activityRetainedComponentBuilder();

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return activityRetainedComponentBuilder();
    }
}
