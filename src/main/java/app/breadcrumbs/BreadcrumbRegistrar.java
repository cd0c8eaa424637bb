/*
 * Hook that accepts a BreadcrumbSink to register; callers may pass null.
 */
package app.breadcrumbs;

import androidx.annotation.Nullable;

public interface BreadcrumbRegistrar {
  void register(@Nullable BreadcrumbSink sink);
}
