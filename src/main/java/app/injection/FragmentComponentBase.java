/*
 * Gathers Hilt's fragment-level contracts in one abstract type: the FragmentComponent and
 * GeneratedComponent markers, the fragment view model factory entry point, and the injector and
 * entry-point interfaces of the app's fragments, so one component object can be cast to any of
 * them. Sixteen of their methods are overridden here with empty bodies and take no argument, so
 * the cast-and-call path reaches a method that touches no fragment. The 82 abstract
 * inject...Fragment methods carry no body here; a concrete subclass has to supply all of them
 * before it can be instantiated.
 */
package app.injection;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Component of a fragment: its Hilt base casts it to the fragment's injector and asks it for the
 * view model factory. No fragment gets fields from it (FragmentComponentImpl's inject methods are
 * empty), so the injector methods do nothing.
 */
public abstract class FragmentComponentBase implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        app.base.PostSearchResultInjector,
        app.inject.FragmentInjector,
        app.detail.DetailInjector,
        app.devicedetail.FenravioT2msInjector,
        app.devicelocation.FragmentInjector,
        app.devicesettings.AttoSettingInjector,
        app.devicesettings.CubeSettingInjector,
        app.devicesettings.EcnSettingInjector,
        app.devicesettings.PixiSettingInjector,
        app.devicesettings.SmartMeterSettingInjector,
        app.devicesetup.PwdPurposeInjector,
        app.devicesetup.PwdWhiteListInjector,
        app.devicesetup.atto.BarcodeCaptureEntryPoint,
        app.devicesetup.atto.InputPIDEntryPoint,
        app.devicesetup.atto.SetupAttoCheckEntryPoint,
        app.devicesetup.atto.StableConnectionEntryPoint,
        app.devicesetup3.SetupTwsmCheckInjector,
        app.hilt.home.HomeEntryInjector,
        app.hilt.linkdevice.CamLinkDeviceFragmentInjector,
        app.hilt.modellist.ModelListFragmentInjector,
        app.hilt.settings.MotionSettingsInjector,
        app.hilt.setup.ScanBleInjector,
        app.hilt.wifi.OtherWiFiInjector,
        app.hilt.wifi.WiFiSettingBleInjector,
        app.navigation.deviceentry.DeviceEntryEntryPoint,
        app.obrevel.FenravioDetailFragmentInjector,
        app.pelvotra.FragmentInjector,
        app.scan.ScanFragmentInjector,
        app.settings.biometric.BiometricFragmentInjector,
        app.settings.thermo.ThermoSettingsInjector,
        app.signup.SignUpInjector,
        app.signup.SignUpNameInjector,
        app.signup.SignUpPwdInjector,
        app.signup.SignUpVerifyInjector,
        app.thermo.ThermoDetailInjector,
        app.ui.camdetail.CamDetailInjector,
        app.ui.modbusparams.FragmentInjector,
        devicesettings.hilt.PvLinkModeFragmentInjector,
        hilt.broute.BrouteFragmentInjector,
        hilt.fenravio.FenravioPvFragmentInjector,
        hilt.settings.FragmentInjector,
        lorderio.FragmentInjector,
        norvolia.NorvoLiaEntryPoint,
        renbeno.RenbeNoEntryPoint,
        signin.ForgetPasswordEntryPoint,
        signin.NewPasswordEntryPoint,
        signin.VerificationCodeEntryPoint,
        signin.hilt.SigninEntryFragmentInjector
 {

    // One body covers every listed interface that declares inject() with this signature,
    // app.inject.FragmentInjector among them; a Java class can hold only one such method, so all
    // those injectors share this no-op.
    @Override
    public void inject() {
    }

    // Takes no fragment argument, unlike ServiceComponentBase.injectFCMService(FCMService), so
    // even a non-empty body here would have no fragment instance handed to it to fill.
    @Override
    public void injectBarcodeCaptureFragment() {
    }

    @Override
    public void injectDeviceEntry() {
    }

    @Override
    public void injectFenravioDetailFragment() {
    }

    @Override
    public void injectForgetPassword() {
    }

    // As with inject(), a single injectFragment() body serves each listed interface that declares
    // this same signature.
    @Override
    public void injectFragment() {
    }

    @Override
    public void injectInputPIDFragment() {
    }

    @Override
    public void injectNewPassword() {
    }

    // Left empty like its neighbours, calling it returns at once with no side effect, so a caller
    // that casts the component and calls it sees no error and no change.
    @Override
    public void injectNorvoLia() {
    }

    @Override
    public void injectPostSearchResult() {
    }

    @Override
    public void injectPvLinkModeFragment() {
    }

    @Override
    public void injectRenbeNo() {
    }

    @Override
    public void injectSetupAttoCheckFragment() {
    }

    @Override
    public void injectSigninEntryFragment() {
    }

    @Override
    public void injectStableConnectionFragment() {
    }

    // Removing any of these empty overrides would leave the interface method unimplemented, so
    // this class would still compile as abstract but every concrete subclass would then have to
    // provide it.
    @Override
    public void injectVerificationCode() {
    }

    // From here on each method is abstract with no parameter and no return value, named First
    // through EightySecond in order; without an @Override marker, the compiler makes no check that
    // they match a supertype method.
    public abstract void injectFirstFragment();

    public abstract void injectSecondFragment();

    public abstract void injectThirdFragment();

    public abstract void injectFourthFragment();

    public abstract void injectFifthFragment();

    public abstract void injectSixthFragment();

    public abstract void injectSeventhFragment();

    public abstract void injectEighthFragment();

    public abstract void injectNinthFragment();

    public abstract void injectTenthFragment();

    public abstract void injectEleventhFragment();

    public abstract void injectTwelfthFragment();

    public abstract void injectThirteenthFragment();

    public abstract void injectFourteenthFragment();

    public abstract void injectFifteenthFragment();

    public abstract void injectSixteenthFragment();

    public abstract void injectSeventeenthFragment();

    public abstract void injectEighteenthFragment();

    public abstract void injectNineteenthFragment();

    public abstract void injectTwentiethFragment();

    // A concrete subclass that leaves out any single one of these 82 methods fails to compile
    // unless it too is declared abstract.
    public abstract void injectTwentyFirstFragment();

    public abstract void injectTwentySecondFragment();

    public abstract void injectTwentyThirdFragment();

    public abstract void injectTwentyFourthFragment();

    public abstract void injectTwentyFifthFragment();

    public abstract void injectTwentySixthFragment();

    public abstract void injectTwentySeventhFragment();

    public abstract void injectTwentyEighthFragment();

    public abstract void injectTwentyNinthFragment();

    public abstract void injectThirtiethFragment();

    public abstract void injectThirtyFirstFragment();

    public abstract void injectThirtySecondFragment();

    public abstract void injectThirtyThirdFragment();

    public abstract void injectThirtyFourthFragment();

    public abstract void injectThirtyFifthFragment();

    public abstract void injectThirtySixthFragment();

    public abstract void injectThirtySeventhFragment();

    public abstract void injectThirtyEighthFragment();

    public abstract void injectThirtyNinthFragment();

    public abstract void injectFortiethFragment();

    public abstract void injectFortyFirstFragment();

    // Nothing in this class calls these methods, so what runs when one is called depends only on
    // the subclass body.
    public abstract void injectFortySecondFragment();

    public abstract void injectFortyThirdFragment();

    public abstract void injectFortyFourthFragment();

    public abstract void injectFortyFifthFragment();

    public abstract void injectFortySixthFragment();

    public abstract void injectFortySeventhFragment();

    public abstract void injectFortyEighthFragment();

    public abstract void injectFortyNinthFragment();

    public abstract void injectFiftiethFragment();

    public abstract void injectFiftyFirstFragment();

    public abstract void injectFiftySecondFragment();

    public abstract void injectFiftyThirdFragment();

    public abstract void injectFiftyFourthFragment();

    public abstract void injectFiftyFifthFragment();

    public abstract void injectFiftySixthFragment();

    public abstract void injectFiftySeventhFragment();

    public abstract void injectFiftyEighthFragment();

    public abstract void injectFiftyNinthFragment();

    public abstract void injectSixtiethFragment();

    public abstract void injectSixtyFirstFragment();

    // Adding a further abstract method here forces every concrete subclass to implement it too,
    // since the class stays abstract and passes the duty down.
    public abstract void injectSixtySecondFragment();

    public abstract void injectSixtyThirdFragment();

    public abstract void injectSixtyFourthFragment();

    public abstract void injectSixtyFifthFragment();

    public abstract void injectSixtySixthFragment();

    public abstract void injectSixtySeventhFragment();

    public abstract void injectSixtyEighthFragment();

    public abstract void injectSixtyNinthFragment();

    public abstract void injectSeventiethFragment();

    public abstract void injectSeventyFirstFragment();

    public abstract void injectSeventySecondFragment();

    public abstract void injectSeventyThirdFragment();

    public abstract void injectSeventyFourthFragment();

    public abstract void injectSeventyFifthFragment();

    public abstract void injectSeventySixthFragment();

    public abstract void injectSeventySeventhFragment();

    public abstract void injectSeventyEighthFragment();

    public abstract void injectSeventyNinthFragment();

    public abstract void injectEightiethFragment();

    public abstract void injectEightyFirstFragment();

    // Last of the 82; with the 16 empty overrides above, the class declares 98 inject methods of
    // its own, none of which takes an argument.
    public abstract void injectEightySecondFragment();

}
