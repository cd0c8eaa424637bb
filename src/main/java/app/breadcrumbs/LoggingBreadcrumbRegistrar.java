package app.breadcrumbs;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.Logger;

/** Registrar that never registers the sink and only logs that it could not. */
public class LoggingBreadcrumbRegistrar implements BreadcrumbRegistrar {

  @Override
  public void register(@Nullable BreadcrumbSink sink) {
    // Any sink, including null, is dropped; this message is the only effect.
    Logger.getLogger().d("Could not register handler for breadcrumbs events.");
  }
}
