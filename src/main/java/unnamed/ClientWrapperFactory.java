/*
 * Koin definition lambda that builds a ClientWrapper around the ApiClient resolved from the
 * calling scope; each invoke creates a new wrapper.
 */
package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ClientWrapperFactory extends Lambda<ClientWrapper> implements Function2<Scope, DefinitionParameters, ClientWrapper> {

    @Override
    public ClientWrapper invoke(Scope scope, DefinitionParameters params) {
        if (params == null) {
            Intrinsics.throwParameterIsNullException("");
            throw null;
        }

        return new ClientWrapper(
                (ApiClient) scope.get(JvmClassMappingKt
                        .getKotlinClass(ApiClient.class), null, null)
        );
    }

    public ClientWrapperFactory() {
        // Arity 2 matches the scope and parameters arguments of invoke.
        super(2);
    }

}
