package unnamed;

import java.util.Map;

/** Supplies string values keyed by attribute. */
public interface AttributeSource {
    Map<DeviceInfo.AttributeKey, String> getAttributes();
}
