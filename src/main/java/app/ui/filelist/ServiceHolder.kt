package app.ui.filelist

import androidx.lifecycle.ViewModel
import cache.types.ListProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The build tools screen's model: the (tool, path) pairs of the provider that Koin hands in. */
class ServiceHolder(private val provider: ListProvider<Pair<String, String>>) : ViewModel() {
    fun files(): Flow<List<Pair<String, String>>> = flow { emit(provider.getList()) }.flowOn(Dispatchers.IO)
}
