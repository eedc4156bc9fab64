// Stands in for the blockchain node: the JSON shapes it answers with. Field names are the app's
// (com.drarotix.app.data.api); amounts are raw integers with 10 decimals unless said otherwise.
package node;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

/**
 * Holds plain field-only classes that the node's Gson instance serializes by field name, so the
 * snake_case names are the JSON keys and renaming a field changes the wire format. Gson leaves
 * transient fields out of the output by default, so Provider.owner and Undelegation.unlockHeight
 * hold node-side state only. Point puts each coordinate in a one-element list of decimal strings,
 * and BeaconSign reuses Point to carry s with a zero y.
 */
final class NodeJson {
    private NodeJson() {
    }

    /** TokenInfo. */
    static final class Token {
        String hash;
        String owner;
        int fee_type;
        BigInteger fee_value;
        BigInteger fee_min;
        String ticker;
        int decimals = 10;
        BigInteger total_supply;
        String caption;
        int reissuable;
        int minable = 1;
        BigInteger min_stake;
    }

    /** StakeProvider; fee and roi in hundredths of a percent, the two powers as fractions. */
    static final class Provider {
        String pos_id;
        String name;
        BigInteger stake;
        int active;
        double active_stake_power;
        double active_stake_share;
        BigDecimal roi;
        double fee;
        transient String owner;
    }

    /** PosContractPage. */
    static final class ProviderPage {
        List<Provider> pos_contracts;
        int page_count;
    }

    /** Validator: one delegation of an account. */
    static final class Delegation {
        String pos_id;
        BigInteger delegated = BigInteger.ZERO;
        BigInteger reward = BigInteger.ZERO;
    }

    /** TransferData: one undelegation of an account, locked (1) until its block is reached. */
    static final class Undelegation {
        String tx_hash;
        String pos_id;
        BigInteger amount;
        int transfer_lock = 1;
        transient long unlockHeight;
    }

    /** Statistics. */
    static final class Statistics {
        BigDecimal cg_usd;
        Integer poa_count;
        Integer pow_count;
        Integer pos_count;
        Integer accounts;
        Integer tps;
        Integer max_tps;
        BigInteger total_daily_stake;
        String difficulty;
        BigInteger reward_pow;
        BigInteger reward_poa;
        BigInteger reward_pos;
    }

    /** Version. */
    static final class Version {
        String minApkVersion;
        String maxApkVersion;
        String apkUrl;
    }

    /** ContractPrice: create_token raw; the staking contracts in plain coins. */
    static final class ContractPrice {
        BigInteger create_token;
        BigDecimal delegate;
        BigDecimal undelegate;
        BigDecimal transfer;
    }

    /** The transaction request (TransactionCompat.Request / LeaderBeaconDataMBlockTx). */
    static final class Tx {
        String from;
        String to;
        long amount;
        long nonce;
        String sign;
        String data;
        String ticker;
    }

    /** TransactionResponse and its TransactionResult. */
    static final class TxAnswer {
        int err;
        List<TxResult> result;
    }

    static final class TxResult {
        String hash;
        int status;

        TxResult(String hash, int status) {
            this.hash = hash;
            this.status = status;
        }
    }

    /** ReferrerStake (MinStake). */
    static final class MinStake {
        BigInteger min_stake;
    }

    /** TotalActiveStake. */
    static final class TotalActiveStake {
        BigInteger active_total_stake;
    }

    /** BlocksAmount. */
    static final class BlocksAmount {
        long height;
    }

    /** Roi: plain coins; roi = the stake after one day. */
    static final class Roi {
        BigDecimal stake;
        BigDecimal roi;
    }

    /** PosName. */
    static final class PosName {
        String pos_id;
        String name;
    }

    /** DetailedBalance. */
    static final class DetailedBalance {
        BigInteger amount;
        BigInteger delegated;
        BigInteger transit;
        BigInteger undelegated;
        BigInteger reward;
    }

    /** One token an account holds. */
    static final class TokenBalance {
        String token;
        String ticker;
        BigInteger amount;
    }

    /** The socket messages: {ver: 4, method, data}. */
    static final class Message<T> {
        int ver = 4;
        String method;
        T data;

        Message(String method, T data) {
            this.method = method;
            this.data = data;
        }
    }

    /** Hail data, Publish data and Peer data. */
    static final class HailData {
        String hash;
        String sign;
        String id;
    }

    static final class PublishData {
        String kblocks_hash;
        String m_hash;
        String id;
        String sign;
        String rand;
        String token;
    }

    static final class PeerData {
        String ip;
        int port;
    }

    /** LeaderBeaconData and its parts. */
    static final class BeaconData {
        String m_hash;
        String leader_id;
        BeaconSign leader_sign;
        MBlock mblock_data;
    }

    static final class BeaconSign {
        Point r;
        Point s;
    }

    static final class Point {
        List<String> x;
        List<String> y;

        Point(BigInteger x, BigInteger y) {
            this.x = List.of(x.toString());
            this.y = List.of(y.toString());
        }
    }

    static final class MBlock {
        String kblocks_hash;
        String publisher;
        long nonce;
        List<Tx> txs;
    }
}
