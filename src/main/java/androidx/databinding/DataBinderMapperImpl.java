/*
 * Registers one sub-mapper in its constructor, so every binding lookup goes through the merged
 * mapper to it.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: it joins the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tellalor.ad.DataBinderMapperImpl());
    }
}
