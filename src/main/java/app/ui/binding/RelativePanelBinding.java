/*
 * Gives typed access to the relative_panel layout: a RelativeLayout root with seven icons, two
 * LinearLayout sections, sixteen labels and a header layout. bind resolves the 26 children one by
 * one in field order, and the first missing id stops binding with a NullPointerException carrying
 * its resource name. footerLayout is not looked up, because it is the root itself. inflate creates
 * the layout against the parent without attaching, adds it only on request, and passes the new
 * root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

public final class RelativePanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final ImageView icon7;

  /**
   * Looked up after the seven icons and before label1. bind does not check that label1 to label12
   * sit inside it, only that each exists somewhere below the root.
   */
  @NonNull
  public final LinearLayout section1;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  @NonNull
  public final TextView label11;

  @NonNull
  public final TextView label12;

  /**
   * Looked up between label12 and label13. As with section1, the labels that follow are not
   * required to be its children.
   */
  @NonNull
  public final LinearLayout section2;

  @NonNull
  public final TextView label13;

  @NonNull
  public final TextView label14;

  @NonNull
  public final TextView label15;

  @NonNull
  public final TextView label16;

  /**
   * Last child looked up; once it is found, the only remaining step is the cast of the root.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Same object as rootLayout. findChildViewById only searches the views below the one passed in,
   * so it cannot return this view, and bind takes it from the cast root instead.
   */
  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Only bind calls this. The parameter order matches the field order, so a new view must be added
   * at the same position in the fields, this parameter list and the call in bind.
   */
  private RelativePanelBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView icon4,
      @NonNull ImageView icon5, @NonNull ImageView icon6, @NonNull ImageView icon7,
      @NonNull LinearLayout section1, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
      @NonNull TextView label6, @NonNull TextView label7, @NonNull TextView label8,
      @NonNull TextView label9, @NonNull TextView label10, @NonNull TextView label11,
      @NonNull TextView label12, @NonNull LinearLayout section2, @NonNull TextView label13,
      @NonNull TextView label14, @NonNull TextView label15, @NonNull TextView label16,
      @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
    this.section1 = section1;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
    this.section2 = section2;
    this.label13 = label13;
    this.label14 = label14;
    this.label15 = label15;
    this.label16 = label16;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return this.rootLayout;
  }

  /**
   * Each step sets id, looks the view up under the root and breaks out of the block on null; the
   * return inside the block is reached only when all 26 lookups succeed. A layout missing both
   * icon3 and label5 reports icon3, because the lookups stop at the first miss.
   */
  @NonNull
  public static RelativePanelBinding bind(@NonNull View view) {
    RelativeLayout rootLayout;
    ImageView icon1;
    ImageView icon2;
    ImageView icon3;
    ImageView icon4;
    ImageView icon5;
    ImageView icon6;
    ImageView icon7;
    LinearLayout section1;
    TextView label1;
    TextView label2;
    TextView label3;
    TextView label4;
    TextView label5;
    TextView label6;
    TextView label7;
    TextView label8;
    TextView label9;
    TextView label10;
    TextView label11;
    TextView label12;
    LinearLayout section2;
    TextView label13;
    TextView label14;
    TextView label15;
    TextView label16;
    RelativeLayout headerLayout;
    RelativeLayout footerLayout;

    // Carries the id of the current lookup out of the block. Each break comes right after an
    // assignment here, so the error code after the block reads the id that failed.
    int id;
    missingId: {
      id = R.id.icon1;
      icon1 = ViewBindings.findChildViewById(view, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      icon2 = ViewBindings.findChildViewById(view, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      icon3 = ViewBindings.findChildViewById(view, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      icon4 = ViewBindings.findChildViewById(view, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      icon5 = ViewBindings.findChildViewById(view, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.icon6;
      icon6 = ViewBindings.findChildViewById(view, id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.icon7;
      icon7 = ViewBindings.findChildViewById(view, id);
      if (icon7 == null) {
        break missingId;
      }

      id = R.id.section1;
      section1 = ViewBindings.findChildViewById(view, id);
      if (section1 == null) {
        break missingId;
      }

      id = R.id.label1;
      label1 = ViewBindings.findChildViewById(view, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      label2 = ViewBindings.findChildViewById(view, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      label3 = ViewBindings.findChildViewById(view, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      label4 = ViewBindings.findChildViewById(view, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label5;
      label5 = ViewBindings.findChildViewById(view, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label6;
      label6 = ViewBindings.findChildViewById(view, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label7;
      label7 = ViewBindings.findChildViewById(view, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.label8;
      label8 = ViewBindings.findChildViewById(view, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.label9;
      label9 = ViewBindings.findChildViewById(view, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.label10;
      label10 = ViewBindings.findChildViewById(view, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.label11;
      label11 = ViewBindings.findChildViewById(view, id);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.label12;
      label12 = ViewBindings.findChildViewById(view, id);
      if (label12 == null) {
        break missingId;
      }

      id = R.id.section2;
      section2 = ViewBindings.findChildViewById(view, id);
      if (section2 == null) {
        break missingId;
      }

      id = R.id.label13;
      label13 = ViewBindings.findChildViewById(view, id);
      if (label13 == null) {
        break missingId;
      }

      id = R.id.label14;
      label14 = ViewBindings.findChildViewById(view, id);
      if (label14 == null) {
        break missingId;
      }

      id = R.id.label15;
      label15 = ViewBindings.findChildViewById(view, id);
      if (label15 == null) {
        break missingId;
      }

      id = R.id.label16;
      label16 = ViewBindings.findChildViewById(view, id);
      if (label16 == null) {
        break missingId;
      }

      id = R.id.header_layout;
      headerLayout = ViewBindings.findChildViewById(view, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The cast comes only after every lookup, so a root of another type is caught only when all
      // 26 children are present. It then fails with ClassCastException rather than the
      // missing-view message.
      rootLayout = (RelativeLayout) view;
      footerLayout = rootLayout;

      // Arguments must follow the constructor's parameter order exactly. With this many TextViews
      // of the same type, swapping two would still compile but would bind each field to the wrong
      // label.
      return new RelativePanelBinding(rootLayout, icon1, icon2, icon3, icon4, icon5, icon6, icon7,
          section1, label1, label2, label3, label4, label5, label6, label7, label8, label9, label10,
          label11, label12, section2, label13, label14, label15, label16, headerLayout,
          footerLayout);
    }
    // getResourceName turns the int id back into package:type/entry; for example, a missing
    // section2 gives a message ending in :id/section2.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RelativePanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new RelativeLayout rather than the parent. The
    // parent is still used for layout params, and addView attaches the view afterwards when
    // attachToParent is true.
    View view = inflater.inflate(R.layout.relative_panel, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return RelativePanelBinding.bind(view);
  }

}
