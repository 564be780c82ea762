/*
 * Holds the views of one file row so the list adapter can fill them without repeated lookups. It
 * performs no lookup or binding itself and only stores the views it is given.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of one row of the import file list (import_directory_item): the file's icon, name, date,
 * size and type. DocumentAdapter looks the views up and hands them in.
 */
public final class ImportDirectoryItemBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView entryImage;
    public final TextView fileDateText;
    public final TextView fileNameText;
    public final TextView fileSizeText;
    public final TextView mimeTypeText;

    /**
     * The views passed in must belong to rootView's layout; the constructor does not look them up
     * or check them.
     */
    public ImportDirectoryItemBinding(RelativeLayout rootView, ImageView entryImage, TextView fileDateText,
            TextView fileNameText, TextView fileSizeText, TextView mimeTypeText) {
        this.rootView = rootView;
        this.entryImage = entryImage;
        this.fileDateText = fileDateText;
        this.fileNameText = fileNameText;
        this.fileSizeText = fileSizeText;
        this.mimeTypeText = mimeTypeText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
