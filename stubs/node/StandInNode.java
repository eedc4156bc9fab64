// Stands in for the blockchain node the app talks to: one port on 127.0.0.1 serving the HTTP API
// and the mining WebSocket, every answer computed from the node's own state (Ledger).
//
// HTTP paths ("/api/v1/" + the app's EndpointKind constant in lower case):
//   GET  /api/v1/stats                              Statistics
//   GET  /api/v1/ver                                Version
//   GET  /api/v1/token_info?hash=<token>            [TokenInfo] or []
//   GET  /api/v1/contract_price                     ContractPrice
//   POST /api/v1/transaction   [Tx...]              {err, result: [{hash, status}]}
//   GET  /api/v1/referrer_stake                     {min_stake}
//   GET  /api/v1/pos_total_active_stake             {active_total_stake}
//   GET  /api/v1/pos_list_all                       {pos_contracts: [StakeProvider], page_count}
//   GET  /api/v1/delegated_list?id=<account>        [{pos_id, delegated, reward}]
//   GET  /api/v1/undelegated_list?id=<account>      [{tx_hash, pos_id, amount, transfer_lock}]
//   GET  /api/v1/height                             {height}
//   GET  /api/v1/roi                                [{stake, roi}]
//   GET  /api/v1/pos_names                          [{pos_id, name}]
//   GET  /api/v1/balance?id=<account>[&token=<t>]   {amount, delegated, transit, undelegated, reward}
//   GET  /api/v1/tokens_balance?id=<account>        [{token, ticker, amount}]
// WebSocket (an upgrade on any path): in hail, publish; out beacon, peer.
package node;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInNode {
    // Transaction statuses in the answer to /transaction.
    public static final int OK = Ledger.OK;
    public static final int BAD_SIGNATURE = Ledger.BAD_SIGNATURE;
    public static final int INSUFFICIENT_FUNDS = Ledger.INSUFFICIENT_FUNDS;
    public static final int NONCE_REUSED = Ledger.NONCE_REUSED;
    public static final int CONTRACT_REJECTED = Ledger.CONTRACT_REJECTED;
    public static final int UNKNOWN_TOKEN = Ledger.UNKNOWN_TOKEN;
    public static final int MALFORMED = Ledger.MALFORMED;
    public static final int STILL_LOCKED = Ledger.STILL_LOCKED;
    public static final String NATIVE_TOKEN = Ledger.NATIVE;
    public static final int LOCK_BLOCKS = Ledger.LOCK_BLOCKS;

    private static final String PREFIX = "/api/v1/";
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** The node's key: it leads every block, publishes the microblocks and owns the native token. */
    private final BigInteger leaderKey = NodeCrypto.newPrivateKey();
    private final String leaderId = NodeCrypto.publicKey(leaderKey);
    private final Ledger ledger = new Ledger(leaderId);
    private final List<Miner> miners = new CopyOnWriteArrayList<>();
    /** m_hash → the key block hash of each beacon sent. */
    private final Map<String, String> beacons = new HashMap<>();
    private final Set<String> published = new HashSet<>();
    private Timer timer;
    private Server server;

    /** Serves on 127.0.0.1:port (0 = a free one) until stop(); returns this. */
    public StandInNode start(int port) throws IOException {
        server = new Server(port);
        // Read timeout 0: the mining sockets stay open between blocks.
        server.start(0, true);
        return this;
    }

    public void stop() {
        synchronized (ledger) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
        server.stop();
    }

    public int port() {
        return server.getListeningPort();
    }

    /** The entry point the app stores under url_key. */
    public String wsUrl() {
        return "ws://127.0.0.1:" + port();
    }

    /** The node's (leader's) public key, hex. */
    public String publicKey() {
        return leaderId;
    }

    // ---- seeding (tests and main) ----

    public void credit(String account, String token, BigInteger raw) {
        synchronized (ledger) {
            ledger.credit(account, token, raw);
        }
    }

    public void addToken(String hash, String ticker, String owner, int feeType, BigInteger feeValue,
            BigInteger feeMin, BigInteger minStake) {
        synchronized (ledger) {
            ledger.addToken(hash, ticker, owner, feeType, feeValue, feeMin, minStake);
        }
    }

    /** A stake provider; fee in hundredths of a percent, stake raw (its owner's own stake). */
    public void addProvider(String posId, String name, String owner, int fee, BigInteger stake, boolean active) {
        synchronized (ledger) {
            ledger.addProvider(posId, name, owner, fee, stake, active);
        }
    }

    public void setVersion(String minApkVersion, String maxApkVersion, String apkUrl) {
        synchronized (ledger) {
            ledger.version.minApkVersion = minApkVersion;
            ledger.version.maxApkVersion = maxApkVersion;
            ledger.version.apkUrl = apkUrl;
        }
    }

    /** The coin's price in USD. */
    public void setRate(java.math.BigDecimal usd) {
        synchronized (ledger) {
            ledger.usdRate = usd;
        }
    }

    // ---- reading the state (tests) ----

    public BigInteger balance(String account, String token) {
        synchronized (ledger) {
            return ledger.balance(account, token);
        }
    }

    public long height() {
        synchronized (ledger) {
            return ledger.height;
        }
    }

    /** The ids of the miners whose hail was accepted and whose socket is open. */
    public Set<String> miners() {
        Set<String> ids = new HashSet<>();
        for (Miner miner : miners) {
            if (miner.id != null && miner.isOpen()) {
                ids.add(miner.id);
            }
        }
        return ids;
    }

    // ---- blocks and beacons ----

    /** A block: height + 1, locks released, rewards paid, and a signed beacon over the pending transactions to every miner. */
    public void block() {
        String beacon;
        synchronized (ledger) {
            ledger.block();
            beacon = beacon(false);
        }
        broadcast(beacon);
    }

    /** A beacon like block()'s (no block made), its leader signature made with another key. */
    public void sendForgedBeacon() {
        String beacon;
        synchronized (ledger) {
            beacon = beacon(true);
        }
        broadcast(beacon);
    }

    /** Tells every miner to go to another node (peer message). */
    public void sendPeer(String ip, int port) {
        NodeJson.PeerData data = new NodeJson.PeerData();
        data.ip = ip;
        data.port = port;
        broadcast(gson.toJson(new NodeJson.Message<>("peer", data)));
    }

    /** A block every periodMs (main does this; tests call block()). */
    public void startBlocks(long periodMs) {
        synchronized (ledger) {
            timer = new Timer("stand-in node blocks", true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    block();
                }
            }, periodMs, periodMs);
        }
    }

    private String beacon(boolean forged) {
        NodeJson.MBlock mblock = new NodeJson.MBlock();
        mblock.kblocks_hash = ledger.kblockHash;
        mblock.publisher = leaderId;
        mblock.nonce = ++ledger.mblockNonce;
        mblock.txs = new ArrayList<>(ledger.pending);
        if (!forged) {
            ledger.pending.clear();
        }
        StringBuilder hashes = new StringBuilder();
        for (NodeJson.Tx tx : mblock.txs) {
            hashes.append(NodeCrypto.txHash(tx.amount, tx.data == null ? "" : tx.data, tx.from, tx.nonce, tx.ticker, tx.to));
        }
        NodeJson.BeaconData data = new NodeJson.BeaconData();
        data.mblock_data = mblock;
        data.m_hash = NodeCrypto.sha256(mblock.kblocks_hash + mblock.nonce + mblock.publisher + NodeCrypto.sha256(hashes.toString()));
        data.leader_id = leaderId;
        BigInteger key = forged ? NodeCrypto.newPrivateKey() : leaderKey;
        BigInteger[] sign = NodeCrypto.schnorrSign(key, mblock.kblocks_hash, data.m_hash, leaderId, mblock.nonce);
        data.leader_sign = new NodeJson.BeaconSign();
        data.leader_sign.r = new NodeJson.Point(sign[0], sign[1]);
        data.leader_sign.s = new NodeJson.Point(sign[2], BigInteger.ZERO);
        // A publish answering a forged beacon would be credited too: a miner must not answer one.
        beacons.put(data.m_hash, mblock.kblocks_hash);
        return gson.toJson(new NodeJson.Message<>("beacon", data));
    }

    private void broadcast(String json) {
        for (Miner miner : miners) {
            if (miner.id != null && miner.isOpen()) {
                try {
                    miner.send(json);
                } catch (IOException e) {
                    miners.remove(miner);
                }
            }
        }
    }

    /** The HTTP and WebSocket server on one port. */
    private final class Server extends NanoWSD {
        Server(int port) {
            super("127.0.0.1", port);
        }

        @Override
        protected Response serveHttp(IHTTPSession session) {
            return StandInNode.this.serveHttp(session);
        }

        @Override
        protected WebSocket openWebSocket(IHTTPSession handshake) {
            Miner miner = new Miner(handshake);
            miners.add(miner);
            return miner;
        }
    }

    // ---- HTTP ----

    private NanoHTTPD.Response serveHttp(NanoHTTPD.IHTTPSession session) {
        String uri = session.getUri();
        if (!uri.startsWith(PREFIX)) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
        }
        String endpoint = uri.substring(PREFIX.length());
        Map<String, String> query = session.getParms();
        Object answer;
        try {
            if (session.getMethod() == NanoHTTPD.Method.POST && endpoint.equals("transaction")) {
                Map<String, String> files = new HashMap<>();
                session.parseBody(files);
                answer = transactions(files.getOrDefault("postData", ""));
            } else if (session.getMethod() != NanoHTTPD.Method.GET) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.METHOD_NOT_ALLOWED, NanoHTTPD.MIME_PLAINTEXT, "method not allowed");
            } else {
                answer = get(endpoint, query);
            }
        } catch (IOException | NanoHTTPD.ResponseException e) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, e.toString());
        }
        if (answer == null) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
        }
        String json;
        synchronized (ledger) {
            json = gson.toJson(answer);
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", json);
    }

    private Object get(String endpoint, Map<String, String> query) {
        String id = query.get("id");
        synchronized (ledger) {
            switch (endpoint) {
                case "stats":
                    return ledger.statistics(miners().size(), System.currentTimeMillis());
                case "ver":
                    return ledger.version;
                case "token_info": {
                    NodeJson.Token token = ledger.token(query.get("hash"));
                    return token == null ? List.of() : List.of(token);
                }
                case "contract_price":
                    return ledger.prices();
                case "referrer_stake": {
                    NodeJson.MinStake stake = new NodeJson.MinStake();
                    stake.min_stake = ledger.tokens.get(Ledger.NATIVE).min_stake;
                    return stake;
                }
                case "pos_total_active_stake": {
                    NodeJson.TotalActiveStake stake = new NodeJson.TotalActiveStake();
                    stake.active_total_stake = ledger.activeStake();
                    return stake;
                }
                case "pos_list_all": {
                    NodeJson.ProviderPage page = new NodeJson.ProviderPage();
                    page.pos_contracts = ledger.providerList();
                    page.page_count = 1;
                    return page;
                }
                case "delegated_list":
                    return ledger.delegationList(id);
                case "undelegated_list":
                    return ledger.undelegations.getOrDefault(id, List.of());
                case "height": {
                    NodeJson.BlocksAmount blocks = new NodeJson.BlocksAmount();
                    blocks.height = ledger.height;
                    return blocks;
                }
                case "roi":
                    return ledger.roiTable();
                case "pos_names": {
                    List<NodeJson.PosName> names = new ArrayList<>();
                    for (NodeJson.Provider provider : ledger.providers.values()) {
                        NodeJson.PosName name = new NodeJson.PosName();
                        name.pos_id = provider.pos_id;
                        name.name = provider.name;
                        names.add(name);
                    }
                    return names;
                }
                case "balance":
                    return ledger.detailedBalance(id, query.getOrDefault("token", Ledger.NATIVE));
                case "tokens_balance":
                    return ledger.tokenBalances(id);
                default:
                    return null;
            }
        }
    }

    private NodeJson.TxAnswer transactions(String body) {
        NodeJson.TxAnswer answer = new NodeJson.TxAnswer();
        answer.result = new ArrayList<>();
        List<NodeJson.Tx> txs;
        try {
            txs = JsonParser.parseString(body).isJsonArray()
                    ? gson.fromJson(body, new TypeToken<List<NodeJson.Tx>>() { }.getType()) : null;
        } catch (JsonParseException e) {
            txs = null;
        }
        if (txs == null) {
            answer.err = 1;
            return answer;
        }
        synchronized (ledger) {
            for (NodeJson.Tx tx : txs) {
                answer.result.add(ledger.apply(tx, System.currentTimeMillis()));
            }
        }
        return answer;
    }

    // ---- WebSocket ----

    /** One miner's socket: registered by its hail, answering beacons with publishes. */
    private final class Miner extends NanoWSD.WebSocket {
        volatile String id;

        Miner(NanoHTTPD.IHTTPSession handshake) {
            super(handshake);
        }

        @Override
        protected void onOpen() {
        }

        @Override
        protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            miners.remove(this);
        }

        @Override
        protected void onMessage(NanoWSD.WebSocketFrame frame) {
            try {
                String method = JsonParser.parseString(frame.getTextPayload()).getAsJsonObject().get("method").getAsString();
                if (method.equals("hail")) {
                    hail(gson.fromJson(frame.getTextPayload(), HailMessage.class).data);
                } else if (method.equals("publish")) {
                    publish(gson.fromJson(frame.getTextPayload(), PublishMessage.class).data);
                }
            } catch (RuntimeException e) {
                // Not a message of this protocol: ignored.
            }
        }

        /** Registers the miner if the hail names the host it dialled (hash = SHA-256 of that host). */
        private void hail(NodeJson.HailData data) {
            String host = getHandshakeRequest().getHeaders().getOrDefault("host", "");
            if (host.lastIndexOf(':') > 0) {
                host = host.substring(0, host.lastIndexOf(':'));
            }
            if (data != null && data.id != null && NodeCrypto.sha256(host).equals(data.hash)) {
                id = data.id;
            }
        }

        /** Credits the miner's reward for a publish answering a beacon this node sent, once, signed by the miner. */
        private void publish(NodeJson.PublishData data) {
            if (id == null || data == null || data.m_hash == null || data.id == null || data.token == null) {
                return;
            }
            synchronized (ledger) {
                boolean valid = data.kblocks_hash != null && data.kblocks_hash.equals(beacons.get(data.m_hash))
                        && !published.contains(data.id + data.m_hash)
                        && ledger.tokens.containsKey(data.token)
                        && NodeCrypto.verifyEcdsa(data.id, data.m_hash + data.id + data.token, data.sign);
                if (valid) {
                    published.add(data.id + data.m_hash);
                    ledger.credit(data.id, data.token, ledger.rewardPoa);
                    ledger.publishers.put(data.id, System.currentTimeMillis());
                }
            }
        }

        @Override
        protected void onPong(NanoWSD.WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
            miners.remove(this);
        }
    }

    private static final class HailMessage {
        NodeJson.HailData data;
    }

    private static final class PublishMessage {
        NodeJson.PublishData data;
    }

    /** java node.StandInNode PORT [ACCOUNT=RAW_AMOUNT ...]: a node with two stake providers and a block every 15 s. */
    public static void main(String[] args) throws IOException, InterruptedException {
        StandInNode node = new StandInNode().start(Integer.parseInt(args[0]));
        BigInteger coin = Ledger.COIN;
        node.addProvider(NodeCrypto.sha256("provider 1"), "Provider 1", NodeCrypto.publicKey(NodeCrypto.newPrivateKey()),
                1000, coin.multiply(BigInteger.valueOf(500_000)), true);
        node.addProvider(NodeCrypto.sha256("provider 2"), "Provider 2", NodeCrypto.publicKey(NodeCrypto.newPrivateKey()),
                500, coin.multiply(BigInteger.valueOf(200_000)), false);
        for (int i = 1; i < args.length; i++) {
            String[] credit = args[i].split("=", 2);
            node.credit(credit[0], NATIVE_TOKEN, new BigInteger(credit[1]));
        }
        node.startBlocks(15_000);
        System.out.println("stand-in node on " + node.wsUrl());
        Thread.currentThread().join();
    }
}
