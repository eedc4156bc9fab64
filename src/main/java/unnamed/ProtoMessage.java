package unnamed;

/** A protocol buffer message type. */
public final class ProtoMessage
    extends LiteMessage<ProtoMessage, ProtoMessage.Builder>
    implements MessageView {

  public static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
  public int bitField0;
  public MessageList subMessage;
  public int intValue;
  public ChildMessage messageField;
  public SideMessage otherMessage;

  static {
    LiteMessage.defaultInstances.put(ProtoMessage.class, DEFAULT_INSTANCE);
  }

  /** A builder for {@link ProtoMessage}. */
  public static final class Builder extends LiteMessage.Builder<ProtoMessage, Builder>
      implements MessageView {
    public Builder(ProtoMethodSwitch unused) {
      super(DEFAULT_INSTANCE);
    }

  }

  @Override
  public final Object dynamicMethod(
      int method, Object arg0, Object arg1) {
    switch (ProtoMethodSwitch.ORDINALS[method - 1]) {
      case 1:
        return new ProtoMessage();
      case 2:
        return new Builder(null);
      case 3:
        return new MessageSchemaInfo(DEFAULT_INSTANCE,
            "",
            new Object[] {
              "",
              "",
              "",
              "",
              "",
            });
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        {
          MessageParser<ProtoMessage> parser = PARSER;
          if (parser == null) {
            synchronized (ProtoMessage.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new LiteMessage.DefaultParser<ProtoMessage>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
      case 6:
        return (byte) 1;
      case 7:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  public static volatile MessageParser<ProtoMessage> PARSER;

}
