package androidx.databinding;

/**
 * Root binding mapper that DataBindingUtil loads by this name, normally written by the
 * data-binding compiler. It chains the mappers of the modules' layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.mp3.mp3cutter.DataBinderMapperImpl());
    }
}
