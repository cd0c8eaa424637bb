package kr.cyretro.AtlanSmart;

/**
 * Data-binding variable ids (DataBinderMapperImpl.ViewModelNames: 0 "_all", 1 "viewmodel"; the
 * binding classes' setVariable tests 1 for the view model).
 */
public class BR {
  public static final int _all = 0;

  public static final int viewmodel = 1;
}
