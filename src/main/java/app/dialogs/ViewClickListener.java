package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import dk.velrimex.passvault.R;
import dk.velrimex.passvault.ui.home.settings.importexport.ImportFragment;
import dk.velrimex.passvault.ui.welcome.WelcomeActivity;

import app.auth.AuthViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for several screens. The value of kind decides which class target is cast to.
 */
public final class ViewClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int kind;
    public final Object target;

    public ViewClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            // Share action. The session is marked inactive before another app's chooser takes over
            // the screen.
            case 0:
                AboutDialogFragment aboutDialogFragment = (AboutDialogFragment) this.target;
                AboutDialogFragment.Companion companion = AboutDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(aboutDialogFragment, "this$0");
                ((AuthViewModel) aboutDialogFragment.getViewModel()).getSession().sessionActive = false;
                Context requireActivity = aboutDialogFragment.requireActivity();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", requireActivity.getString(R.string.app_name));
                // The shared text is the description followed by the store URL, with this package
                // name appended.
                StringBuilder shareText = new StringBuilder(
                        requireActivity.getString(R.string.share_description)).append("http://play.google.com/store/apps/details?id=");
                shareText.append(requireActivity.getPackageName());
                intent.putExtra("android.intent.extra.TEXT", shareText.toString());
                requireActivity.startActivity(Intent.createChooser(intent, requireActivity.getString(R.string.share)));
                return;
            // Folder picker. The result comes back to the fragment's activity-result callback with
            // request code 1.
            case 1:
                ImportFragment importFragment = (ImportFragment) this.target;
                Intrinsics.checkNotNullParameter(importFragment, "this$0");
                Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                intent2.setFlags(65);
                importFragment.startActivityForResult(intent2, 1);
                return;
            // The welcome-shown preference is written before navigating, so the welcome screen
            // counts as seen once the main activity opens.
            default:
                WelcomeActivity welcomeActivity = (WelcomeActivity) this.target;
                int i2 = WelcomeActivity.FIRST_PAGE;
                Intrinsics.checkNotNullParameter(welcomeActivity, "this$0");
                welcomeActivity.getViewModel().getPrefs().putBoolean(
                        "prefs_welcome_activity_shown", true);
                welcomeActivity.openMainActivity();
                return;
        }
    }
}
