/*
 * Thin wrappers around kotlinx.coroutines: a scope from a given context, a launch that takes only
 * a block, a blocking runner and the IO dispatcher. Java sees the top-level functions under the
 * class CoroutineAliases.
 */
@file:JvmName("CoroutineAliases")

package task.cancel

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchJob

/** The names under which the app calls kotlinx.coroutines. */
fun main(): CoroutineDispatcher = Dispatchers.Main

fun scopeFor(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

/**
 * Passes on only the block, so the scope's own context and the default start are used.
 */
fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job =
    launchJob(block = block)

object CoroutineBuilders {
    fun <T> runBlocking(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.runBlocking(context, block)
}

object DispatcherProvider {
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
