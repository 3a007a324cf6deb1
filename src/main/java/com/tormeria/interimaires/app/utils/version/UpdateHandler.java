/*
 * Turns each update case from a version check into an alert dialog, or skips straight to the
 * listener, and reports the user's choice through IUpdateListener. Mandatory cases show a
 * one-button dialog whose button ends in abort. Optional cases first read the last ignored version
 * from shared preferences and call proceed with no dialog when it matches. Choosing to ignore an
 * optional update stores that version number so the same prompt is not shown again. The getDialog
 * overloads chain, each adding one more button to the builder made by the next smaller one.
 */
package com.tormeria.interimaires.app.utils.version;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.ExtensionsKt;
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils;

public class UpdateHandler implements IUpdateHandler {

    private Context mContext;
    private IUpdateListener mListener;

    public UpdateHandler(Context context, IUpdateListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public void mandatoryUpdate() {
        // The only button calls redirect and then abort, so this path never calls proceed.
        ExtensionsKt.showWithTextColor(getDialog(R.string.mandatory_update, R.string.update_app, (dialogInterface, i) -> {
            mListener.redirect();
            mListener.abort();
        }).create());
    }

    @Override
    public void mandatoryOsUpdate() {
        // Unlike mandatoryUpdate, this button only aborts and never redirects.
        ExtensionsKt.showWithTextColor(getDialog(R.string.mandatory_update_os_fail, R.string.ok, (dialog, id) -> {
            mListener.abort();
        }).create());
    }

    @Override
    public void possibleUpdate(int currentVersion) {
        // Default 0 means nothing was ignored yet; for example, ignored 42 with currentVersion 42
        // proceeds without a dialog, while currentVersion 43 shows the prompt again.
        int lastVersionIgnored = SharePreferencesUtils.INSTANCE.get("KEY_LAST_IGNORED_VERSION_UPDATE", 0);
        if (lastVersionIgnored == currentVersion) {
            mListener.proceed();
        } else {
            presentUpdate(currentVersion);
        }
    }

    @Override
    public void possibleOsUpdate(int currentVersionOS) {
        // Uses its own key, so ignoring an OS prompt does not hide an app update prompt, or the
        // reverse.
        int lastOsIgnored = SharePreferencesUtils.INSTANCE.get("KEY_LAST_IGNORED_OS_UPDATE", 0);
        if (lastOsIgnored == currentVersionOS) {
            mListener.proceed();
        } else {
            presentOsUpdate(currentVersionOS);
        }
    }

    @Override
    public void noUpdate() {
        mListener.proceed();
    }

    private void presentUpdate(int currentVersion) {
        // Update redirects without proceeding, ignore remembers this version and proceeds, and ok
        // proceeds without remembering, so the prompt returns on the next check.
        ExtensionsKt.showWithTextColor(getDialog(
                R.string.possible_upgrade,
                R.string.update_app, (dialog, id) -> mListener.redirect(),
                R.string.ignore_update, (dialog, id) -> {
                    // possibleUpdate compares against this value, so the prompt stays hidden only
                    // while currentVersion stays unchanged.
                    SharePreferencesUtils.INSTANCE.put("KEY_LAST_IGNORED_VERSION_UPDATE", currentVersion);
                    mListener.proceed();
                },
                R.string.ok, (dialog, id) -> mListener.proceed()
        ).create());
    }

    private void presentOsUpdate(int currentVersionOS) {
        // Two buttons: ok proceeds this time only, and ignore also stores the OS version so
        // possibleOsUpdate skips this dialog for it later.
        ExtensionsKt.showWithTextColor(getDialog(
                R.string.possible_update_os_fail,
                R.string.ok, (dialog, id) -> mListener.proceed(),
                R.string.ignore_update, (dialog, id) -> {
                    SharePreferencesUtils.INSTANCE.put("KEY_LAST_IGNORED_OS_UPDATE", currentVersionOS);
                    mListener.proceed();
                }
        ).create());
    }

    /**
     * Delegates to the five-argument overload for the positive and neutral buttons, then adds the
     * negative button.
     */
    private AlertDialog.Builder getDialog(
            int message,
            int positiveTextId,
            DialogInterface.OnClickListener positiveOnclickListener,
            int neutralTextId,
            DialogInterface.OnClickListener neutralOnclickListener,
            int negativeTextId,
            DialogInterface.OnClickListener negativeOnclickListener
    ) {
        return getDialog(
                message, positiveTextId, positiveOnclickListener, neutralTextId, neutralOnclickListener
        ).setNegativeButton(negativeTextId, negativeOnclickListener);
    }

    private AlertDialog.Builder getDialog(
            int message,
            int positiveTextId,
            DialogInterface.OnClickListener positiveOnclickListener,
            int neutralTextId,
            DialogInterface.OnClickListener neutralOnclickListener
    ) {
        return getDialog(
                message, positiveTextId, positiveOnclickListener
        ).setNeutralButton(neutralTextId, neutralOnclickListener);
    }

    private AlertDialog.Builder getDialog(
            int message,
            int positiveTextId,
            DialogInterface.OnClickListener positiveOnclickListener
    ) {
        return getDialog(message).setPositiveButton(positiveTextId, positiveOnclickListener);
    }

    /**
     * Base of the chain: a builder bound to mContext with only the message set; callers call
     * create and pass the dialog to showWithTextColor.
     */
    private AlertDialog.Builder getDialog(int message) {
        return new AlertDialog.Builder(mContext)
                .setMessage(message);
    }
}
