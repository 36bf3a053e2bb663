/*
 * Reads at most one bound boolean through an entry point reached from the given Context and turns
 * it into a yes or no answer.
 */
package app.fragment;

import android.content.Context;

import check.Preconditions2;

import java.util.Set;

import entry.EntryPointAccessor;

public abstract class FragmentContextFixFlag {

    public static boolean isGetContextFixDisabled(Context context) {
        Set<Boolean> set = EntryPointAccessor.get(context, FlagSource.class).flags();
        // A set with two or more values fails this state check. An empty set yields true;
        // otherwise the single bound value is returned.
        Preconditions2.checkState(
                set.size() <= 1,
                "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        if (set.isEmpty()) {
            return true;
        } else {
            return set.iterator().next();
        }
    }

    public interface FlagSource {

        Set<Boolean> flags();
    }
}
