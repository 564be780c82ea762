package androidx.databinding;

/**
 * The binding component every app supplies beside its DataBinderMapperImpl. This app's layouts use
 * only static binding adapters, so it declares no members.
 */
public interface DataBindingComponent {
}
