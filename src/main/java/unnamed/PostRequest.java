package unnamed;

public class PostRequest extends BaseApiCall {

    public PostRequest(SdkKit telegramBase, String nodeId, String target,
                       RequestFactory messageNode) {

        super(telegramBase, nodeId, target, messageNode, HttpVerb.POST);

    }

}
