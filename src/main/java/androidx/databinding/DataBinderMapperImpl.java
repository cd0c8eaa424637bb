package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new kr.cyretro.atlansmart.DataBinderMapperImpl());
  }
}
