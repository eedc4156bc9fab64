// Stands in for the blockchain node: it reads the contract in a transaction's data, the size/type
// text encoding RequestSigner.serialize writes (4 hex chars size, 4 hex chars type code, value).
package node;

import java.util.LinkedHashMap;
import java.util.Map;

final class ContractData {
    /** RequestSigner's type codes of the entries that hold further entries; the others hold plain text. */
    private static final Map<String, String> CONTAINERS = Map.ofEntries(
            Map.entry("0000", "root"), Map.entry("0100", "custom"), Map.entry("0200", "create_token"),
            Map.entry("0300", "delegate"), Map.entry("0400", "undelegate"), Map.entry("0c00", "object"),
            Map.entry("0f00", "parameters"), Map.entry("1000", "create_pos"), Map.entry("1100", "pos_reward"),
            Map.entry("1200", "transfer"), Map.entry("1300", "mint"), Map.entry("1400", "burn"));
    private static final String KEY = "0d00";

    final String type;
    final Map<String, String> parameters = new LinkedHashMap<>();

    private ContractData(String type) {
        this.type = type;
    }

    /** The contract {type: {parameters: [{key, value}...]}}; throws IllegalArgumentException if malformed. */
    static ContractData parse(String data) {
        Entry contract = entry(data, 0);
        if (contract.end != data.length() || !CONTAINERS.containsKey(contract.code)) {
            throw new IllegalArgumentException("not a contract: " + data);
        }
        ContractData result = new ContractData(CONTAINERS.get(contract.code));
        Entry parameters = entry(contract.value, 0);
        if (!"0f00".equals(parameters.code)) {
            throw new IllegalArgumentException("no parameters: " + data);
        }
        // Each parameter is a pair of entries: its key and its typed value, in either order.
        String body = parameters.value;
        int at = 0;
        while (at < body.length()) {
            Entry first = entry(body, at);
            Entry second = entry(body, first.end);
            at = second.end;
            if (KEY.equals(first.code)) {
                result.parameters.put(first.value, second.value);
            } else if (KEY.equals(second.code)) {
                result.parameters.put(second.value, first.value);
            } else {
                throw new IllegalArgumentException("parameter without a key: " + data);
            }
        }
        return result;
    }

    private static Entry entry(String text, int at) {
        if (at + 8 > text.length()) {
            throw new IllegalArgumentException("entry cut short");
        }
        int size = Integer.parseInt(text.substring(at, at + 4), 16);
        if (size < 8 || at + size > text.length()) {
            throw new IllegalArgumentException("bad entry size");
        }
        return new Entry(text.substring(at + 4, at + 8), text.substring(at + 8, at + size), at + size);
    }

    private static final class Entry {
        final String code;
        final String value;
        final int end;

        Entry(String code, String value, int end) {
            this.code = code;
            this.value = value;
            this.end = end;
        }
    }
}
