package unnamed;

public final class ImFactory extends LambdaImpl implements Function1<Request, ResultModel> {
   public static final ImFactory INSTANCE = new ImFactory();

   @Override
   public Object invoke(Object it) {
      if (it == null) {
         Intrinsics.f("it");
         throw null;
      }
      return new ResultModel();
   }

   public ImFactory() {
      super(1);
   }
}
