/*
 * Resolves a data-binding class for an inflated layout: a layout resource id is mapped through
 * layoutIdMap to a small index, the root view's tag is checked against the tag expected for that
 * index, and a matching tag selects which binding class to construct. getLayoutId works the other
 * way, turning a tag back into a layout id through a HashMap built lazily from layoutIdMap and
 * TAGS, so the three tables must stay aligned by index. convertBrIdToString names bindable
 * property ids, and collectDependencies returns the library's base-adapters mapper to be used
 * alongside this one.
 */
package dk.velrimex.passvault;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AboutBindingImpl;
import app.binding.BulletBindingImpl;
import app.binding.DataDetailBinding;
import app.binding.DataItemBinding;
import app.binding.DialogRateUsBinding;
import app.binding.DisplayPasswordDialogBinding;
import app.binding.ExportBindingImpl;
import app.binding.FabListBinding;
import app.binding.InfoBindingImpl;
import app.binding.InitBindingImpl;
import app.binding.InitializeBindingImpl;
import app.binding.IntroBindingImpl;
import app.binding.LicenseBindingImpl;
import app.binding.ListBindingImpl;
import app.binding.LoginBindingImpl;
import app.binding.PasswordDetailBinding;
import app.binding.PasswordFormBinding;
import app.binding.PasswordOptionsBindingImpl;
import app.binding.PasswordVerifyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the index used by the binder switch below
    public static final SparseIntArray layoutIdMap = new SparseIntArray(19);

    static {
        // Index values run from 1 to 19 without gaps, and each one is both a case label in
        // getDataBinder and, minus one, a position in TAGS, so adding a layout means adding to all
        // three together.
        layoutIdMap.put(R.layout.about_dialog_fragment, 1);
        layoutIdMap.put(R.layout.activity_init, 2);
        layoutIdMap.put(R.layout.activity_locked, 3);
        layoutIdMap.put(R.layout.activity_login, 4);
        layoutIdMap.put(R.layout.activity_welcome, 5);
        layoutIdMap.put(R.layout.change_main_password_fragment, 6);
        layoutIdMap.put(R.layout.data_add_fragment, 7);
        layoutIdMap.put(R.layout.data_edit_fragment, 8);
        layoutIdMap.put(R.layout.data_entries_fragment, 9);
        layoutIdMap.put(R.layout.data_entry_fragment, 10);
        layoutIdMap.put(R.layout.data_entry_item, 11);
        layoutIdMap.put(R.layout.dialog_rate_us, 12);
        layoutIdMap.put(R.layout.display_password_dialog, 13);
        layoutIdMap.put(R.layout.export_fragment, 14);
        layoutIdMap.put(R.layout.generate_password_dialog, 15);
        layoutIdMap.put(R.layout.import_fragment, 16);
        layoutIdMap.put(R.layout.verify_master_password_dialog_fragment, 17);
        layoutIdMap.put(R.layout.welcome_screen_0, 18);
        layoutIdMap.put(R.layout.welcome_screen_1, 19);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The result always holds exactly one mapper, the library's base-adapters mapper, created
        // fresh on each call.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key that was never put, so a layout from outside this
        // module skips the switch and reaches the null at the end.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root tag is required before any case is chosen, so a null tag throws
            // RuntimeException for every known layout.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the one tag for its layout and otherwise throws
            // IllegalArgumentException quoting the tag received; for example, activity_locked
            // gives index 3, the tag must be "layout/activity_locked_0", and an InfoBindingImpl is
            // returned.
            switch(localizedLayoutId) {
            case 1: {
                if ("layout/about_dialog_fragment_0".equals(tag)) {
                    return new AboutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for about_dialog_fragment is invalid. Received: " + tag);
            }
            case 2: {
                if ("layout/activity_init_0".equals(tag)) {
                    return new InitBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_init is invalid. Received: " + tag);
            }
            case 3: {
                if ("layout/activity_locked_0".equals(tag)) {
                    return new InfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_locked is invalid. Received: " + tag);
            }
            case 4: {
                if ("layout/activity_login_0".equals(tag)) {
                    return new LoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            case 5: {
                if ("layout/activity_welcome_0".equals(tag)) {
                    return new IntroBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
            }
            case 6: {
                if ("layout/change_main_password_fragment_0".equals(tag)) {
                    return new InitializeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for change_main_password_fragment is invalid. Received: " + tag);
            }
            case 7: {
                if ("layout/data_add_fragment_0".equals(tag)) {
                    return new PasswordDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for data_add_fragment is invalid. Received: " + tag);
            }
            case 8: {
                if ("layout/data_edit_fragment_0".equals(tag)) {
                    return new PasswordFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for data_edit_fragment is invalid. Received: " + tag);
            }
            case 9: {
                if ("layout/data_entries_fragment_0".equals(tag)) {
                    return new FabListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for data_entries_fragment is invalid. Received: " + tag);
            }
            case 10: {
                if ("layout/data_entry_fragment_0".equals(tag)) {
                    return new DataDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for data_entry_fragment is invalid. Received: " + tag);
            }
            case 11: {
                if ("layout/data_entry_item_0".equals(tag)) {
                    return new DataItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for data_entry_item is invalid. Received: " + tag);
            }
            case 12: {
                if ("layout/dialog_rate_us_0".equals(tag)) {
                    return new DialogRateUsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_rate_us is invalid. Received: " + tag);
            }
            case 13: {
                if ("layout/display_password_dialog_0".equals(tag)) {
                    return new DisplayPasswordDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for display_password_dialog is invalid. Received: " + tag);
            }
            case 14: {
                if ("layout/export_fragment_0".equals(tag)) {
                    return new ExportBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for export_fragment is invalid. Received: " + tag);
            }
            case 15: {
                if ("layout/generate_password_dialog_0".equals(tag)) {
                    return new PasswordOptionsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for generate_password_dialog is invalid. Received: " + tag);
            }
            case 16: {
                if ("layout/import_fragment_0".equals(tag)) {
                    return new ListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for import_fragment is invalid. Received: " + tag);
            }
            case 17: {
                if ("layout/verify_master_password_dialog_fragment_0".equals(tag)) {
                    return new PasswordVerifyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for verify_master_password_dialog_fragment is invalid. Received: " + tag);
            }
            case 18: {
                if ("layout/welcome_screen_0_0".equals(tag)) {
                    return new LicenseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for welcome_screen_0 is invalid. Received: " + tag);
            }
            case 19: {
                if ("layout/welcome_screen_1_0".equals(tag)) {
                    return new BulletBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for welcome_screen_1 is invalid. Received: " + tag);
            }
            }
        }
        // Reached only for layouts that are not in layoutIdMap; null tells the caller that this
        // mapper has no binding for the layout.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before any lookup is done.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked: a known layout with an untagged first view
            // throws, and every other path returns null, so no layout here is bound through this
            // multi-view form.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Layout id for a root tag "layout/<name>_0", or 0 when the tag names no layout of this module.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag is answered with 0, the same result as an unknown tag, without being looked
        // up.
        if (tag == null) {
            return 0;
        }
        // The first access to InnerLayoutIdLookup runs its static initializer, which builds the
        // tag-to-id map once; later calls only read that map.
        Integer id = InnerLayoutIdLookup.sKeys.get(tag);
        // A tag that is not in the map gives null, which is turned into 0 here instead of being
        // unboxed.
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get yields null for an id with no name entry, so unknown ids come back as
        // null.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Holds the 13 bindable property ids known to this module, each mapped to its property name.
     */
    private static class InnerBrLookup {
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<>(13);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.data, "data");
            sKeys.put(BR.selected, "selected");
            sKeys.put(BR.rating, "rating");
            sKeys.put(BR.hasItems, "hasItems");
            sKeys.put(BR.showEmptyText, "showEmptyText");
            sKeys.put(BR.showUrl, "showUrl");
            sKeys.put(BR.visible, "visible");
            sKeys.put(BR.reinitialize, "reinitialize");
            sKeys.put(BR.showNotes, "showNotes");
            sKeys.put(BR.showUsername, "showUsername");
            sKeys.put(BR.exportViewModel, "exportViewModel");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }

    /**
     * This holder class lets the tag map be built only when getLayoutId first runs, and by that
     * time the outer class's TAGS and layoutIdMap are already filled.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(19);

        static {
            // Same tags as getDataBinder checks, one per entry of layoutIdMap.
            for (int i = 0; i < layoutIdMap.size(); i++) {
                int layoutId = layoutIdMap.keyAt(i);
                // The stored index minus one picks the tag: welcome_screen_0 is stored as 18, so
                // TAGS[17], "layout/welcome_screen_0_0", maps back to R.layout.welcome_screen_0.
                sKeys.put(TAGS[layoutIdMap.valueAt(i) - 1], layoutId);
            }
        }
    }

    /**
     * The array is ordered by index, so position i holds the tag that case i + 1 of getDataBinder
     * accepts; reordering its entries would map tags to the wrong layout ids.
     */
    private static final String[] TAGS = {
        "layout/about_dialog_fragment_0", "layout/activity_init_0", "layout/activity_locked_0",
        "layout/activity_login_0", "layout/activity_welcome_0", "layout/change_main_password_fragment_0",
        "layout/data_add_fragment_0", "layout/data_edit_fragment_0", "layout/data_entries_fragment_0",
        "layout/data_entry_fragment_0", "layout/data_entry_item_0", "layout/dialog_rate_us_0",
        "layout/display_password_dialog_0", "layout/export_fragment_0", "layout/generate_password_dialog_0",
        "layout/import_fragment_0", "layout/verify_master_password_dialog_fragment_0",
        "layout/welcome_screen_0_0", "layout/welcome_screen_1_0"
    };
}
