package app.startup

import android.app.Application
import android.content.Context
import app.di.ModuleStarter
import app.module.ModuleFactory
import logging.Level

/**
 * Declares the Android [Context] as a singleton in a newly started module.
 * An [Application] is declared under its own type and additionally bound to [Context].
 *
 * @param starter The [ModuleStarter] whose registry receives the module.
 * @param app The context to declare.
 * @return The same [starter].
 */
fun initialize(starter: ModuleStarter, app: Context): ModuleStarter {
    val log = starter.registry.pending

    // The message is logged only when the pending log accepts INFO.
    if (log.isLoggable(Level.INFO)) {
        log.log("[init] declare Android Context")
    }

    // Only an Application gets the extra Context binding, so it resolves under both types. Any
    // other Context is declared under its own type alone.
    if (app is Application) {
        val appModule = ModuleFactory.loadModules({ r ->
            r.single { _, _ -> app }.bind(Context::class)
        })
        // Both branches hand start a one-element module list.
        starter.registry.start(listOf(appModule))
    } else {
        starter.registry.start(
            listOf(
            ModuleFactory.loadModules({ r ->
                r.single { _, _ -> app }
            })
        ))
    }

    return starter
}
