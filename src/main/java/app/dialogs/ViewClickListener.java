/*
 * Handles view clicks for three kinds of target, cast by kind without a check. Kind 0 shares a
 * store link to the app from an about dialog. Kind 1 opens the system folder picker for an import
 * screen. Any other kind records that the welcome screen was seen and opens the main activity.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import dk.velrimex.passvault.R;
import dk.velrimex.passvault.ui.home.settings.importexport.ImportFragment;
import dk.velrimex.passvault.ui.welcome.WelcomeActivity;

public final class ViewClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AboutDialogFragment aboutDialogFragment = (AboutDialogFragment) this.target;
                // The session is marked inactive before the share chooser takes the user out of
                // the app.
                aboutDialogFragment.getViewModel().getSession().sessionActive = false;
                Context context = aboutDialogFragment.requireActivity();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                // The description is immediately followed by the store URL and then the package
                // name, with no separator added here.
                StringBuilder shareText = new StringBuilder(
                        context.getString(R.string.share_description)).append("http://play.google.com/store/apps/details?id=");
                shareText.append(context.getPackageName());
                intent.putExtra(Intent.EXTRA_TEXT, shareText.toString());
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
                return;
            case 1:
                ImportFragment importFragment = (ImportFragment) this.target;
                Intent pickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                // The persistable grant allows the returned tree URI's read access to be persisted
                // after the result arrives.
                pickerIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                // Request code 1 identifies this picker's result when it is delivered back to the
                // fragment.
                importFragment.startActivityForResult(pickerIntent, 1);
                return;
            default:
                WelcomeActivity welcomeActivity = (WelcomeActivity) this.target;
                // The flag is stored before navigating, so it is set even though this activity
                // hands off to the main one.
                welcomeActivity.getViewModel().getPrefs().putBoolean(
                        "prefs_welcome_activity_shown", true);
                welcomeActivity.openMainActivity();
                return;
        }
    }
}
