/*
 * Koin module that creates a new ServiceHolder per injection from one resolved dependency.
 */
@file:JvmName("ServiceProvider")

package app.network.modules

import app.ui.filelist.ServiceHolder
import org.koin.dsl.module

val serviceModule =
    module {
        factory<ServiceHolder> { ServiceHolder(get()) }
    }
