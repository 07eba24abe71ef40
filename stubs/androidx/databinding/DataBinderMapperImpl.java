// Stands in for the app-level mapper that the data-binding compiler generates; no binding
// compiler runs in this build. DataBindingUtil creates it by this name and asks it for each
// data-binding layout; it hands the questions on to com.seldezo's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.seldezo.DataBinderMapperImpl());
  }
}
