/*
 * Dispatches a dialog button press to one of two actions chosen by kind. Kind 0 forwards the press
 * to a MessageDialogFragment's callback, passing its dialog id and extra bundle. Any other kind
 * builds a device report and opens a chooser to send it as an email from a ContactDialogFragment.
 * The target fragment must match the kind, since each branch casts it without a check.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dk.velrimex.passvault.R;

import app.util.AppVersionHelper;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackDialogListener implements DialogInterface.OnClickListener {
    // Selects which dialog action this listener performs.
    public final int kind;
    /**
     * Cast to MessageDialogFragment for kind 0 and to ContactDialogFragment for every other kind;
     * a mismatched pair throws ClassCastException on click.
     */
    public final Fragment target;

    public FeedbackDialogListener(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                MessageDialogFragment messageDialogFragment = (MessageDialogFragment) this.target;
                DialogCallback listener = messageDialogFragment.listener;
                // Throws NullPointerException if the fragment has no callback, so the callback
                // must be assigned before the dialog can be clicked.
                Intrinsics.checkNotNull(listener);
                listener.onDialogResult(messageDialogFragment.whichDialog, messageDialogFragment.extraBundle);
                return;
            default:
                ContactDialogFragment contactDialogFragment = (ContactDialogFragment) this.target;
                // The view model's session is marked inactive before the chooser leaves the app.
                contactDialogFragment.getViewModel().getSession().sessionActive = false;
                Context context = contactDialogFragment.requireActivity();
                // Builds lines such as "Packagename: <package> v<version>", then model and
                // product, Android release, SDK level and locale, each after a newline.
                StringBuilder builder = new StringBuilder("Packagename: ");
                builder.append(context.getPackageName());
                builder.append(" v");
                builder.append(AppVersionHelper.INSTANCE.getVersionName(context));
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
                Configuration configuration = context.getResources().getConfiguration();
                builder.append("Locale: ");
                builder.append(configuration.locale);
                // The locale line has no newline of its own, so the two appended here end it and
                // leave one blank line after the report.
                String text = builder.toString() + "\n\n";
                FragmentActivity activity = contactDialogFragment.requireActivity();
                String subject = "Feedback-" + contactDialogFragment.getResources().getString(R.string.app_name);
                String[] recipients = {"feedback@mail.example"};
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                // Wrapping the intent in a chooser makes the system show an app picker with the
                // given title rather than launching a default handler.
                activity.startActivity(
                        Intent.createChooser(intent, activity.getString(R.string.send_error_report)));
                return;
        }
    }
}
