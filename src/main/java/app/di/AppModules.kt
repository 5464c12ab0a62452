package app.di

import app.feedback.dialog.WhatHappenDialog
import app.onboarding2.HiThereFragment
import app.onboarding2.ScanningFragment
import app.onboarding2.SelectTvFragment
import app.onboarding2.TurnOnWifiFragment
import app.remote.actions.ChannelFragment
import app.remote.actions.SamsungRemoteFragment
import app.remote.dialog.AllowMediaDialog
import app.remote.ui.ChannelLgFragment
import app.remote.ui.LgRemoteFragment
import app.roku.remote.ChannelRokuFragment
import app.roku.remote.RokuRemoteFragment
import com.obrinex.tvremotecontrol.screen.onboarding.OnboardActivity
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module
import network.api.RemoteApi
import remote.RemoteFireTVViewModel
import remote.control.ChromeCastChannelFragment
import remote.control.RemoteChromeCastFragment
import remote.firetv.FireTvRemoteFragment
import remote.firetv.RemoteFireTvFragment
import ui.crosscast.CrossCastFragment

object AppModules {
    /**
     * RemoteFireTVViewModel needs RemoteApi, which needs Gson and OkHttpClient, so the remote-control, API
     * and Gson modules only work together.
     */
    val MODULES: List<Module> = run {
        val remoteControlModule = module(moduleDeclaration = RemoteControlModuleDefinition)
        listOf(
            module(moduleDeclaration = OnboardModuleDefinition),
            remoteControlModule,
            module(moduleDeclaration = ApiServiceModuleDefinition),
            module(moduleDeclaration = GsonModuleDefinition)
        )
    }

    /**
     * Gson and OkHttpClient go on the root qualifier because ApiServiceFactory resolves both, so neither
     * can move into an activity scope.
     */
    object GsonModuleDefinition :  (Module) -> Unit {
        override fun invoke(p1: Module) {
            // These are singles: Koin creates them eagerly only when the module is marked
            // createdAtStart, and the same flag decides eager creation for both Gson and the client.
            // singletons are created eagerly when the module is marked so
            p1.single<Gson>(definition = GsonProvider)
            // Same steps as for Gson: a single, which joins the eager list only under the flag.
            p1.single<OkHttpClient>(definition = TrustAllClientFactory)
        }
    }

    object ApiServiceModuleDefinition : (Module) -> Unit {
        override fun invoke(p1: Module) {
            // Only root singles join the eager list, and the scoped ones below never do.
            p1.single<RemoteApi>(definition = ApiServiceFactory)
        }
    }


    object OnboardModuleDefinition :  (Module) -> Unit {
        override fun invoke(p1: Module) {
            // factories scoped to the onboarding activity
            // Each key pairs the class with the OnboardActivity scope qualifier, so these are looked
            // up under OnboardActivity's scope, not the root qualifier.
            p1.scope<OnboardActivity> {
                factory<HiThereFragment>(definition = FirstFragmentFactory)
                factory<ScanningFragment>(definition = SecondFragmentFactory)
                factory<SelectTvFragment>(definition = ThirdFragmentFactory)
                factory<TurnOnWifiFragment>(definition = FourthFragmentFactory)
                // This dialog's factory resolves a Context, which this scope must be able to supply.
                factory<WhatHappenDialog>(definition = ContextServiceFactory)
            }
        }
    }

    object RemoteControlModuleDefinition : (Module) -> Unit {
        override fun invoke(p1: Module) {
            // factories scoped to the remote control activity
            p1.scope<RemoteControlActivity> {
                // The factory object names don't match what they build, so the class passed here
                // decides the key.
                factory<RemoteChromeCastFragment>(definition = RemoteControlFragmentFactory)
                factory<RokuRemoteFragment>(definition = DeviceFragmentFactory)
                factory<SamsungRemoteFragment>(definition = ChannelFragmentFactory)
                factory<FireTvRemoteFragment>(definition = HelpFragmentFactory)
                factory<LgRemoteFragment>(definition = ProfileFragmentFactory)
                factory<ChannelRokuFragment>(definition = ScreenFragmentFactory)
                factory<ChannelFragment>(definition = RemoteConfigFragmentFactory)
                factory<RemoteFireTvFragment>(definition = PairingFragmentFactory)
                factory<ChromeCastChannelFragment>(definition = DeviceListFragmentFactory)
                factory<ChannelLgFragment>(definition = RemoteFragmentFactory)
                factory<CrossCastFragment>(definition = SettingsFragmentFactory)
                // AllowMediaDialog's factory resolves BaseActivity, so the requesting scope must
                // provide one.
                factory<AllowMediaDialog>(definition = DeviceRepositoryFactory)
            }
            // the view model lives in the root scope
            p1.factory<RemoteFireTVViewModel>(definition = ViewModelFactory)
        }
    }
}
