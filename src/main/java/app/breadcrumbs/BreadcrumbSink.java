/*
 * Callback that receives each breadcrumb as a non-null string.
 */
package app.breadcrumbs;

import androidx.annotation.NonNull;

public interface  BreadcrumbSink {
  void accept(@NonNull String breadcrumb);
}
