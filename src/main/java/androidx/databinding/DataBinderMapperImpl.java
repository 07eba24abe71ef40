package androidx.databinding;

/**
 * The application's data-binding mapper, which DataBindingUtil creates by this name: it merges
 * the app's own mapper, whose dependencies bring in the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.seldezo.DataBinderMapperImpl());
  }
}
