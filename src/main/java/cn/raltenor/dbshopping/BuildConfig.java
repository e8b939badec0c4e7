package cn.raltenor.dbshopping;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
