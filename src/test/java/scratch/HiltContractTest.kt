package scratch

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.*
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.*
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.*
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.inject.Provider

class VM(val tag: String) : ViewModel()

class ScratchApp : Application(), GeneratedComponentManagerHolder {
    val mgr = ApplicationComponentManager { Single(this) }
    override fun componentManager() = mgr
    override fun generatedComponent(): Any = mgr.generatedComponent()
}

class Single(val app: Application) : SingletonComponent, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = ImmutableSet.of()
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
        override fun savedStateHandleHolder(h: SavedStateHandleHolder) = this
        override fun build(): ActivityRetainedComponent = Retained(this@Single)
    }
}

class Retained(val s: Single) : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    val lc = ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()
    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lc
    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        var a: Activity? = null
        override fun activity(activity: Activity) = apply { a = activity }
        override fun build(): ActivityComponent = ActC(this@Retained, a!!)
    }
}

class VmC(val h: SavedStateHandle) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> =
        ImmutableMap.of(VM::class.java.name, Provider<ViewModel> { VM("graph " + h.keys()) })
    override fun getHiltViewModelAssistedMap(): Map<String, Any> = ImmutableMap.of()
}

class ActC(val r: Retained, val a: Activity) : ActivityComponent, GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    fun inject(x: HActivity) { x.injected = "act" }
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ImmutableSet.of(VM::class.java.name),
            object : ViewModelComponentBuilder {
                var h: SavedStateHandle? = null
                override fun savedStateHandle(handle: SavedStateHandle) = apply { h = handle }
                override fun viewModelLifecycle(l: ViewModelLifecycle) = this
                override fun build(): ViewModelComponent = VmC(h!!)
            })
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        var f: Fragment? = null
        override fun fragment(fragment: Fragment) = apply { f = fragment }
        override fun build(): FragmentComponent = FragC(this@ActC)
    }
}

class FragC(val act: ActC) : FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint {
    override fun getHiltInternalFactoryFactory() = act.getHiltInternalFactoryFactory()
    fun inject(f: HFragment) { f.injected = "frag" }
}

class HActivity : AppCompatActivity(), GeneratedComponentManagerHolder {
    var injected = ""
    val mgr by lazy { ActivityComponentManager(this) }
    lateinit var vm: VM
    init { addOnContextAvailableListener { (generatedComponent() as ActC).inject(this) } }
    override fun componentManager() = mgr
    override fun generatedComponent(): Any = mgr.generatedComponent()
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val h = mgr.savedStateHandleHolder
        if (h.isInvalid) h.setExtras(defaultViewModelCreationExtras)
        vm = ViewModelProvider(this)[VM::class.java]
        supportFragmentManager.beginTransaction().add(HFragment(), "f").commitNow()
    }
}

class HFragment : Fragment(), GeneratedComponentManagerHolder {
    var injected = ""
    lateinit var vm: VM
    val mgr by lazy { FragmentComponentManager(this) }
    override fun componentManager() = mgr
    override fun generatedComponent(): Any = mgr.generatedComponent()
    override fun onAttach(context: Context) { super.onAttach(context); (generatedComponent() as FragC).inject(this) }
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState); vm = ViewModelProvider(this)[VM::class.java] }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ScratchApp::class)
class HiltContractTest {
    @Test fun flow() {
        val a = Robolectric.buildActivity(HActivity::class.java).setup().get()
        val f = a.supportFragmentManager.findFragmentByTag("f") as HFragment
        println("RESULT act=${a.injected} vm=${a.vm.tag} frag=${f.injected} fvm=${f.vm.tag}")
        assertEquals("act", a.injected); assertEquals("frag", f.injected)
    }
}
