package unnamed;

public abstract class ArityLambda extends CoroutineBase implements CountProvider<Object> {
   public final int arity;

   /**
    * The size reported is the arity passed at construction.
    */
   @Override
   public int getSize() {
      return this.arity;
   }

   @Override
   public String toString() {
      String text;
      // A null zeroMarker switches to the rendered lambda text instead of the inherited toString.
      if (this.zeroMarker == null) {
         String rendered = Reflection.a.a(this);
         Intrinsics.b(rendered, "Reflection.renderLambdaToString(this)");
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
