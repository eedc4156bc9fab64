/*
 * Protobuf lite message: a shared DEFAULT_INSTANCE is registered in
 * ProtoMessageBase.defaultInstances at class load, and dynamicMethod dispatches numbered
 * operations such as creating instances, builders, schema info and the parser.
 */
package unnamed;

/** A protocol buffer message type. */
public final class ProtoMessage
    extends ProtoMessageBase<ProtoMessage, ProtoMessage.Builder>
    implements ProtoOrBuilder {

  public static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
  public int bitField0;
  public MessageList subMessage;
  public int intValue;
  public ChildMessage messageField;
  public SideMessage otherMessage;

  static {
    ProtoMessageBase.defaultInstances.put(ProtoMessage.class, DEFAULT_INSTANCE);
  }

  /** A builder for {@link ProtoMessage}. */
  public static final class Builder extends ProtoMessageBase.Builder<ProtoMessage, Builder>
      implements ProtoOrBuilder {
    public Builder(ProtoSwitchMaps unused) {
      super(DEFAULT_INSTANCE);
    }

  }

  @Override
  public final Object dynamicMethod(
      int method, Object arg0, Object arg1) {
    // method is 1-based; ProtoSwitchMaps.METHOD_TO_INVOKE maps it to the cases below, and any
    // other result ends in UnsupportedOperationException.
    switch (ProtoSwitchMaps.METHOD_TO_INVOKE[method - 1]) {
      case 1:
        return new ProtoMessage();
      case 2:
        return new Builder(null);
      case 3:
        return new RawMessageInfo(DEFAULT_INSTANCE,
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
          // Double-checked lazy creation: PARSER is volatile, so the second read inside the lock
          // sees a parser another thread stored, and only one is created.
          Parser<ProtoMessage> parser = PARSER;
          if (parser == null) {
            synchronized (ProtoMessage.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new ProtoMessageBase.DefaultInstanceParser<ProtoMessage>(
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

  public static volatile Parser<ProtoMessage> PARSER;

}
