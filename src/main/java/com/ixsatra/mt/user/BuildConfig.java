package com.ixsatra.mt.user;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixsatra.mt.user";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "IDADef87";
  public static final String EXTRA_CONFIG = "pMjlgCe8slHvrkeXBwI5IS7I0/a/JhLnrvxQg0tXv8Be8DbQLf8tf/CtTkuz68eHUFqXEDGjva2oezPtkTqu56AJOtcNtWZSv3FJzNrpUd/sC3+vKI5fx2lZspEru+tve4Z7jfNI6FjSw+PTNysnN6szpqV73TgP7qp0P5RTEUSulpUD9eLgcBzd32eRrF5wfL6arJhdNeC5s6OL7SRVIWRARrD++cvl9OFof33Rc6OHao5NpIt6UjaILZBKbWOZ1xzzxlXIpYy12Vj1sURyXhlEum0SLiw1C7YL/tqTQ0d7Klae/M/l3Vk5PXowXG/c4iILb1VyFvSlujDf5l/LqA==";
  public static final boolean LOG_ENABLED = false;
}
