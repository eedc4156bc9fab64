/*
 * Failure listener for the dynamic link lookup that drops every exception without action.
 */
package com.drarotix.app.vvm.host

import com.google.android.gms.tasks.OnFailureListener

object DeeplinkErrorHandler: OnFailureListener {
    override fun onFailure(e: Exception) {
        // failures are ignored
    }
}
