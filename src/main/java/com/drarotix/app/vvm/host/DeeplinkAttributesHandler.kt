/*
 * Saves attribution query parameters from a resolved dynamic link into Prefs.
 * MainActivity.handleDynamicLink registers it as the success listener.
 */
package com.drarotix.app.vvm.host

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import unnamed.Prefs

object DeeplinkAttributesHandler: OnSuccessListener<PendingDynamicLinkData> {
    override fun onSuccess(pendingDynamicLink: PendingDynamicLinkData?) {
        val deeplinkUrl = pendingDynamicLink?.link
        // A null link data or link ends here without writing anything. Each parameter below is
        // stored only when present, so earlier stored values survive when it is missing.
        deeplinkUrl?.let {
            val source = it.getQueryParameter("source")
            source?.let { Prefs.putString("deeplink_attribute_source", source) }
            val campaign = it.getQueryParameter("campaign")
            campaign?.let { Prefs.putString("deeplink_attribute_campaign", campaign) }
            val content = it.getQueryParameter("content")
            content?.let { Prefs.putString("deeplink_attributes_content", content) }
        }
    }
}
