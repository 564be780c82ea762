package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import dk.velrimex.passvault.R;

import a6.AppVersionHelper;
import d.TextUtil;
import app.auth.AuthViewModel;
import x3.Checks;

/**
 * Positive-button handler for dialogs. The value of kind picks the action and the type that target
 * is cast to.
 */
public final class FeedbackDialogListener implements DialogInterface.OnClickListener {
    // Selects which dialog action this listener performs.
    public final int kind;
    public final androidx.fragment.app.m_2 target;

    public FeedbackDialogListener(androidx.fragment.app.m_2 obj, int i) {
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
                Checks.checkNotNullParameter(messageDialogFragment, "this$0");
                DialogCallback listener = messageDialogFragment.listener;
                Checks.checkNotNull(listener);
                listener.onDialogResult(messageDialogFragment.whichDialog, messageDialogFragment.extraBundle);
                return;
            // Contact dialog: opens a mail chooser prefilled with a device report.
            default:
                ContactDialogFragment contactDialogFragment = (ContactDialogFragment) this.target;
                ContactDialogFragment.Companion companion2 = ContactDialogFragment.companion;
                Checks.checkNotNullParameter(contactDialogFragment, "this$0");
                ((AuthViewModel) contactDialogFragment.viewModel.getValue()).session.active = false;
                AppVersionHelper appVersionHelper = AppVersionHelper.INSTANCE;
                Context requireActivity = contactDialogFragment.requireActivity();
                // Builds one "label: value" line per fact, for example "SDK: 33", with the locale
                // as the final line.
                StringBuilder builder = android.support.v4.media.b_2.a("Packagename: ");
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
                String text = TextUtil.join(builder.toString(), "\n\n");
                FragmentActivity requireActivity2 = contactDialogFragment.requireActivity();
                // The subject is "Feedback-" followed by the app name, taken from the fragment's
                // resources.
                String str = "Feedback-" + contactDialogFragment.D().getString(R.string.app_name);
                Checks.checkNotNullParameter(str, "subject");
                Checks.checkNotNullParameter(text, "text");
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
