/*
 * Integer ids of data-binding variables, which generated bindings pass to setVariable and
 * notifyPropertyChanged.
 */
package dk.velrimex.passvault;

/**
 * Ids of the bindable variables of this module's layouts, as the bindings pass them to
 * notifyPropertyChanged and setVariable.
 */
public class BR {
    /**
     * Id 0 stands for every property: notifying it refreshes all bindings of the observable.
     */
    public static final int _all = 0;
    public static final int data = 1;
    public static final int selected = 2;
    public static final int rating = 3;
    public static final int hasItems = 5;
    public static final int showEmptyText = 6;
    public static final int showUrl = 7;
    public static final int visible = 8;
    public static final int reinitialize = 10;
    public static final int showNotes = 11;
    public static final int showUsername = 12;
    public static final int exportViewModel = 13;
    public static final int viewModel = 14;
}
