package androidx.databinding;

/**
 * The mapper DataBindingUtil creates in its static initializer. It merges the app's mapper, which
 * in turn brings in its dependencies (collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.soltania.dev.faenote.DataBinderMapperImpl());
  }
}
