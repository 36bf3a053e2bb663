package app.injection;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The view-model component of {@link AppComponent}: the view models by class name, as Hilt's view
 * model factory looks them up.
 */
public abstract class ViewModelComponentBase implements ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    @SuppressWarnings("rawtypes")
    public abstract Map viewModels();

    @SuppressWarnings("rawtypes")
    public abstract Map emptyViewModels();

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        return viewModels();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
        return emptyViewModels();
    }
}
