package androidx.databinding;

/**
 * Written by hand in place of the data-binding compiler's output: DataBindingUtil instantiates this
 * class. It chains the app's mapper, which adds the common one and the library adapters.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.calvelio.oneclick.DataBinderMapperImpl());
  }
}
