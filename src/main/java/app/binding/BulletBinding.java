/*
 * Holds the one text view of the bullet row layout, passed in by the generated subclass once the
 * layout's views are found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BulletBinding extends ViewDataBinding {
    public static final int INCLUDE_ID = 0;
    public final TextView bulletText;

    public BulletBinding(Object obj, View view, TextView bulletText) {
        super(obj, view, 0);
        this.bulletText = bulletText;
    }
}
