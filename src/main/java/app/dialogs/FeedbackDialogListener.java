package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import dk.velrimex.passvault.R;

import app.util.AppVersionHelper;
import app.auth.AuthViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Positive-button handler for dialogs. The value of kind picks the action and the type that target
 * is cast to.
 */
public final class FeedbackDialogListener implements DialogInterface.OnClickListener {
    // Selects which dialog action this listener performs.
    public final int kind;
    public final androidx.fragment.app.Fragment target;

    public FeedbackDialogListener(androidx.fragment.app.Fragment obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            // Message dialog confirm: returns whichDialog and the fragment's extra bundle to the
            // listener. The listener must be set beforehand.
            case 0:
                MessageDialogFragment messageDialogFragment = (MessageDialogFragment) this.target;
                MessageDialogFragment.Companion companion = MessageDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(messageDialogFragment, "this$0");
                DialogCallback listener = messageDialogFragment.listener;
                Intrinsics.checkNotNull(listener);
                listener.onDialogResult(messageDialogFragment.whichDialog, messageDialogFragment.extraBundle);
                return;
            // Contact dialog: opens a mail chooser prefilled with a device report.
            default:
                ContactDialogFragment contactDialogFragment = (ContactDialogFragment) this.target;
                ContactDialogFragment.Companion companion2 = ContactDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(contactDialogFragment, "this$0");
                ((AuthViewModel) contactDialogFragment.getViewModel()).getSession().sessionActive = false;
                AppVersionHelper appVersionHelper = AppVersionHelper.INSTANCE;
                Context requireActivity = contactDialogFragment.requireActivity();
                // Builds one "label: value" line per fact, for example "SDK: 33", with the locale
                // as the final line.
                StringBuilder builder = new StringBuilder("Packagename: ");
                builder.append(requireActivity.getPackageName());
                builder.append(" v");
                builder.append(appVersionHelper.getVersionName(requireActivity));
                builder.append('\n');
                builder.append("Devicemodel: ");
                builder.append(Build.MODEL);
                builder.append(' ');
                builder.append(Build.PRODUCT);
                builder.append('\n');
                builder.append("Android v");
                builder.append(Build.VERSION.RELEASE);
                builder.append('\n');
                builder.append("SDK: ");
                builder.append(Build.VERSION.SDK_INT);
                builder.append('\n');
                Configuration configuration = requireActivity.getResources().getConfiguration();
                builder.append("Locale: ");
                builder.append(configuration.locale);
                String text = builder.toString() + "\n\n";
                FragmentActivity requireActivity2 = contactDialogFragment.requireActivity();
                // The subject is "Feedback-" followed by the app name, taken from the fragment's
                // resources.
                String str = "Feedback-" + contactDialogFragment.getResources().getString(R.string.app_name);
                Intrinsics.checkNotNullParameter(str, "subject");
                Intrinsics.checkNotNullParameter(text, "text");
                String[] strArr = {"feedback@mail.example"};
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("plain/text");
                intent.putExtra("android.intent.extra.EMAIL", strArr);
                intent.putExtra("android.intent.extra.SUBJECT", str);
                intent.putExtra("android.intent.extra.TEXT", text);
                requireActivity2.startActivity(
                        Intent.createChooser(intent, requireActivity2.getString(R.string.send_error_report)));
                return;
        }
    }
}
