/*
 * Immutable value holding four connectivity flags: connected, validated, metered and not roaming.
 * equals, hashCode and toString cover all four flags, so two states with the same flags compare
 * equal and hash alike.
 */
package network;

public final class NetworkState {
    private final boolean connected;
    private final boolean validated;
    private final boolean metered;
    private final boolean notRoaming;

    public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    public final boolean isConnected() {
        return connected;
    }
    public final boolean isMetered() {
        return metered;
    }
    public final boolean isNotRoaming() {
        return notRoaming;
    }
    public final boolean isValidated() {
        return validated;
    }
    /**
     * The class is final, so the instanceof check is enough for a symmetric comparison; the flags
     * are checked in order and the first difference returns false.
     */
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof NetworkState))
            return false;
        NetworkState state = (NetworkState)other;
        if (connected != state.connected)
            return false;
        if (validated != state.validated)
            return false;
        if (metered != state.metered)
            return false;
        return (notRoaming == state.notRoaming);
    }

    /**
     * Folds the flags in declaration order with multiplier 31; Boolean.hashCode gives 1231 for
     * true and 1237 for false.
     */
    public int hashCode() {
        return (((Boolean.hashCode(connected) * 31 + Boolean.hashCode(validated)) * 31 +
                Boolean.hashCode(metered)) * 31 + Boolean.hashCode(notRoaming));
    }

    public String toString() {
        return "NetworkState(isConnected=" + connected +
                ", isValidated=" + validated +
                ", isMetered=" + metered +
                ", isNotRoaming=" + notRoaming +
                ')';
    }
}
