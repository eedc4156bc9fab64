package com.drarotix.app.vvm.token.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.drarotix.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.AmountConverter
import unnamed.PostTransactionCoroutine
import unnamed.RequestSigner
import unnamed.TransactionViewModel

/**
 * The send page of the transfer screen: a recipient, an amount and the token chosen in the
 * activity's TransactionViewModel (the native token until another is picked).
 */
class SendFragment : Fragment() {

    private val viewModel: TransactionViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_transfer_send, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tokenText = view.findViewById<AppCompatTextView>(R.id.transactionTokenTypeText)
        viewModel.mutableTransactionTokenHash.observe(viewLifecycleOwner) { tokenText.text = it }
        view.findViewById<View>(R.id.tokenChooserLayout).setOnClickListener {
            findNavController().navigate(R.id.action_transferFragment_to_tokenChooserFragment)
        }
        view.findViewById<View>(R.id.sendButton).setOnClickListener { send(view) }
    }

    private fun send(view: View) {
        val to = view.findViewById<EditText>(R.id.toEditText).text.toString().trim()
        val amount = view.findViewById<EditText>(R.id.amountEditText).text.toString().toBigDecimalOrNull()
        val ticker = viewModel.mutableTransactionTokenHash.value
        if (to.isEmpty() || amount == null || ticker == null) return
        val statusView = view.findViewById<AppCompatTextView>(R.id.nodeResponseTextView)
        val request = RequestSigner.buildTransfer(requireContext(), AmountConverter.convert(amount), to, ticker)
        CoroutineScope(Dispatchers.IO).launch {
            PostTransactionCoroutine(viewModel, listOf(request), statusView)
        }
    }
}
