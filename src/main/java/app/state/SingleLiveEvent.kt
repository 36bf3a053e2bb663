package app.state

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    // Set on each new value; cleared by the first observer that receives it.
    private val pending = AtomicBoolean(false)

    /**
     * Only one observer gets each value: the first whose compareAndSet succeeds clears pending for
     * the others.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) = super.observe(owner, Observer<T> {
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(it)
        }
    })

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }
}
