/*
 * Base for suspend lambdas that take a fixed number of parameters. It builds a coroutine
 * ContinuationImpl on the given completion and reports the count through getArity. With no
 * completion, toString renders the lambda through Kotlin Reflection; with one, it uses the
 * continuation's own text.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public abstract class ArityLambda extends ContinuationImpl implements FunctionBase<Object> {
   public final int arity;

   @Override
   public int getArity() {
      return this.arity;
   }

   @Override
   public String toString() {
      String text;
      if (this.getCompletion() == null) {
         String rendered = Reflection.renderLambdaToString(this);
         Intrinsics.checkNotNullExpressionValue(rendered, "Reflection.renderLambdaToString(this)");
         text = rendered;
      } else {
         text = super.toString();
      }

      return text;
   }

   public ArityLambda(int arity, Continuation<Object> completion) {
      super(completion);
      this.arity = arity;
   }
}
