/*
 * Registers the app's own generated mapper on creation, so layout lookups consult it too.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: merges this app's layouts with the libraries' ones.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new dk.velrimex.passvault.DataBinderMapperImpl());
    }
}
