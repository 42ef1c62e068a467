/*
 * Registers a Koin module: a new OkHttp client per injection with 25 s phase timeouts and a 30 s
 * cap per call, plus a shared AbiDetector also exposed as Named.
 */
@file:JvmName("ClientProvider")

package app.network.modules

import app.abi.AbiDetector
import app.abi.BuildToolsProvider
import app.abi.ToolDownloader
import okhttp3.OkHttpClient as HttpClient
import cache.types.ListProvider
import cache.types.Named
import java.util.concurrent.TimeUnit
import org.koin.dsl.bind
import org.koin.dsl.module

val client =
    module {
        factory<HttpClient> {
            HttpClient
                .Builder()
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .callTimeout(30, TimeUnit.SECONDS)
                .build()
        }
        single<AbiDetector> { AbiDetector() } bind Named::class
        // The Named lookup resolves to the AbiDetector singleton bound above while that is the
        // only Named binding.
        single<BuildToolsProvider> { BuildToolsProvider(get<Named>()) } bind ListProvider::class
        factory<ToolDownloader> { ToolDownloader(get<HttpClient>()) }
    }
