package dagger.hilt.android.internal.managers;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/**
 * The retained component's entry points, which Hilt declares inside a package-private class, for a
 * test's object graph to implement.
 */
public final class RetainedEntryPoints {
  private RetainedEntryPoints() {}

  public interface Builder extends ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint {
    @Override
    ActivityRetainedComponentBuilder retainedComponentBuilder();
  }

  public interface Lifecycle extends ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint {
    @Override
    ActivityRetainedLifecycle getActivityRetainedLifecycle();
  }
}
