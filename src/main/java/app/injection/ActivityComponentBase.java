package app.injection;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Component of an activity: its Hilt base casts it to the activity's injector, asks it for the
 * view model factory and for the builder of its fragments' components. No activity gets fields
 * from it (ActivityComponentImpl's inject methods are empty), so the injector methods do nothing.
 */
public abstract class ActivityComponentBase implements ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        app.base.SearchPostInjector,
        app.devicelocation.LocationInjector,
        app.devicesettings.NetworkSettingActivityInjector,
        app.hilt.linkdevice.LinkDeviceActivityInjector,
        app.inject.ActivityInjector,
        app.main.MainActivityInjector,
        app.obrevel.ObreVelActivityInjector
 {

    @Override
    public void inject() {
    }

    @Override
    public void injectObreVelActivity() {
    }

    @Override
    public void injectSearchPost() {
    }

    public abstract void injectFirstActivity();

    public abstract void injectSecondActivity();

    public abstract void injectThirdActivity();

    public abstract void injectFourthActivity();

    public abstract void injectFifthActivity();

    public abstract void injectSixthActivity();

    public abstract void injectSeventhActivity();

    public abstract void injectEighthActivity();

    public abstract void injectNinthActivity();

    public abstract void injectTenthActivity();

    public abstract void injectEleventhActivity();

    public abstract void injectTwelfthActivity();

    public abstract void injectThirteenthActivity();

    public abstract void injectFourteenthActivity();

}
