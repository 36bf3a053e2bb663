package widget;

/** The callbacks app.ui.layout.BaseLayout declares it gives; no caller names a member of it. */
public interface LayoutCallbacks {
}
