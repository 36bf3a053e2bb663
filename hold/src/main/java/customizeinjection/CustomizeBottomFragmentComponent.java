package customizeinjection;

import com.android.gui.ui.feature.launcher.customize.CustomizeBottomFragment;

/**
 * What the activity's fragment component does for {@link CustomizeBottomFragment}:
 * Hilt_CustomizeBottomFragment casts the component to this type. The sheet has no injected fields.
 */
public interface CustomizeBottomFragmentComponent {

    void injectCustomizeBottomFragment(CustomizeBottomFragment customizeBottomFragment);
}
