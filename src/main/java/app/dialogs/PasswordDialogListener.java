/*
 * Handles dialog button presses for four kinds of target fragment. Kinds 0 and 2 close the host
 * activity of an about or contact dialog, and kind 1 reports a cancel to a message dialog's
 * callback. Any other kind generates a random password from a charset and length read from shared
 * preferences, using SecureRandom. It then either opens a display activity and finishes the
 * current one, or hands the password back through the dialog callback under
 * DIALOG_ARGUMENT_PASSWORD.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import dk.velrimex.passvault.ui.dialogs.DisplayPasswordDialogActivity;

import java.security.SecureRandom;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordDialogListener implements DialogInterface.OnClickListener {
    // Selects which dialog action this listener performs.
    public final int kind;
    /**
     * Cast by kind without a check: AboutDialogFragment, MessageDialogFragment,
     * ContactDialogFragment, otherwise PasswordDialog.
     */
    public final Fragment target;

    public PasswordDialogListener(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                AboutDialogFragment aboutDialogFragment = (AboutDialogFragment) this.target;
                Activity activity = aboutDialogFragment.getActivity();
                // getActivity returns null once the fragment is detached, and then nothing is
                // closed.
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            case 1:
                MessageDialogFragment messageDialogFragment = (MessageDialogFragment) this.target;
                DialogCallback listener = messageDialogFragment.listener;
                // Throws NullPointerException when the message dialog has no callback set.
                Intrinsics.checkNotNull(listener);
                listener.onDialogCancel();
                return;
            case 2:
                ContactDialogFragment contactDialogFragment = (ContactDialogFragment) this.target;
                Activity activity2 = contactDialogFragment.getActivity();
                if (activity2 != null) {
                    activity2.finish();
                    return;
                }
                return;
            default:
                PasswordDialog passwordDialog = (PasswordDialog) this.target;
                Random secureRandom = new SecureRandom();
                // The stored preference index is mapped to a character string by the dialog; with
                // no stored value, index 0 is used.
                String passwordCharset = passwordDialog.charsetFor(passwordDialog.getViewModel().prefs.sharedPreferences.getInt(
                        "prefs_password_charset_key", 0));
                // Length defaults to 10; a stored zero or negative value skips the loop and yields
                // an empty password.
                int length = passwordDialog.getViewModel().prefs.sharedPreferences.getInt(
                        "prefs_password_length_key", 10);
                String password = "";
                // Each pass draws a uniform index in [0, charset length) and appends that
                // character, so length 10 over a 26-letter set gives 10 independent letters. An
                // empty charset makes nextInt throw IllegalArgumentException.
                for (int i = 0; i < length; i++) {
                    password = new StringBuilder(password).append(
                            passwordCharset.charAt(secureRandom.nextInt(passwordCharset.length()))).toString();
                }
                if (passwordDialog.getDisplayPassword()) {
                    Intent intent = new Intent(passwordDialog.getContext(), DisplayPasswordDialogActivity.class);
                    intent.putExtra("DIALOG_ARGUMENT_PASSWORD", password);
                    Context context = passwordDialog.getContext();
                    if (context != null) {
                        context.startActivity(intent);
                    }
                    // The activity is finished even when there was no context to start the display
                    // activity; requireActivity throws if the fragment is detached.
                    passwordDialog.requireActivity().finish();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("DIALOG_ARGUMENT_PASSWORD", password);
                DialogCallback listener2 = passwordDialog.getListener();
                Intrinsics.checkNotNull(listener2);
                // The bundle uses the same key as the intent extra, so both paths carry the
                // password under one name.
                listener2.onDialogResult(passwordDialog.getWhichDialog(), bundle);
                return;
        }
    }
}
