/*
 * Lets data binding find the app's generated bindings by merging the app's mapper into the mapper
 * chain when this mapper is constructed.
 */
package androidx.databinding;

/**
 * The merged mapper the data binding compiler would generate: DataBindingUtil loads this class by
 * name. It adds the app's mapper, which brings in the adapters library's mapper through
 * collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garbeno.abssstations.DataBinderMapperImpl());
  }
}
