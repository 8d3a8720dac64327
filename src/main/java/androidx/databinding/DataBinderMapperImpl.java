package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates: it merges the mappers of the app's two
 * binding packages (ua.com.wl.dlp and ua.com.wl), which add their own dependencies in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ua.com.wl.dlp.DataBinderMapperImpl());
    addMapper(new ua.com.wl.DataBinderMapperImpl());
  }
}
