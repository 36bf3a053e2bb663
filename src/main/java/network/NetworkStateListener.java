/*
 * Callback taking a WorkManager WorkSpec and a constraints state for it.
 */
package network;

import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.model.WorkSpec;

public interface NetworkStateListener {
    void onStateChanged(WorkSpec changed, ConstraintsState network);
}
