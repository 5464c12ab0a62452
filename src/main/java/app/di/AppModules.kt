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
import network.api.RemoteApi
import remote.RemoteFireTvViewModel
import remote.control.ChromeCastChannelFragment
import remote.control.RemoteChromeCastFragment
import remote.firetv.FireTvRemoteFragment
import remote.firetv.RemoteFireTvFragment
import ui.crosscast.CrossCastFragment

object AppModules {
    /**
     * RemoteFireTvViewModel needs RemoteApi, which needs Gson and x_2, so the remote-control, API
     * and Gson modules only work together.
     */
    val MODULES: List<cf.a_2> = run {
        val remoteControlModule = g7.l_2.G(RemoteControlModuleDefinition)
        listOf(
            g7.l_2.G(OnboardModuleDefinition),
            remoteControlModule,
            g7.l_2.G(ApiServiceModuleDefinition),
            g7.l_2.G(GsonModuleDefinition)
        )
    }

    /**
     * Gson and x_2 go on the root qualifier because ApiServiceFactory resolves both, so neither
     * can move into an activity scope.
     */
    object GsonModuleDefinition :  (cf.a_2) -> Unit {
        override fun invoke(p1: cf.a_2) {
            val rootQualifier = ff.a_2.e
            val gsonDefinition = ye.a_2(rootQualifier, Gson::class, GsonProvider, 1)
            val gsonKey = a.a_2.D0(gsonDefinition.b, null, rootQualifier)
            val gsonFactory = af.d_2(gsonDefinition)
            p1.a(gsonKey, gsonFactory, false)
            // These are read once here, so the same flag decides eager creation for both Gson and
            // x_2.
            val eagerInstances = p1.b
            val createdAtStart = p1.a_5
            // singletons are created eagerly when the module is marked so
            if (createdAtStart) {
                eagerInstances.add(gsonFactory)
            }
            // Same steps as for Gson: it is built with 1 and af.d_2, and it joins the eager list
            // only under the flag.
            val clientDefinition = ye.a_2(rootQualifier, ic.x_2::class, TrustAllClientFactory, 1)
            val clientKey = a.a_2.D0(clientDefinition.b, null, rootQualifier)
            val clientFactory = af.d_2(clientDefinition)
            p1.a(clientKey, clientFactory, false)
            if (createdAtStart) {
                eagerInstances.add(clientFactory)
            }
        }
    }

    object ApiServiceModuleDefinition : (cf.a_2) -> Unit {
        override fun invoke(p1: cf.a_2) {
            val rootQualifier = ff.a_2.e
            val apiDefinition = ye.a_2(rootQualifier, RemoteApi::class, ApiServiceFactory, 1)
            val apiKey = a.a_2.D0(apiDefinition.b, null, rootQualifier)
            val apiFactory = af.d_2(apiDefinition)
            p1.a(apiKey, apiFactory, false)
            // Only root registrations made with af.d_2 join the eager list, and the scoped ones
            // below never do.
            if (p1.a_5) {
                p1.b.add(apiFactory)
            }
        }
    }


    object OnboardModuleDefinition :  (cf.a_2) -> Unit {
        override fun invoke(p1: cf.a_2) {
            // factories scoped to the onboarding activity
            val typeQualifier = ef.c_2(OnboardActivity::class)
            // Both casts throw ClassCastException if scopeDsl exposes different types.
            val scopeDsl = l2.g_2(typeQualifier, p1)
            val scopeModule = scopeDsl.b as cf.a_2
            val scopeQualifier = scopeDsl.a as ef.a_2
            // Each key pairs the class with scopeQualifier, so these are looked up under
            // OnboardActivity's scope, not the root qualifier.
            val hiThere = ye.a_2(scopeQualifier, HiThereFragment::class, FirstFragmentFactory, 2)
            scopeModule.a(a.a_2.D0(hiThere.b, null, scopeQualifier), af.a_2(hiThere), false)
            val scanning = ye.a_2(scopeQualifier, ScanningFragment::class, SecondFragmentFactory, 2)
            scopeModule.a(a.a_2.D0(scanning.b, null, scopeQualifier), af.a_2(scanning), false)
            val selectTv = ye.a_2(scopeQualifier, SelectTvFragment::class, ThirdFragmentFactory, 2)
            scopeModule.a(a.a_2.D0(selectTv.b, null, scopeQualifier), af.a_2(selectTv), false)
            val turnOnWifi = ye.a_2(scopeQualifier, TurnOnWifiFragment::class, FourthFragmentFactory, 2)
            scopeModule.a(a.a_2.D0(turnOnWifi.b, null, scopeQualifier), af.a_2(turnOnWifi), false)
            // This dialog's factory resolves a Context, which this scope must be able to supply.
            val whatHappen = ye.a_2(scopeQualifier, WhatHappenDialog::class, ContextServiceFactory, 2)
            scopeModule.a(a.a_2.D0(whatHappen.b, null, scopeQualifier), af.a_2(whatHappen), false)
            // The type qualifier is recorded in p1.d only after all five scoped definitions are
            // added.
            p1.d.add(typeQualifier)
        }
    }

    object RemoteControlModuleDefinition : (cf.a_2) -> Unit {
        override fun invoke(p1: cf.a_2) {
            // factories scoped to the remote control activity
            val typeQualifier = ef.c_2(RemoteControlActivity::class)
            val scopeDsl = l2.g_2(typeQualifier, p1)
            val scopeModule = scopeDsl.b as cf.a_2
            val scopeQualifier = scopeDsl.a as ef.a_2
            // The factory object names don't match what they build, so the class passed here
            // decides the key.
            val chromeCastRemote = ye.a_2(scopeQualifier, RemoteChromeCastFragment::class, RemoteControlFragmentFactory, 2)
            scopeModule.a(a.a_2.D0(chromeCastRemote.b, null, scopeQualifier), af.a_2(chromeCastRemote), false)
            val rokuRemote = ye.a_2(scopeQualifier, RokuRemoteFragment::class, DeviceFragmentFactory, 2)
            scopeModule.a(a.a_2.D0(rokuRemote.b, null, scopeQualifier), af.a_2(rokuRemote), false)
            val samsungRemote = ye.a_2(scopeQualifier, SamsungRemoteFragment::class, ChannelFragmentFactory, 2)
            scopeModule.a(a.a_2.D0(samsungRemote.b, null, scopeQualifier), af.a_2(samsungRemote), false)
            val fireTvRemote = ye.a_2(scopeQualifier, FireTvRemoteFragment::class, HelpFragmentFactory, 2)
            scopeModule.a(a.a_2.D0(fireTvRemote.b, null, scopeQualifier), af.a_2(fireTvRemote), false)
            val lgRemote = ye.a_2(scopeQualifier, LgRemoteFragment::class, ProfileFragmentFactory, 2)
            scopeModule.a(a.a_2.D0(lgRemote.b, null, scopeQualifier), af.a_2(lgRemote), false)
            val rokuChannel = ye.a_2(scopeQualifier, ChannelRokuFragment::class, ScreenFragmentFactory, 2)
            scopeModule.a(a.a_2.D0(rokuChannel.b, null, scopeQualifier), af.a_2(rokuChannel), false)
            val channel = ye.a_2(scopeQualifier, ChannelFragment::class, RemoteConfigFragmentFactory, 2)
            scopeModule.a(a.a_2.D0(channel.b, null, scopeQualifier), af.a_2(channel), false)
            val remoteFireTv = ye.a_2(scopeQualifier, RemoteFireTvFragment::class, PairingFragmentFactory, 2)
            scopeModule.a(a.a_2.D0(remoteFireTv.b, null, scopeQualifier), af.a_2(remoteFireTv), false)
            val chromeCastChannel = ye.a_2(scopeQualifier, ChromeCastChannelFragment::class, DeviceListFragmentFactory, 2)
            scopeModule.a(a.a_2.D0(chromeCastChannel.b, null, scopeQualifier), af.a_2(chromeCastChannel), false)
            val lgChannel = ye.a_2(scopeQualifier, ChannelLgFragment::class, RemoteFragmentFactory, 2)
            scopeModule.a(a.a_2.D0(lgChannel.b, null, scopeQualifier), af.a_2(lgChannel), false)
            val crossCast = ye.a_2(scopeQualifier, CrossCastFragment::class, SettingsFragmentFactory, 2)
            scopeModule.a(a.a_2.D0(crossCast.b, null, scopeQualifier), af.a_2(crossCast), false)
            // AllowMediaDialog's factory resolves BaseActivity, so the requesting scope must
            // provide one.
            val allowMedia = ye.a_2(scopeQualifier, AllowMediaDialog::class, DeviceRepositoryFactory, 2)
            scopeModule.a(a.a_2.D0(allowMedia.b, null, scopeQualifier), af.a_2(allowMedia), false)
            p1.d.add(typeQualifier)
            // the view model lives in the root scope
            val rootQualifier = ff.a_2.e
            val viewModelDefinition = ye.a_2(rootQualifier, RemoteFireTvViewModel::class, ViewModelFactory, 2)
            p1.a(a.a_2.D0(viewModelDefinition.b, null, rootQualifier), af.a_2(viewModelDefinition), false)
        }
    }
}
