/*
 * Tests the data layer without screens. setUp starts a node and Koin with the data modules, points
 * the "url_key" preference at the node, stores a random wallet key, and seeds 100 coins and an
 * active provider. Each test builds a delegate request, signs it with the stored key, posts it,
 * and reads balances, lists and statistics back through ApiClient. await() blocks on each
 * Deferred. tearDown stops Koin and the node, so the next setUp starts both again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.drarotix.app.data.api.ContractRequestData;
import com.drarotix.app.data.api.DetailedBalance;
import com.drarotix.app.data.api.LeaderBeaconDataMBlockTx;
import com.drarotix.app.data.api.PosName;
import com.drarotix.app.data.api.Statistics;
import com.drarotix.app.data.api.StakeProvider;
import com.drarotix.app.data.api.TokenInfo;
import com.drarotix.app.data.keys.KeyStore;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import keystore.AndroidKeyStoreProvider;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import node.StandInNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ApiEndpoints.EndpointKind;

/** The data layer against the stand-in node: signed requests, their refusals, and what the app reads back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLayerTest {
    private static final String NATIVE = StandInNode.NATIVE_TOKEN;
    private final Application context = RuntimeEnvironment.getApplication();
    private StandInNode node;
    private ApiClient api;
    private String wallet;

    @Before
    public void setUp() throws Exception {
        // Installed before any key is saved, so KeystoreValueStore and KeyStore can use it.
        AndroidKeyStoreProvider.install();
        // Points Prefs at the app's default preferences file (package name plus "_preferences",
        // private mode 0).
        Prefs.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        node = new StandInNode().start(0);
        Prefs.putString("prod_ws", "ws://203.0.113.10:3000");
        // "url_key" holds the node's address; the requests below are expected to reach it.
        Prefs.putString("url_key", node.wsUrl());
        // The Java lambda configures Koin and has to return Kotlin's Unit to match the Kotlin
        // function type.
        Koin koin = GlobalContextExtKt.startKoin(GlobalContext.INSTANCE, app -> {
            KoinExtKt.androidContext(app, context);
            app.modules(DataModules.modules());
            return kotlin.Unit.INSTANCE;
        }).getKoin();
        // Resolves ApiClient by its Kotlin class, with no qualifier and no parameters.
        api = koin.get(JvmClassMappingKt.getKotlinClass(ApiClient.class), null, null);
        wallet = seedWallet();
        node.credit(wallet, NATIVE, coins(100));
        // The provider is active with 1000 coins, and the node's own public key is passed as its
        // key argument.
        node.addProvider("pos1", "First", node.publicKey(), 500, coins(1000), true);
    }

    @After
    public void tearDown() {
        GlobalContextExtKt.stopKoin();
        node.stop();
    }

    private static BigInteger coins(long n) {
        return BigInteger.valueOf(n).multiply(BigInteger.TEN.pow(10));
    }

    private static <T> T await(Deferred<T> deferred) throws InterruptedException {
        // Blocks the test thread until the Deferred completes, passing the coroutine continuation
        // through to await.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> deferred.await(continuation));
    }

    /** Stores a new secp256k1 private key as the wallet's; returns its public key. */
    private String seedWallet() {
        // 250 random bits keep the value below 2^250, under the secp256k1 order. Saving under
        // "private_key" replaces any earlier key.
        KeystoreValueStore.save(context, "private_key", new BigInteger(250, new SecureRandom()).toString(16));
        return KeyStore.getPublicKey(context);
    }

    private LeaderBeaconDataMBlockTx delegation(long amountCoins) throws Exception {
        // Uses the first token-info row; its raw fee is converted with 10 decimals into the fee
        // passed to the signer.
        TokenInfo token = await(api.getTokenInfoAsync(EndpointKind.TOKEN_INFO.getPath(), NATIVE)).get(0);
        BigDecimal fee = AmountConverter.fromRaw(token.fee_value, 10);
        // The contract arguments are the provider id and the amount in raw units.
        ContractRequestData data = new ContractRequestData("delegate",
                Map.of("pos_id", "pos1", "amount", AmountConverter.toRaw(BigDecimal.valueOf(amountCoins))));
        // Signs with whatever key the keystore holds at that moment, which is why seedWallet
        // changes who signs.
        return RequestSigner.INSTANCE.buildSignedRequest(context, token, data, fee);
    }

    private DetailedBalance balance() throws Exception {
        return await(api.getBalanceAsync(EndpointKind.BALANCE.getPath(), wallet, NATIVE));
    }

    private int post(LeaderBeaconDataMBlockTx request) throws Exception {
        // Posts one transaction as a list and returns the status of the first result.
        return await(api.postTransaction(EndpointKind.TRANSACTION.getPath(), Collections.singletonList(request))).result.get(0).status;
    }

    @Test
    public void signedRequestIsAcceptedAndMovesTheAmount() throws Exception {
        LeaderBeaconDataMBlockTx request = delegation(10);
        assertEquals(StandInNode.OK, post(request));
        DetailedBalance after = balance();
        // 100 coins less the fee the request carries and the 10 delegated
        assertEquals(new BigDecimal(coins(90).subtract(BigInteger.valueOf(request.amount))), after.amount);
        assertEquals(new BigDecimal(coins(10)), after.delegated);
        assertEquals("pos1", await(api.requestAsync(EndpointKind.DELEGATED_LIST.getPath(), wallet)).get(0).pos_id);
    }

    @Test
    public void wrongKeyAndReusedNonceAreRefused() throws Exception {
        LeaderBeaconDataMBlockTx accepted = delegation(10);
        assertEquals(StandInNode.OK, post(accepted));
        DetailedBalance before = balance();
        // signed by another key, in the wallet's name
        seedWallet();
        LeaderBeaconDataMBlockTx forged = delegation(10);
        forged.from = wallet;
        assertEquals(StandInNode.BAD_SIGNATURE, post(forged));
        // Reposting the already accepted request repeats its nonce.
        assertEquals(StandInNode.NONCE_REUSED, post(accepted));
        // Neither refused request changed the wallet's balance.
        assertEquals(before.amount, balance().amount);
    }

    @Test
    public void statisticsAndListsReflectTheNode() throws Exception {
        node.addProvider("pos2", "Second", node.publicKey(), 300, coins(500), false);
        node.credit("03" + "11".repeat(32), NATIVE, coins(5));
        Statistics statistics = await(api.getStatisticsAsync(EndpointKind.STATS.getPath()));
        // pos_count counts inactive providers too: pos1 and pos2.
        assertEquals(Integer.valueOf(2), statistics.pos_count);
        assertEquals(Integer.valueOf(2), statistics.accounts); // the wallet and the account credited above
        List<String> providers = new ArrayList<>();
        for (StakeProvider provider : await(api.request(EndpointKind.POS_LIST_ALL.getPath())).pos_contracts) {
            providers.add(provider.pos_id + ":" + provider.active);
        }
        // Providers come back in the order they were added, with active as 1 or 0.
        assertEquals(List.of("pos1:1", "pos2:0"), providers);
        assertEquals(new BigDecimal(coins(1000)),
                await(api.getTotalActiveStakeAsync(EndpointKind.POS_TOTAL_ACTIVE_STAKE.getPath())).active_total_stake);
        List<String> names = new ArrayList<>();
        for (PosName name : await(api.getPosNamesAsync(EndpointKind.POS_NAMES.getPath()))) {
            names.add(name.name);
        }
        assertEquals(List.of("First", "Second"), names);
        assertEquals(node.publicKey(), await(api.getTokenInfoAsync(EndpointKind.TOKEN_INFO.getPath(), NATIVE)).get(0).owner);
        // An unknown token id gives an empty list rather than an error.
        assertEquals(0, await(api.getTokenInfoAsync(EndpointKind.TOKEN_INFO.getPath(), "ab".repeat(32))).size());
    }
}
