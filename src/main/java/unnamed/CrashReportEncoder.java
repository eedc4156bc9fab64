/*
 * Encodes crash reports in protobuf wire format by hand, pairing each sizeOf method with a write
 * method that emits the same fields in the same order. Every nested message is written as tag,
 * varint length, then body, so the length must be known before the body and must equal the bytes
 * the write path later emits, or everything after it is misread. writeSessionEvent is the main
 * entry: it sizes the event through sizeOfSessionEvent, sizeOfEventBody, sizeOfException and
 * sizeOfFrame, then writes threads, the exception chain, default fields, app info, custom
 * attributes and device info. Exception causes nest up to a depth limit, past which only their
 * count is recorded.
 */
package unnamed;

import android.app.ActivityManager;

import java.util.List;
import java.util.Map;

/** Computes the sizes of crash report messages and writes them in protobuf wire format. */
public class CrashReportEncoder {
    /**
     * Shared ByteValue for the string "0", used for fields 1 and 2 of the default-fields message.
     */
    public static final ByteValue zeroValue;
    /**
     * Marker written at field 8 of the app data, only when a unity version is given.
     */
    public static final ByteValue unityValue;

    static {
        zeroValue = ByteValue.of("0");
        unityValue = ByteValue.of("Unity");
    }

    /**
     * Enum field 1 carries the key's code and bytes field 2 the value; the leading 0 only starts
     * the running sum.
     */
    public static int sizeOfNamedValue(DeviceInfo.AttributeKey attributeKey, String value) {
        return 0 + ProtoWriter.computeEnumSize(1, attributeKey.code) + ProtoWriter.computeBytesSize(2, ByteValue.of(value));
    }

    /**
     * A null value is sized as the empty string, matching writeSessionEvent, which writes "" in
     * that case; the key gets no null handling here.
     */
    public static int sizeOfKeyValue(String key, String value) {
        return 0 + ProtoWriter.computeBytesSize(1, ByteValue.of(key)) + ProtoWriter.computeBytesSize(2, ByteValue.of(value != null ? value : ""));
    }

    /**
     * type is the current nesting level (1 for the top exception) and prevExCount the level where
     * nesting stops. Fields are class name 1, optional message 3, each frame as a field-4 message,
     * then either the cause as a field-6 message or, at the limit, the count of remaining causes
     * as uint32 field 7.
     */
    public static int sizeOfException(ThrowableData ev, int type, int prevExCount) {
        int size = 0 + ProtoWriter.computeBytesSize(1, ByteValue.of(ev.className));
        String str = ev.message;
        if (str != null) {
            size += ProtoWriter.computeBytesSize(3, ByteValue.of(str));
        }

        StackTraceElement[] trace = ev.stackTrace;
        for (StackTraceElement frame : trace) {
            int frameSize = sizeOfFrame(frame, true);
            size = SizeMath.addField(frameSize, ProtoWriter.computeTagSize(4), frameSize, size);
        }

        ThrowableData cause = ev.cause;
        if (cause != null) {
            // Example with prevExCount 8: levels 1 to 8 are sized as nested messages, and if the
            // level-8 exception still has a chain of 3 causes, field 7 holds 3 instead of a ninth
            // message.
            if (type >= prevExCount) {
                int depth = 0;
                while (cause != null) {
                    cause = cause.cause;
                    depth++;
                }
                // Returning here skips the nested-cause branch; writeException takes the same
                // split, so sizes and written bytes agree.
                return size + ProtoWriter.computeUInt32Size(7, depth);
            }

            int size2 = sizeOfException(cause, type + 1, prevExCount);
            size = SizeMath.addField(size2, ProtoWriter.computeTagSize(6), size2, size);

        }
        return size;
    }

    /**
     * Fixed content of "0" at fields 1 and 2 and uint64 0 at field 3, matching the writes after
     * the default-fields tag in writeSessionEvent.
     */
    public static int sizeOfDefaultFields() {
        return ((0 + ProtoWriter.computeBytesSize(1, zeroValue)) + ProtoWriter.computeBytesSize(2, zeroValue))
                + ProtoWriter.computeUInt64Size(3, 0);
    }

    /**
     * Event body: the crashing thread (selectFieldNumber 4, frames sized with z true), each other
     * thread, the exception chain, default fields and app info. eventMetadata must hold a frame
     * array for every index of currentThreads, matched by position, or get throws.
     */
    public static int sizeOfEventBody(ThrowableData exceptionEvent,
                               Thread thread,
                               StackTraceElement[] stackTraceElements,
                               Thread[] currentThreads,
                               List<StackTraceElement[]> eventMetadata,
                               int maxErrorDepth,
                               ByteValue versionIdBytes,
                               ByteValue uuidBytes) {
        int threadTagSize = ProtoWriter.computeTagSize(1);
        int subSize = sizeOfThreadFrames(thread, stackTraceElements, 4, true);

        // Each nested message is folded into the running total together with its tag size through
        // SizeMath.addField; the same pattern repeats below.
        int result = SizeMath.addField(subSize, threadTagSize, subSize, 0);

        for (int i = 0, currentThreadsLength = currentThreads.length; i < currentThreadsLength; i++) {
            subSize = sizeOfThreadFrames(currentThreads[i], eventMetadata.get(i), 0, false);
            result = SizeMath.addField(subSize, threadTagSize, subSize, result);
        }

        subSize = sizeOfException(exceptionEvent, 1, maxErrorDepth);
        result = SizeMath.addField(subSize, ProtoWriter.computeTagSize(2), subSize, result);

        subSize = sizeOfDefaultFields();
        result = SizeMath.addField(subSize, ProtoWriter.computeTagSize(3), subSize, result);

        subSize = sizeOfAppInfo(versionIdBytes, uuidBytes);
        return SizeMath.addField(subSize, ProtoWriter.computeTagSize(3), subSize, result);
    }

    /**
     * Two zero uint64 fields, the version bytes at field 3 and field 4 only when uuidBytes is not
     * null; writeSessionEvent writes the same two cases.
     */
    public static int sizeOfAppInfo(ByteValue versionIdBytes, ByteValue uuidBytes) {
        int subSize = (((0 + ProtoWriter.computeUInt64Size(1, 0)) + ProtoWriter.computeUInt64Size(2, 0)) + ProtoWriter.computeBytesSize(3, versionIdBytes)) + 0;

        if (uuidBytes != null) {
            subSize += ProtoWriter.computeBytesSize(4, uuidBytes);
        }

        return subSize;
    }

    /**
     * Size of the field-3 message of a session event: the event body as field 1, each custom
     * attribute as a field-2 key/value message, a background flag at field 3 when appProcessInfo
     * is given, and orientation at field 4.
     */
    public static int sizeOfSessionEvent(ThrowableData exceptionEvent,
                                  Thread thread,
                                  StackTraceElement[] stackTraceElements,
                                  Thread[] currentThreads,
                                  List<StackTraceElement[]> eventMetadata,
                                  int maxErrorDepth,
                                  ByteValue versionIdBytes,
                                  ByteValue uuidBytes,
                                  Map<String, String> customAttributes,
                                  ActivityManager.RunningAppProcessInfo appProcessInfo,
                                  int orientation) {
        int eventBodySize = sizeOfEventBody(exceptionEvent,
                thread,
                stackTraceElements,
                currentThreads,
                eventMetadata,
                maxErrorDepth,
                versionIdBytes,
                uuidBytes);

        int result = SizeMath.addField(eventBodySize, ProtoWriter.computeTagSize(1), eventBodySize, 0);
        // A null or empty map adds nothing, matching the writer, which skips both.
        if (customAttributes != null) {
            for (Map.Entry<String, String> pairs : customAttributes.entrySet()) {
                int subSize = sizeOfKeyValue(pairs.getKey(), pairs.getValue());
                result = SizeMath.addField(subSize, ProtoWriter.computeTagSize(2), subSize, result);
            }
        }

        if (appProcessInfo != null) {
            // 100 is ActivityManager's foreground importance, so the flag is true when the process
            // is not in the foreground.
            result += ProtoWriter.computeBoolSize(3, appProcessInfo.importance != 100);
        }

        return result + ProtoWriter.computeUInt32Size(4, orientation);
    }

    /**
     * Field 1 is the battery level as fixed32 (tag plus 4 bytes), present only when batteryLevel
     * is not null; field 2 is batteryVelocity as a zigzag varint; then z at 3, orientation at 4,
     * diskUsed at 5 and ramUsed at 6.
     */
    public static int sizeOfDeviceInfo(Float batteryLevel,
                                        int batteryVelocity,
                                        boolean z,
                                        int orientation,
                                        long diskUsed,
                                        long ramUsed) {

        int subSize = batteryLevel != null ? (ProtoWriter.computeTagSize(1) + 4) + 0 : 0;

        int size = subSize;
        // Zigzag keeps small negatives short: -1 becomes 1, 1 becomes 2, -2 becomes 3.
        subSize = (ProtoWriter.computeTagSize(2) + ProtoWriter.computeRawVarint32Size((batteryVelocity << 1) ^ (batteryVelocity >> 31))) + size;

        return ProtoWriter.computeUInt64Size(6, ramUsed) + (ProtoWriter.computeUInt64Size(5, diskUsed) + (ProtoWriter.computeUInt32Size(4, orientation) + (ProtoWriter.computeBoolSize(3, z) + subSize)));
    }

    /**
     * Frame fields: 1 is a line value for native frames and 0 otherwise, 2 is
     * className.methodName, 3 the file name when known, 4 the line number for non-native frames
     * with a positive line, 5 a uint32 chosen by z.
     */
    public static int sizeOfFrame(StackTraceElement frame, boolean z) {
        // StackTraceElement reports a negative line number for native methods, so Math.max turns
        // it into 0.
        int size = 0 + ProtoWriter.computeUInt64Size(1, frame.isNativeMethod() ? (long) Math.max(frame.getLineNumber(), 0) : 0);
        // The StringBuilder capacity is the exact length of className + "." + methodName;
        // String.valueOf keeps that computation from failing on a null name.
        size += ProtoWriter.computeBytesSize(2, ByteValue.of(new StringBuilder(String.valueOf(frame.getClassName()).length() + 1 + String.valueOf(frame.getMethodName()).length()).append(frame.getClassName()).append(".").append(frame.getMethodName()).toString()));
        if (frame.getFileName() != null) {
            size += ProtoWriter.computeBytesSize(3, ByteValue.of(frame.getFileName()));
        }
        if (!frame.isNativeMethod() && frame.getLineNumber() > 0) {
            size += ProtoWriter.computeUInt64Size(4, (long) frame.getLineNumber());
        }

        return size + ProtoWriter.computeUInt32Size(5, z ? 2 : 0);
    }

    /**
     * Thread message: name at field 1, selectFieldNumber as uint32 field 2, then every frame as a
     * field-3 message sized with the same z used when writing.
     */
    public static int sizeOfThreadFrames(Thread thread, StackTraceElement[] stackTraceElements, int selectFieldNumber, boolean z) {
        int result = 0 + ProtoWriter.computeBytesSize(1, ByteValue.of(thread.getName())) + ProtoWriter.computeUInt32Size(2, selectFieldNumber);

        for (StackTraceElement frame : stackTraceElements) {
            int subSize = sizeOfFrame(frame, z);
            result = SizeMath.addField(subSize, ProtoWriter.computeTagSize(3), subSize, result);
        }

        return result;
    }

    /**
     * Keeps optional strings null so callers can test for null and leave the field out.
     */
    public static ByteValue toByteStringOrNull(String value) {
        if (value == null) {
            return null;
        }

        return ByteValue.of(value);
    }

    /**
     * Writes three bare fields with no tag or length of its own, so the caller supplies any
     * enclosing framing; value goes to field 1 and key to field 2.
     */
    public static void writeNameValueTime(ProtoWriter outputStream, String key, String value, long time) {
        outputStream.writeBytes(1, ByteValue.of(value));
        outputStream.writeBytes(2, ByteValue.of(key));
        outputStream.writeUInt64(3, time);
    }

    public static void writeFrame(ProtoWriter outputStream, int fieldNumber, StackTraceElement frame, boolean z) {
        // (fieldNumber << 3) | 2 is the tag of a length-delimited field: 34 for field 4, 26 for
        // field 3.
        outputStream.writeRawVarint32((fieldNumber << 3) | 2);
        // The length comes from sizeOfFrame with the same z, so the writes below must match it
        // field for field.
        outputStream.writeRawVarint32(sizeOfFrame(frame, z));

        if (frame.isNativeMethod()) {
            outputStream.writeUInt64(1, (long) Math.max(frame.getLineNumber(), 0));
        } else {
            outputStream.writeUInt64(1, 0);
        }
        outputStream.writeBytes(2, ByteValue.of(new StringBuilder(String.valueOf(frame.getClassName()).length() + 1 + String.valueOf(frame.getMethodName()).length()).append(frame.getClassName()).append(".").append(frame.getMethodName()).toString()));
        if (frame.getFileName() != null) {
            outputStream.writeBytes(3, ByteValue.of(frame.getFileName()));

        }
        if (!frame.isNativeMethod() && frame.getLineNumber() > 0) {
            outputStream.writeUInt64(4, (long) frame.getLineNumber());
        }
        outputStream.writeUInt32(5, z ? 4 : 0);
    }

    /**
     * Writes field 7 as a nested message: versionCode at 1, installationUuid at 2, buildId at 3, a
     * field-5 message holding versionName at its field 1, displayId at 6, the "Unity" marker at 8
     * and unityVersion at 9 only when unityVersion is not null, and platform as enum 10.
     */
    public static void writeAppData(ProtoWriter outputStream, String versionCode, String versionName, String installationUuid, String buildId, String displayId, int platform, String unityVersion) {
        ByteValue appIdentifierData = ByteValue.of(versionCode);
        ByteValue deviceModelData = ByteValue.of(versionName);
        ByteValue osBuildVersionData = ByteValue.of(installationUuid);
        ByteValue osDisplayVersionData = ByteValue.of(buildId);
        ByteValue unityVersionData = ByteValue.of(displayId);
        ByteValue unityId = null;
        if (unityVersion != null) {
            unityId = ByteValue.of(unityVersion);

        }

        outputStream.writeTag(7, 2);

        // dataLen is summed in the order of the writes below so the length prefix matches the
        // body.
        int dataLen = 0 + ProtoWriter.computeBytesSize(1, appIdentifierData) + ProtoWriter.computeBytesSize(2, osBuildVersionData) + ProtoWriter.computeBytesSize(3, osDisplayVersionData);

        int deviceModelSize = ProtoWriter.computeBytesSize(1, deviceModelData) + 0;
        dataLen = SizeMath.addField(deviceModelSize, ProtoWriter.computeTagSize(5), deviceModelSize, dataLen);
        dataLen += ProtoWriter.computeBytesSize(6, unityVersionData);
        if (unityId != null) {
            dataLen += ProtoWriter.computeBytesSize(8, unityValue) + ProtoWriter.computeBytesSize(9, unityId);

        }

        // The platform enum is the last field written, so it completes the length.
        int dataLen2 = dataLen + ProtoWriter.computeEnumSize(10, platform);

        outputStream.writeRawVarint32(dataLen2);
        outputStream.writeBytes(1, appIdentifierData);
        outputStream.writeBytes(2, osBuildVersionData);
        outputStream.writeBytes(3, osDisplayVersionData);
        outputStream.writeTag(5, 2);
        // Inner length of the field-5 message, equal to deviceModelSize above.
        outputStream.writeRawVarint32(ProtoWriter.computeBytesSize(1, deviceModelData) + 0);
        outputStream.writeBytes(1, deviceModelData);
        outputStream.writeBytes(6, unityVersionData);
        if (unityId != null) {
            outputStream.writeBytes(8, unityValue);
            outputStream.writeBytes(9, unityId);

        }
        outputStream.writeEnum(10, platform);

    }

    /**
     * Writes one session event as a field-10 message. The log store is read and then cleared
     * before any byte is written, and its contents, when present, are written last as a field-6
     * message. Sizes are computed first for the outer length, then the same helpers recompute each
     * nested length while writing, so the arguments must not change during the call. The exception
     * depth limit is fixed at 8.
     */
    public static void writeSessionEvent(ProtoWriter outputStream,
                                          long eventTime,
                                          String eventType,
                                          ThrowableData ev,
                                          Thread thread,
                                          StackTraceElement[] stackTraceElements,
                                          Thread[] threads,
                                          List<StackTraceElement[]> eventMetadata,
                                          Map<String, String> map,
                                          SessionController sessionController,
                                          ActivityManager.RunningAppProcessInfo appProcessInfo,
                                          int orientation,
                                          String deviceModel,
                                          String deviceModelValue,
                                          Float batteryLevel,
                                          int batteryVelocity,
                                          boolean batteryIsCharging,
                                          long totalRamInBytes,
                                          long availableInternal) {
        ByteValue deviceModelData = ByteValue.of(deviceModel);
        // Hyphens are removed before encoding; a null deviceModelValue leaves field 4 of the app
        // info out.
        ByteValue osBuildVersionData = deviceModelValue == null ? null : ByteValue.of(deviceModelValue.replace("-", ""));
        ByteValue buildIdBytes = sessionController.logStore.readBytes();
        if (buildIdBytes == null && SdkRuntime.getLogger() == null) {
            throw null;
        }
        sessionController.logStore.clear();

        outputStream.writeTag(10, 2);
        // subTotal follows the write order: time 1, event type 2, session event 3, device info 5,
        // optional log bytes 6.
        int subTotal = ProtoWriter.computeUInt64Size(1, eventTime) + 0;

        subTotal = (ProtoWriter.computeBytesSize(2, ByteValue.of(eventType)) + subTotal);

        int size = sizeOfSessionEvent(ev,
                thread,
                stackTraceElements,
                threads,
                eventMetadata,
                8,
                deviceModelData,
                osBuildVersionData,
                map,
                appProcessInfo,
                orientation);
        subTotal = SizeMath.addField(size, ProtoWriter.computeTagSize(3), size, subTotal);

        int subSize = sizeOfDeviceInfo(batteryLevel, batteryVelocity, batteryIsCharging, orientation, totalRamInBytes, availableInternal);
        subTotal = SizeMath.addField(subSize, ProtoWriter.computeTagSize(5), subSize, subTotal);

        if (buildIdBytes != null) {
            subSize = ProtoWriter.computeBytesSize(1, buildIdBytes);
            subTotal = SizeMath.addField(subSize, ProtoWriter.computeTagSize(6), subSize, subTotal);
        }

        outputStream.writeRawVarint32(subTotal);
        outputStream.writeUInt64(1, eventTime);
        outputStream.writeBytes(2, ByteValue.of(eventType));
        outputStream.writeTag(3, 2);
        outputStream.writeRawVarint32(sizeOfSessionEvent(ev,
                thread,
                stackTraceElements,
                threads,
                eventMetadata,
                8,
                deviceModelData,
                osBuildVersionData,
                map,
                appProcessInfo,
                orientation));
        outputStream.writeTag(1, 2);
        // Field 1 of the session event holds the event body; its length comes from sizeOfEventBody
        // with the same arguments sizeOfSessionEvent used.
        outputStream.writeRawVarint32(sizeOfEventBody(ev, thread, stackTraceElements, threads, eventMetadata, 8, deviceModelData, osBuildVersionData));
        writeThread(outputStream, thread, stackTraceElements, 4, true);

        for (int i = 0, threadAmount = threads.length; i < threadAmount; i++) {
            writeThread(outputStream, threads[i], eventMetadata.get(i), 0, false);
        }
        // The exception chain starts at level 1 with limit 8 and goes under field 2 of the event
        // body.
        writeException(outputStream, ev, 1, 8, 2);
        // Default fields go under tag 3 and app info under tag 4 of the event body.
        outputStream.writeTag(3, 2);
        outputStream.writeRawVarint32(sizeOfDefaultFields());

        outputStream.writeBytes(1, zeroValue);
        outputStream.writeBytes(2, zeroValue);
        outputStream.writeUInt64(3, 0);
        outputStream.writeTag(4, 2);
        outputStream.writeRawVarint32(sizeOfAppInfo(deviceModelData, osBuildVersionData));

        outputStream.writeUInt64(1, 0);
        outputStream.writeUInt64(2, 0);
        outputStream.writeBytes(3, deviceModelData);
        if (osBuildVersionData != null) {
            outputStream.writeBytes(4, osBuildVersionData);

        }
        // Custom attributes are written at field 2 of the session event, one key/value message
        // each; a null value becomes "" as in sizeOfKeyValue.
        if (!(map == null || map.isEmpty())) {
            for (Map.Entry<String, String> pairs : map.entrySet()) {
                outputStream.writeTag(2, 2);
                outputStream.writeRawVarint32(sizeOfKeyValue(pairs.getKey(), pairs.getValue()));
                outputStream.writeBytes(1, ByteValue.of(pairs.getKey()));
                String value = pairs.getValue();
                if (value == null) {
                    value = "";
                }
                outputStream.writeBytes(2, ByteValue.of(value));

            }
        }

        if (appProcessInfo != null) {
            outputStream.writeBool(3, appProcessInfo.importance != 100);

        }

        // Orientation closes the session-event message; device info follows as field 5 of the
        // outer message.
        outputStream.writeUInt32(4, orientation);
        outputStream.writeTag(5, 2);
        outputStream.writeRawVarint32(sizeOfDeviceInfo(batteryLevel, batteryVelocity, batteryIsCharging, orientation, totalRamInBytes, availableInternal));
        if (batteryLevel != null) {
            float battery = batteryLevel;

            // 13 is the tag for field 1 with wire type 5 (fixed32): (1 << 3) | 5.
            outputStream.writeRawVarint32(13);
            int intBits = Float.floatToRawIntBits(battery);
            // Fixed32 is little-endian, so the float bits go out lowest byte first.
            outputStream.writeRawByte((intBits) & 255);
            outputStream.writeRawByte((intBits >> 8) & 255);
            outputStream.writeRawByte((intBits >> 16) & 255);
            outputStream.writeRawByte((intBits >> 24) & 255);
        }
        // 16 is the tag for field 2 with wire type 0 (varint): (2 << 3) | 0, followed by the
        // zigzag value.
        outputStream.writeRawVarint32(16);
        outputStream.writeRawVarint32((batteryVelocity >> 31) ^ (batteryVelocity << 1));
        outputStream.writeBool(3, batteryIsCharging);
        outputStream.writeUInt32(4, orientation);
        outputStream.writeUInt64(5, totalRamInBytes);
        outputStream.writeUInt64(6, availableInternal);
        if (buildIdBytes != null) {
            outputStream.writeTag(6, 2);
            outputStream.writeRawVarint32(ProtoWriter.computeBytesSize(1, buildIdBytes));
            outputStream.writeBytes(1, buildIdBytes);
        }
    }

    /**
     * Mirrors sizeOfException field by field, so the length written first equals the body that
     * follows; fieldNumber is 2 for the top exception and 6 for each nested cause.
     */
    public static void writeException(ProtoWriter outputStream, ThrowableData ev, int type, int prevExCount, int fieldNumber) {
        outputStream.writeRawVarint32((fieldNumber << 3) | 2);
        outputStream.writeRawVarint32(sizeOfException(ev, type, prevExCount));
        outputStream.writeBytes(1, ByteValue.of(ev.className));

        String str = ev.message;
        if (str != null) {
            outputStream.writeBytes(3, ByteValue.of(str));

        }
        StackTraceElement[] trace = ev.stackTrace;
        for (StackTraceElement frame : trace) {
            writeFrame(outputStream, 4, frame, true);

        }
        ThrowableData cause = ev.cause;
        if (cause != null) {
            if (type >= prevExCount) {
                int depth = 0;
                while (cause != null) {
                    cause = cause.cause;
                    depth++;
                }
                outputStream.writeUInt32(7, depth);
            } else {
                writeException(outputStream, cause, type + 1, prevExCount, 6);
            }

        }
    }

    /**
     * Field-8 message whose enum field 1 is always 3, followed by signalName, name and z; the
     * length is summed inline in write order.
     */
    public static void writeSignal(ProtoWriter outputStream, String signalName, String name, boolean z) {
        ByteValue signalData = ByteValue.of(signalName);
        ByteValue nameData = ByteValue.of(name);
        outputStream.writeTag(8, 2);
        outputStream.writeRawVarint32(((0 + ProtoWriter.computeEnumSize(1, 3)) + ProtoWriter.computeBytesSize(2, signalData)) + ProtoWriter.computeBytesSize(3, nameData) + ProtoWriter.computeBoolSize(4, z));
        outputStream.writeEnum(1, 3);
        outputStream.writeBytes(2, signalData);
        outputStream.writeBytes(3, nameData);
        outputStream.writeBool(4, z);

    }

    /**
     * Field-6 message: name, written as "" when null, then name2 and packageName only when they
     * are not null.
     */
    public static void writeFile(ProtoWriter outputStream, String name, String name2, String packageName) {
        ByteValue nameData = ByteValue.of(name == null ? "" : name);
        ByteValue filenameData = toByteStringOrNull(name2);
        ByteValue packageNameData = toByteStringOrNull(packageName);

        int dataLen = 0 + ProtoWriter.computeBytesSize(1, nameData);
        if (name2 != null) {
            dataLen += ProtoWriter.computeBytesSize(2, filenameData);

        }
        if (packageName != null) {
            dataLen += ProtoWriter.computeBytesSize(3, packageNameData);

        }
        outputStream.writeTag(6, 2);
        outputStream.writeRawVarint32(dataLen);
        outputStream.writeBytes(1, nameData);
        if (name2 != null) {
            outputStream.writeBytes(2, filenameData);

        }
        if (packageName != null) {
            outputStream.writeBytes(3, packageNameData);

        }
    }

    /**
     * Counterpart of sizeOfThreadFrames: frames is written as field 2 and each element as a
     * field-3 frame message with the given z.
     */
    public static void writeThread(ProtoWriter outputStream, Thread thread, StackTraceElement[] stackTraceElements, int frames, boolean z) {
        outputStream.writeTag(1, 2);
        outputStream.writeRawVarint32(sizeOfThreadFrames(thread, stackTraceElements, frames, z));
        outputStream.writeBytes(1, ByteValue.of(thread.getName()));
        outputStream.writeUInt32(2, frames);
        for (StackTraceElement frame : stackTraceElements) {
            writeFrame(outputStream, 3, frame, z);
        }
    }
}
