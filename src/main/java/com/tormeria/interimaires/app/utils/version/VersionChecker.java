/*
 * Picks the IUpdateHandler callback by comparing the installed version code and the device SDK
 * level with the limits in a Versions object. A code below the minimal version is a mandatory
 * case, a code below the current version is an optional case, and anything else is no update; in
 * the first two cases an SDK level below the required OS level picks the OS callback instead.
 */
package com.tormeria.interimaires.app.utils.version;

import android.os.Build;

import com.tormeria.interimaires.App;
import com.tormeria.interimaires.app.model.Versions;

public class VersionChecker implements IVersionChecker {

    IUpdateHandler mHandler;

    public VersionChecker(IUpdateHandler handler) {
        this.mHandler = handler;
    }

    @Override
    public void checkVersions(Versions currentVersions) {
        // Without a handler nothing is reported, so no listener is called.
        if (mHandler == null) {
            return;
        }
        int versionCode = VersionUtils.INSTANCE.getVersionCode(App.getContext());
        // For example, with minimal 10 and current 15, code 8 is mandatory, 12 is optional, and 15
        // or more means no update.
        if (versionCode < currentVersions.getMinimalVersion()) {
            checkMandatoryUpdates(currentVersions);
        } else if (versionCode < currentVersions.getCurrentVersion()) {
            checkPossibleUpdates(currentVersions);
        } else {
            mHandler.noUpdate();
        }
    }

    private void checkMandatoryUpdates(Versions currentVersions) {
        if (Build.VERSION.SDK_INT < currentVersions.getMinimalVersionOS()) {
            mHandler.mandatoryOsUpdate();
        } else {
            mHandler.mandatoryUpdate();
        }
    }

    private void checkPossibleUpdates(Versions currentVersions) {
        if (Build.VERSION.SDK_INT < currentVersions.getCurrentVersionOS()) {
            mHandler.possibleOsUpdate(currentVersions.getCurrentVersionOS());
        } else {
            mHandler.possibleUpdate(currentVersions.getCurrentVersion());
        }
    }
}
