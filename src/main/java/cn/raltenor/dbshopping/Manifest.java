package cn.raltenor.dbshopping;

public final class Manifest {
  public static final class permission {
    /**
     * Permission name string used for JPush message delivery in this app.
     */
    public static final String JPUSH_MESSAGE = "cn.raltenor.dbshopping.permission.JPUSH_MESSAGE";
  }
}
