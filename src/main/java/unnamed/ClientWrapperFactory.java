package unnamed;

public final class ClientWrapperFactory extends LambdaImpl implements Function1<Request, ClientWrapper> {
    public final ServiceContainer container;

    @Override
    public ClientWrapper invoke(Request params) {
        if (params == null) {
            Intrinsics.throwParameterIsNullException("");
            throw null;
        }

        final ServiceContainer serviceContainer = this.container;
        return new ClientWrapper(
                (ApiClient) serviceContainer.registry.resolver.resolve(new ResolveRequest("", Reflection
                        .getOrCreateKotlinClass(ApiClient.class), null, ResolveScope.INSTANCE))
        );
    }

    public ClientWrapperFactory(ServiceContainer container) {
        super(1);
        this.container = container;
    }

}
