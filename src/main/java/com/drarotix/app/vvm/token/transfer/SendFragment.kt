/*
 * Send page of the transfer screen. onViewCreated shows the token chosen in the activity-shared
 * TransactionViewModel and opens the token chooser. The send button reads the recipient and
 * amount, signs a plain transfer on the main thread and hands it, with the status view, to
 * PostTransactionCoroutine on the IO dispatcher. Invalid input sends nothing and shows nothing.
 */
package com.drarotix.app.vvm.token.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import unnamed.Extensions
import com.drarotix.app.R
import com.drarotix.app.data.api.LeaderBeaconDataMBlockTx
import com.drarotix.app.data.keys.KeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.AmountConverter
import unnamed.Crypto
import unnamed.PostTransactionCoroutine
import unnamed.TransactionViewModel
import java.security.SecureRandom
import kotlin.random.asKotlinRandom

/**
 * The send page of the transfer screen: a recipient, an amount and the token chosen in the
 * activity's TransactionViewModel (the native token until another is picked).
 */
class SendFragment : Fragment() {

    /**
     * Shared with the activity, so a token picked in the token chooser fragment shows up here.
     */
    private val viewModel: TransactionViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_transfer_send, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tokenText = view.findViewById<AppCompatTextView>(R.id.transactionTokenTypeText)
        // Tied to the view's lifecycle, so the label is never touched after the view is destroyed.
        viewModel.mutableTransactionTokenHash.observe(viewLifecycleOwner) { tokenText.text = viewModel.formattedTokenHash }
        view.findViewById<View>(R.id.tokenChooserLayout).setOnClickListener {
            Extensions.navigate(it, R.id.action_transferFragment_to_tokenChooserFragment)
        }
        view.findViewById<View>(R.id.sendButton).setOnClickListener { send(view) }
    }

    private fun send(view: View) {
        val to = view.findViewById<EditText>(R.id.toEditText).text.toString().trim()
        // Text that is not a plain number, such as "1,5", gives null, and then nothing is sent.
        val amount = view.findViewById<EditText>(R.id.amountEditText).text.toString().toBigDecimalOrNull()
        val ticker = viewModel.mutableTransactionTokenHash.value
        if (to.isEmpty() || amount == null || ticker == null) return
        val statusView = view.findViewById<AppCompatTextView>(R.id.nodeResponseTextView)
        // Converts coins to raw units: "1.5" becomes 15000000000, and digits past the tenth
        // decimal are dropped.
        val request = signedTransfer(AmountConverter.toRaw(amount).toLong(), to, ticker)
        CoroutineScope(Dispatchers.IO).launch {
            PostTransactionCoroutine(viewModel, listOf(request), statusView)
        }
    }

    /** A plain transfer (no contract data), signed as RequestSigner signs (Crypto.sign over its hash). */
    private fun signedTransfer(amount: Long, to: String, ticker: String): LeaderBeaconDataMBlockTx {
        val from = KeyStore.getPublicKey(requireContext())
        // The value is uniform from 0 to 4294967295 inclusive, because the upper bound is
        // exclusive.
        val nonce = SecureRandom().asKotlinRandom().nextLong(0L, 4294967296L)
        return LeaderBeaconDataMBlockTx(amount, from, nonce, null, to, "", ticker).also {
            // hashTx covers amount, data, from, nonce, ticker and to but not sign, so setting sign
            // after construction leaves the signed hash unchanged. The hash's text bytes are what
            // get signed.
            it.sign = Crypto.sign(requireContext(), Crypto.hashTx(it).toByteArray())
        }
    }
}
