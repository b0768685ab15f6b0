/*
 * Registers the app package's DataBinderMapperImpl as the single mapper, so each of its layouts
 * resolves through it.
 */
package androidx.databinding;

/**
 * What the databinding compiler generates for the app: DataBindingUtil loads this class, which
 * hands every layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zalleren.downmack.DataBinderMapperImpl());
    }
}
