package unnamed

import kotlinx.coroutines.withContext

suspend fun ManageTokenCoroutine(viewModel: TokenMintBurnViewModel,attributes: List<Attribute>,
                                 ) {
    try {

        val result = viewModel.api.manageTokenAsync(ApiEndpoints.EndpointKind.TRANSACTION.path(),attributes).await()

        // The mapper still runs here, so a result it cannot map ends up in the catch below.
        val status = if(result.result.isEmpty()) "unknown status" else TokenInfoMapper.map(result.result).status.toString()
        // Switches dispatcher without doing any work there
        withContext(getDispatcherScope()) {
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        withContext(getDispatcherScope()) {
        }
    }
}
