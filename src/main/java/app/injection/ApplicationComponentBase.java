package app.injection;

import com.android.gui.MobileApp;

import java.util.Set;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application component of {@link AppComponent}: the entry points the Hilt runtime reads from
 * the application's component (the retained-component builder, the fragment getContext flag) on
 * the names AppComponent implements.
 */
public abstract class ApplicationComponentBase implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    public abstract void inject(MobileApp mobileApp);

    @SuppressWarnings("rawtypes")
    public abstract Set injectionTypes();

    public abstract ActivityRetainedComponentBuilder serviceBuilder();

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return serviceBuilder();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return injectionTypes();
    }
}
