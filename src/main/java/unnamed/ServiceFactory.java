package unnamed;

public final class ServiceFactory extends BaseLambda implements
    OneArgFunction<Request, ValidatorRepository> {

    @Override
    public Object invoke(Object p) {
        Request req = (Request)p;
        if (req == null) {
            NullChecks.throwParameterIsNull("");
            throw null;
        }
        ValidatorApi validatorApi = (ValidatorApi)this.container.context.registry.resolve(new InstanceKey("", ClassRefs.classOf(ValidatorApi.class), null, ParamSource.DEFAULT));
        NodeApi nodeApi = (NodeApi)this.container.context.registry.resolve(new InstanceKey("", ClassRefs.classOf(NodeApi.class), null, ParamSource.DEFAULT));
        return new ValidatorRepository(validatorApi, nodeApi);
    }

    public ServiceFactory(DependencyScope receiver) {
        super(1);
        this.container = receiver;
    }

    public final DependencyScope container;
}
