package unnamed

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The data side: the node's API client, the repositories and the app's own definitions. */
object DataModules {

    @JvmStatic
    fun modules(): Module = module {
        single<ApiClient> {
            // Every request names its full URL (ApiEndpoints), so the base URL only has to be valid.
            Retrofit.Builder()
                .baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
                .create(ApiClient::class.java)
        }
        single { DetailedBalanceRepo() }
        single { TokensBalanceRepo() }
        single { StakeProvidersRepo() }
        single { PosNamesRepo() }
        single<ValidatorApi> { ValidatorsRepo() }
        single { TransactionRepository() }
        factory(definition = ClientWrapperFactory())
        factory(definition = ImFactory.INSTANCE)
        factory(definition = ServiceFactory())
    }
}
