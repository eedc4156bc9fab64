/*
 * Shows the current language and the node entry point, and writes any change to Prefs.
 */
package com.drarotix.app.vvm.settings

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.drarotix.app.R
import java.util.Locale
import unnamed.Prefs

/** Settings: the app's language (`language_key`, applied by recreating the activity) and the node's entry point (`url_key`). */
class SettingsFragment : Fragment(R.layout.fragment_settings) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.backButton).setOnClickListener { NavHostFragment.findNavController(this).popBackStack() }
        val codes = resources.getStringArray(R.array.language_code)
        // The language shown comes from the running configuration, not from the language_key
        // stored in Prefs.
        view.findViewById<AppCompatTextView>(R.id.languageName).text = languageName(resources.configuration.locales[0].language)
        view.findViewById<View>(R.id.languageLayout).setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setItems(codes.map { languageName(it) }.toTypedArray()) { _, which ->
                    Prefs.putString("language_key", codes[which])
                    // Recreating the activity rebuilds its screens, which lets the new choice take
                    // effect.
                    requireActivity().recreate()
                }
                .show()
        }
        val entryPoint = view.findViewById<AppCompatEditText>(R.id.entryPointText)
        entryPoint.setText(Prefs.getString("url_key", ""))
        entryPoint.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Saved only on the Done action, with surrounding spaces trimmed; any other edit
                // is not written to Prefs.
                Prefs.putString("url_key", entryPoint.text.toString().trim())
            }
            // Returning false leaves the event unconsumed, so the default Done handling still
            // runs.
            false
        }
    }

    /**
     * Each name is written in its own language, so Locale("de") gives "Deutsch".
     */
    private fun languageName(code: String): String = Locale(code).let { it.getDisplayLanguage(it) }
}
