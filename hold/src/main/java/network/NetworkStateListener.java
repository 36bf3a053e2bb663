package network;

import tracking.TrackedItem;

public interface NetworkStateListener {
    /**
     * Receives the item whose state changed together with the network update passed with it.
     */
    void onStateChanged(TrackedItem changed, StateUpdate network);
}
