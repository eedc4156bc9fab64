/*
 * Binds the mining screen to the activity-scoped MainViewModel. The ticker and the minimum stake
 * refresh from miningTokenInfo. The start button toggles mining, and its label depends on whether
 * socketClient exists. The periodic data loop is scheduled only once.
 */
package com.drarotix.app.vvm.main

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.drarotix.app.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.AmountFormatter
import unnamed.MainUpdateDataLoop
import unnamed.MainViewModel
import unnamed.ViewIds

/**
 * Mining: the mining token's ticker and minimum stake, and a button that starts and stops the miner.
 * The view model belongs to the activity, so mining goes on while other tabs are shown.
 */
class MainFragment : Fragment(R.layout.fragment_main) {

    private val viewModel: MainViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tickerLabel = view.findViewById<AppCompatTextView>(ViewIds.tokenMiningTickerLabel)
        val stakeText = view.findViewById<AppCompatTextView>(ViewIds.stakeText)
        val startButton = view.findViewById<Button>(ViewIds.startButton)

        viewModel.miningTokenInfo.observe(viewLifecycleOwner) { info ->
            tickerLabel.text = info?.ticker
            // The minimum stake comes from the view model rather than from info, and it is
            // refreshed whenever the token info changes.
            stakeText.text = getString(R.string.mining_min_stake, AmountFormatter.format(viewModel.getMinStake()))
        }
        startButton.setText(if (viewModel.socketClient == null) R.string.mining_start else R.string.mining_stop)
        startButton.setOnClickListener {
            if (viewModel.socketClient == null) viewModel.startMining() else viewModel.stopMining()
            // The label is read again after the call, so it shows stop only if startMining left a
            // socket client in place.
            startButton.setText(if (viewModel.socketClient == null) R.string.mining_start else R.string.mining_stop)
        }

        // isEnabled lives in the shared view model, so recreating this view does not schedule a
        // second loop.
        if (!viewModel.isEnabled) {
            viewModel.isEnabled = true
            viewModel.schedule(MainUpdateDataLoop(viewModel))
        }
    }
}
