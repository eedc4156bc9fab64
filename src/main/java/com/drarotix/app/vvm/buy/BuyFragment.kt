/*
 * Wires each exchange-pair button to the page address stored in its string resource, and adds a
 * back button that pops the navigation stack.
 */
package com.drarotix.app.vvm.buy

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.drarotix.app.R
import unnamed.Extensions

/** Buy: the exchanges that trade the coin, each pair opening its page in a browser. */
class BuyFragment : Fragment(R.layout.fragment_buy) {

    /**
     * Maps a button id to the string resource that holds its address. A new pair needs both a
     * button in the layout and an entry here, or findViewById returns null and the listener call
     * throws.
     */
    private val pages = mapOf(
        R.id.crexUsd to R.string.buy_url_crexUsd,
        R.id.crexUsdt to R.string.buy_url_crexUsdt,
        R.id.crexBtc to R.string.buy_url_crexBtc,
        R.id.crexRub to R.string.buy_url_crexRub,
        R.id.graviexBtc to R.string.buy_url_graviexBtc,
        R.id.graviexEth to R.string.buy_url_graviexEth,
        R.id.graviexUsdt to R.string.buy_url_graviexUsdt,
        R.id.kucoinUsd to R.string.buy_url_kucoinUsd,
        R.id.kucoinBtc to R.string.buy_url_kucoinBtc
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.backButton).setOnClickListener { NavHostFragment.findNavController(this).popBackStack() }
        for ((button, page) in pages) {
            // getString runs when the button is tapped, so the address follows the resources of
            // the current configuration.
            view.findViewById<View>(button).setOnClickListener { Extensions.openUrl(this, getString(page)) }
        }
    }
}
