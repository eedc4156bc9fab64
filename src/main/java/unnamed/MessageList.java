/*
 * Protobuf message class holding a list of MessageItem entries, tied into the shared message
 * runtime through dynamicMethod. Class initialization creates the default instance and registers
 * it in ProtoMessageBase.defaultInstances. dynamicMethod answers requests by number for new
 * instances, builders, schema info, the default instance and the parser.
 */
package unnamed;

public final class MessageList extends
    ProtoMessageBase<MessageList, MessageList.Builder> implements ProtoOrBuilder {
  public static volatile Parser<MessageList> PARSER;
  public static final MessageList DEFAULT_INSTANCE = new MessageList();
  @SuppressWarnings("unchecked")
  public ProtoList<MessageItem> items_ = (ProtoList<MessageItem>) (ProtoList) ProtoArrayList.EMPTY_LIST;

  static {
    // DEFAULT_INSTANCE is declared above, so it is already built when registered here.
    ProtoMessageBase.defaultInstances.put(MessageList.class, DEFAULT_INSTANCE);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1) {
    // cases: new instance, new builder, message info, default instance, parser, memoized init state (get / set)
    switch (ProtoSwitchMaps.METHOD_TO_INVOKE[method - 1]) {
      case 1:
        return new MessageList();
      case 2:
        return new MessageList.Builder(null);
      case 3: {
        Object[] objects = {"", MessageItem.class};
        MessageList defaultInstance = MessageList.DEFAULT_INSTANCE;
        return new RawMessageInfo(defaultInstance, "", objects);
      }
      case 4:
        return MessageList.DEFAULT_INSTANCE;
      case 5: {
        Object parser = MessageList.PARSER;
        // The parser is created lazily once; the volatile field and the second check inside the
        // lock keep concurrent callers from building two.
        if (parser == null) {
          synchronized (MessageList.class) {
            parser = MessageList.PARSER;
            if (parser == null) {
              parser = new ProtoMessageBase.DefaultInstanceParser<>(MessageList.DEFAULT_INSTANCE);
              MessageList.PARSER = (Parser<MessageList>) parser;
            }
          }
        }
        return parser;
      }
      case 6:
        return (byte) 1;
      case 7:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static final class Builder extends
      ProtoMessageBase.Builder<MessageList, MessageList.Builder> implements ProtoOrBuilder {
    public Builder(ProtoSwitchMaps switchMaps) {
      super(MessageList.DEFAULT_INSTANCE);
    }
  }
}
