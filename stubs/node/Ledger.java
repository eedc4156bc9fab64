// Stands in for the blockchain node: its ledger (tokens, balances, stake providers, delegations,
// undelegations, rewards, versions, rates) and the rules posted transactions and blocks apply.
package node;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Ledger {
    static final String NATIVE = "0".repeat(64);
    static final BigInteger COIN = BigInteger.TEN.pow(10);
    /** Blocks an undelegation stays locked. */
    static final int LOCK_BLOCKS = 3;
    /** One block each 15 s. */
    static final long BLOCKS_PER_DAY = 5760;

    // Transaction statuses.
    static final int OK = 0;
    static final int BAD_SIGNATURE = 1;
    static final int INSUFFICIENT_FUNDS = 2;
    static final int NONCE_REUSED = 3;
    static final int CONTRACT_REJECTED = 4;
    static final int UNKNOWN_TOKEN = 5;
    static final int MALFORMED = 6;
    static final int STILL_LOCKED = 7;

    final Map<String, NodeJson.Token> tokens = new LinkedHashMap<>();
    /** account → token → raw amount. */
    final Map<String, Map<String, BigInteger>> balances = new LinkedHashMap<>();
    final Map<String, Set<Long>> nonces = new HashMap<>();
    final Map<String, NodeJson.Provider> providers = new LinkedHashMap<>();
    /** account → pos_id → delegation. */
    final Map<String, Map<String, NodeJson.Delegation>> delegations = new LinkedHashMap<>();
    final Map<String, List<NodeJson.Undelegation>> undelegations = new LinkedHashMap<>();
    final NodeJson.Version version = new NodeJson.Version();
    BigDecimal usdRate = new BigDecimal("0.05");
    BigInteger rewardPow = BigInteger.ZERO;
    BigInteger rewardPoa = COIN.divide(BigInteger.TEN);
    BigInteger rewardPos = COIN.divide(BigInteger.valueOf(50));
    /** Contract fees, raw. */
    BigInteger createTokenPrice = COIN.multiply(BigInteger.valueOf(100));
    BigInteger stakingPrice = COIN.divide(BigInteger.TEN);
    long height;
    String kblockHash = NATIVE;
    long mblockNonce;
    List<NodeJson.Tx> pending = new ArrayList<>();
    /** Times (ms) of the transactions accepted in the last second. */
    private final Deque<Long> recentTxs = new ArrayDeque<>();
    private int maxTps;
    /** account → time (ms) of its last accepted publish. */
    final Map<String, Long> publishers = new HashMap<>();

    Ledger(String genesisOwner) {
        version.minApkVersion = "0.13.0";
        version.maxApkVersion = "0.13.0";
        version.apkUrl = "";
        addToken(NATIVE, "ENQ", genesisOwner, 0, COIN.divide(BigInteger.TEN), null, COIN.multiply(BigInteger.valueOf(25)));
    }

    void addToken(String hash, String ticker, String owner, int feeType, BigInteger feeValue, BigInteger feeMin, BigInteger minStake) {
        NodeJson.Token token = new NodeJson.Token();
        token.hash = hash;
        token.ticker = ticker;
        token.caption = ticker;
        token.owner = owner;
        token.fee_type = feeType;
        token.fee_value = feeValue;
        token.fee_min = feeMin;
        token.min_stake = minStake;
        tokens.put(hash, token);
    }

    NodeJson.Token token(String hash) {
        NodeJson.Token token = tokens.get(hash);
        if (token != null) {
            BigInteger supply = BigInteger.ZERO;
            for (Map<String, BigInteger> held : balances.values()) {
                supply = supply.add(held.getOrDefault(hash, BigInteger.ZERO));
            }
            token.total_supply = supply;
        }
        return token;
    }

    BigInteger balance(String account, String token) {
        return balances.getOrDefault(account, Map.of()).getOrDefault(token, BigInteger.ZERO);
    }

    void credit(String account, String token, BigInteger amount) {
        balances.computeIfAbsent(account, a -> new LinkedHashMap<>()).merge(token, amount, BigInteger::add);
    }

    void addProvider(String posId, String name, String owner, int fee, BigInteger stake, boolean active) {
        NodeJson.Provider provider = new NodeJson.Provider();
        provider.pos_id = posId;
        provider.name = name;
        provider.owner = owner;
        provider.fee = fee;
        provider.stake = stake;
        provider.active = active ? 1 : 0;
        providers.put(posId, provider);
    }

    BigInteger activeStake() {
        BigInteger sum = BigInteger.ZERO;
        for (NodeJson.Provider provider : providers.values()) {
            if (provider.active == 1) {
                sum = sum.add(provider.stake);
            }
        }
        return sum;
    }

    /** The providers with their shares and yearly return computed from the stakes. */
    List<NodeJson.Provider> providerList() {
        BigInteger active = activeStake();
        BigInteger all = BigInteger.ZERO;
        for (NodeJson.Provider provider : providers.values()) {
            all = all.add(provider.stake);
        }
        for (NodeJson.Provider provider : providers.values()) {
            boolean counts = provider.active == 1 && active.signum() > 0;
            provider.active_stake_power = counts ? ratio(provider.stake, active) : 0;
            provider.active_stake_share = all.signum() > 0 ? ratio(provider.stake, all) : 0;
            // Yearly reward of the delegators per staked coin, in hundredths of a percent.
            provider.roi = counts ? new BigDecimal(rewardPos.multiply(BigInteger.valueOf(BLOCKS_PER_DAY * 365)))
                    .multiply(BigDecimal.valueOf(10000 - provider.fee))
                    .divide(new BigDecimal(active), 2, RoundingMode.HALF_EVEN) : null;
        }
        return new ArrayList<>(providers.values());
    }

    private static double ratio(BigInteger part, BigInteger whole) {
        return new BigDecimal(part).divide(new BigDecimal(whole), 10, RoundingMode.HALF_EVEN).doubleValue();
    }

    /** The stake after one day at each step from the minimum stake up, plain coins, ascending. */
    List<NodeJson.Roi> roiTable() {
        BigDecimal daily = plain(rewardPos.multiply(BigInteger.valueOf(BLOCKS_PER_DAY)));
        BigDecimal active = plain(activeStake());
        BigDecimal minimum = plain(tokens.get(NATIVE).min_stake.max(COIN));
        List<NodeJson.Roi> table = new ArrayList<>();
        for (int step : new int[] {1, 2, 5, 10, 20, 50, 100}) {
            NodeJson.Roi roi = new NodeJson.Roi();
            roi.stake = minimum.multiply(BigDecimal.valueOf(step));
            roi.roi = roi.stake.add(daily.multiply(roi.stake).divide(active.add(roi.stake), 10, RoundingMode.HALF_EVEN));
            table.add(roi);
        }
        return table;
    }

    static BigDecimal plain(BigInteger raw) {
        return new BigDecimal(raw).movePointLeft(10).setScale(10, RoundingMode.UNNECESSARY);
    }

    NodeJson.DetailedBalance detailedBalance(String account, String token) {
        NodeJson.DetailedBalance result = new NodeJson.DetailedBalance();
        result.amount = balance(account, token);
        result.delegated = BigInteger.ZERO;
        result.reward = BigInteger.ZERO;
        result.transit = BigInteger.ZERO;
        result.undelegated = BigInteger.ZERO;
        if (NATIVE.equals(token)) {
            for (NodeJson.Delegation delegation : delegations.getOrDefault(account, Map.of()).values()) {
                result.delegated = result.delegated.add(delegation.delegated);
                result.reward = result.reward.add(delegation.reward);
            }
            for (NodeJson.Undelegation undelegation : undelegations.getOrDefault(account, List.of())) {
                if (undelegation.transfer_lock == 1) {
                    result.transit = result.transit.add(undelegation.amount);
                } else {
                    result.undelegated = result.undelegated.add(undelegation.amount);
                }
            }
        }
        return result;
    }

    List<NodeJson.TokenBalance> tokenBalances(String account) {
        List<NodeJson.TokenBalance> result = new ArrayList<>();
        for (Map.Entry<String, BigInteger> held : balances.getOrDefault(account, Map.of()).entrySet()) {
            NodeJson.TokenBalance balance = new NodeJson.TokenBalance();
            balance.token = held.getKey();
            NodeJson.Token token = tokens.get(held.getKey());
            balance.ticker = token != null ? token.ticker : null;
            balance.amount = held.getValue();
            result.add(balance);
        }
        return result;
    }

    NodeJson.Statistics statistics(int miners, long now) {
        NodeJson.Statistics statistics = new NodeJson.Statistics();
        statistics.cg_usd = usdRate;
        statistics.poa_count = miners;
        statistics.pow_count = 0;
        statistics.pos_count = providers.size();
        int accounts = 0;
        for (Map<String, BigInteger> held : balances.values()) {
            if (held.values().stream().anyMatch(amount -> amount.signum() > 0)) {
                accounts++;
            }
        }
        statistics.accounts = accounts;
        statistics.tps = tps(now);
        statistics.max_tps = maxTps;
        BigInteger dailyStake = BigInteger.ZERO;
        for (Map.Entry<String, Long> publisher : publishers.entrySet()) {
            if (now - publisher.getValue() < 86_400_000L) {
                dailyStake = dailyStake.add(balance(publisher.getKey(), NATIVE));
            }
        }
        statistics.total_daily_stake = dailyStake;
        // The work asked of a miner grows with the miners at work.
        statistics.difficulty = Integer.toString(miners + 1);
        statistics.reward_pow = rewardPow;
        statistics.reward_poa = rewardPoa;
        statistics.reward_pos = rewardPos;
        return statistics;
    }

    private int tps(long now) {
        while (!recentTxs.isEmpty() && now - recentTxs.peekFirst() >= 1000) {
            recentTxs.removeFirst();
        }
        return recentTxs.size();
    }

    NodeJson.ContractPrice prices() {
        NodeJson.ContractPrice prices = new NodeJson.ContractPrice();
        prices.create_token = createTokenPrice;
        prices.delegate = plain(stakingPrice);
        prices.undelegate = plain(stakingPrice);
        prices.transfer = plain(stakingPrice);
        return prices;
    }

    /** Checks one posted transaction and, if it passes, applies it. */
    NodeJson.TxResult apply(NodeJson.Tx tx, long now) {
        if (tx == null || tx.from == null || tx.to == null || tx.sign == null || tx.ticker == null || tx.amount < 0) {
            return new NodeJson.TxResult(null, MALFORMED);
        }
        String data = tx.data == null ? "" : tx.data;
        tx.data = data;
        String hash = NodeCrypto.txHash(tx.amount, data, tx.from, tx.nonce, tx.ticker, tx.to);
        if (!NodeCrypto.verifyEcdsa(tx.from, hash, tx.sign)) {
            return new NodeJson.TxResult(hash, BAD_SIGNATURE);
        }
        if (nonces.getOrDefault(tx.from, Set.of()).contains(tx.nonce)) {
            return new NodeJson.TxResult(hash, NONCE_REUSED);
        }
        if (!tokens.containsKey(tx.ticker)) {
            return new NodeJson.TxResult(hash, UNKNOWN_TOKEN);
        }
        BigInteger amount = BigInteger.valueOf(tx.amount);
        if (balance(tx.from, tx.ticker).compareTo(amount) < 0) {
            return new NodeJson.TxResult(hash, INSUFFICIENT_FUNDS);
        }
        int status = data.isEmpty() ? OK : contract(tx, data, hash, amount);
        if (status != OK) {
            return new NodeJson.TxResult(hash, status);
        }
        credit(tx.from, tx.ticker, amount.negate());
        credit(tx.to, tx.ticker, amount);
        nonces.computeIfAbsent(tx.from, a -> new HashSet<>()).add(tx.nonce);
        pending.add(tx);
        tps(now);
        recentTxs.addLast(now);
        maxTps = Math.max(maxTps, recentTxs.size());
        return new NodeJson.TxResult(hash, OK);
    }

    /** Checks and applies the contract in data; the amount is its fee, moved by the caller. */
    private int contract(NodeJson.Tx tx, String data, String hash, BigInteger fee) {
        ContractData contract;
        BigInteger value;
        try {
            contract = ContractData.parse(data);
            String amount = contract.parameters.get("amount");
            value = amount == null ? null : new BigDecimal(amount).toBigIntegerExact();
        } catch (IllegalArgumentException | ArithmeticException e) {
            return MALFORMED;
        }
        String posId = contract.parameters.get("pos_id");
        NodeJson.Provider provider = posId == null ? null : providers.get(posId);
        switch (contract.type) {
            case "delegate": {
                if (provider == null || provider.active != 1 || value == null || value.signum() <= 0) {
                    return CONTRACT_REJECTED;
                }
                BigInteger spent = NATIVE.equals(tx.ticker) ? fee.add(value) : value;
                if (balance(tx.from, NATIVE).compareTo(spent) < 0) {
                    return INSUFFICIENT_FUNDS;
                }
                credit(tx.from, NATIVE, value.negate());
                NodeJson.Delegation delegation = delegation(tx.from, posId);
                delegation.delegated = delegation.delegated.add(value);
                provider.stake = provider.stake.add(value);
                return OK;
            }
            case "undelegate": {
                NodeJson.Delegation delegation = delegations.getOrDefault(tx.from, Map.of()).get(posId);
                if (provider == null || delegation == null || value == null || value.signum() <= 0) {
                    return CONTRACT_REJECTED;
                }
                if (delegation.delegated.compareTo(value) < 0) {
                    return INSUFFICIENT_FUNDS;
                }
                delegation.delegated = delegation.delegated.subtract(value);
                provider.stake = provider.stake.subtract(value);
                NodeJson.Undelegation undelegation = new NodeJson.Undelegation();
                undelegation.tx_hash = hash;
                undelegation.pos_id = posId;
                undelegation.amount = value;
                undelegation.unlockHeight = height + LOCK_BLOCKS;
                undelegations.computeIfAbsent(tx.from, a -> new ArrayList<>()).add(undelegation);
                return OK;
            }
            case "transfer": {
                // Pays an unlocked undelegation, named by its transaction hash, back to the wallet.
                String undelegationHash = contract.parameters.get("hash");
                for (NodeJson.Undelegation undelegation : undelegations.getOrDefault(tx.from, List.of())) {
                    if (undelegation.tx_hash.equals(undelegationHash) && undelegation.amount.signum() > 0) {
                        if (undelegation.transfer_lock == 1) {
                            return STILL_LOCKED;
                        }
                        credit(tx.from, NATIVE, undelegation.amount);
                        undelegation.amount = BigInteger.ZERO;
                        return OK;
                    }
                }
                return CONTRACT_REJECTED;
            }
            default:
                return CONTRACT_REJECTED;
        }
    }

    private NodeJson.Delegation delegation(String account, String posId) {
        return delegations.computeIfAbsent(account, a -> new LinkedHashMap<>()).computeIfAbsent(posId, p -> {
            NodeJson.Delegation delegation = new NodeJson.Delegation();
            delegation.pos_id = p;
            return delegation;
        });
    }

    /** A block: height + 1, locks released, the stakers' reward paid; returns the new key block hash. */
    String block() {
        height++;
        for (List<NodeJson.Undelegation> list : undelegations.values()) {
            for (NodeJson.Undelegation undelegation : list) {
                if (undelegation.transfer_lock == 1 && undelegation.unlockHeight <= height) {
                    undelegation.transfer_lock = 0;
                }
            }
        }
        BigInteger active = activeStake();
        if (active.signum() > 0) {
            for (NodeJson.Provider provider : providers.values()) {
                if (provider.active != 1 || provider.stake.signum() <= 0) {
                    continue;
                }
                BigInteger share = rewardPos.multiply(provider.stake).divide(active);
                BigInteger ownerPart = share.multiply(BigInteger.valueOf((long) provider.fee)).divide(BigInteger.valueOf(10000));
                BigInteger rest = share.subtract(ownerPart);
                BigInteger paid = BigInteger.ZERO;
                for (Map<String, NodeJson.Delegation> held : delegations.values()) {
                    NodeJson.Delegation delegation = held.get(provider.pos_id);
                    if (delegation != null && delegation.delegated.signum() > 0) {
                        BigInteger reward = rest.multiply(delegation.delegated).divide(provider.stake);
                        delegation.reward = delegation.reward.add(reward);
                        paid = paid.add(reward);
                    }
                }
                // The owner takes its fee and the part of its own stake.
                if (provider.owner != null) {
                    credit(provider.owner, NATIVE, share.subtract(paid));
                }
            }
        }
        kblockHash = NodeCrypto.sha256(kblockHash + height);
        return kblockHash;
    }

    List<NodeJson.Delegation> delegationList(String account) {
        List<NodeJson.Delegation> result = new ArrayList<>();
        for (NodeJson.Delegation delegation : delegations.getOrDefault(account, Map.of()).values()) {
            if (delegation.delegated.signum() > 0 || delegation.reward.signum() > 0) {
                result.add(delegation);
            }
        }
        return result;
    }
}
