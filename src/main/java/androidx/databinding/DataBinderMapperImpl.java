package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: merges this app's mappers and the data-binding library's.
 * addMapper also adds each mapper's collectDependencies() and skips a mapper class added before.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Each module with data-binding layouts contributes its own mapper here; a module left out gets
   * no bindings through DataBindingUtil.
   */
  DataBinderMapperImpl() {
    addMapper(new io.selrivan.mirsalonovandroidpartner.DataBinderMapperImpl());
    addMapper(new io.selrivan.core.DataBinderMapperImpl());
    addMapper(new io.selrivan.notifications.DataBinderMapperImpl());
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
