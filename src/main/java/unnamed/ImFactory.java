/*
 * Koin definition shared through the single INSTANCE. When called with a scope and parameters, it
 * throws Kotlin's parameter-null exception if the parameters are null and otherwise returns a new
 * ResultModel on each call.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ImFactory extends Lambda<ResultModel> implements Function2<Scope, DefinitionParameters, ResultModel> {
   public static final ImFactory INSTANCE = new ImFactory();

   @Override
   public ResultModel invoke(Scope scope, DefinitionParameters it) {
      if (it == null) {
         Intrinsics.throwParameterIsNullException("it");
         throw null;
      }
      return new ResultModel();
   }

   public ImFactory() {
      // The 2 passed to Lambda is its arity, one for each Function2 argument.
      super(2);
   }
}
