/*
 * Koin definition callback that builds a ValidatorRepository from the ValidatorApi and ApiClient
 * resolved in the given Scope; the 2 passed to Lambda is the argument count.
 */
package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ServiceFactory extends Lambda<ValidatorRepository> implements
    Function2<Scope, DefinitionParameters, ValidatorRepository> {

    @Override
    public ValidatorRepository invoke(Scope scope, DefinitionParameters p) {
        DefinitionParameters req = p;
        // The parameters must not be null even though they are not otherwise used.
        if (req == null) {
            Intrinsics.throwParameterIsNullException("");
            throw null;
        }
        ValidatorApi validatorApi = (ValidatorApi)scope.get(JvmClassMappingKt.getKotlinClass(ValidatorApi.class), null, null);
        ApiClient nodeApi = (ApiClient)scope.get(JvmClassMappingKt.getKotlinClass(ApiClient.class), null, null);
        return new ValidatorRepository(validatorApi, nodeApi);
    }

    public ServiceFactory() {
        super(2);
    }
}
