/*
 * Activity whose only content is an UpdateVersionFragment dialog, which gets the launching
 * intent's extras as its arguments.
 */
package com.drarotix.app.vvm.version;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.drarotix.app.vvm.common.UpdateVersionFragment;

/**
 * Opened when this version is no longer supported: shows the update dialog with the "url" of the
 * new version.
 */
public final class VersionAlertActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the dialog by itself, so showing it again
        // would stack a second one.
        if (savedInstanceState == null) {
            UpdateVersionFragment fragment = new UpdateVersionFragment();
            fragment.setArguments(getIntent().getExtras());
            fragment.show(getSupportFragmentManager(), "update");
        }
    }
}
