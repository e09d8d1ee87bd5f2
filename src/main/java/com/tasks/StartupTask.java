package com.tasks;

import android.os.AsyncTask;

import com.solnoro.test.PlayerActivity;
import com.solnoro.test.SplashActivity;
import com.solnoro.test.UpdateChecker;
import com.solnoro.test.VersionCheckListener;

// run from PlayerActivity.onCreate: checks the server for a newer version;
// UpdateChecker itself shows the download of a newer one
public class StartupTask extends AsyncTask<Void, Void, Void> {

    private UpdateChecker checker;

    public StartupTask() {
        // built on the main thread: UpdateChecker's handler needs its looper
        checker = new UpdateChecker(PlayerActivity.appContext);
        checker.setUpdateListener(new VersionCheckListener() {
            @Override
            public void onNewVersion() {
            }

            @Override
            public void onLatestVersion() {
            }

            @Override
            public void onCheckFailed() {
            }
        });
    }

    @Override
    protected Void doInBackground(Void... params) {
        checker.checkVersion(SplashActivity.versionName);
        return null;
    }
}
