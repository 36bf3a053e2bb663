/*
 * Binds the weather screen's layout to typed fields. The two inflate overloads create the view
 * tree from the activity_weather resource and pass its root to bind. bind finds every required
 * view under that root and hands them to the private constructor. It resolves ids one by one in a
 * fixed order and stops at the first absent one, throwing a NullPointerException that carries that
 * id's resource name. The root must be a FrameLayout, and it is exposed both through getRoot and
 * as the frameContainer field.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.brisalor.bouncy.BounceNestedScrollView;
import com.brisalor.view.loading.LoadingView;

/**
 * Holds typed references to every view in the activity_weather layout that bind requires. Only bind
 * creates an instance, and it throws rather than leave any field null. The binding keeps the whole
 * inflated view tree reachable for as long as it is held.
 */
public final class ActivityWeatherBinding implements ViewBinding {
  /**
   * Only returned by getRoot; holds the same FrameLayout as frameContainer.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is always the root view itself.
   */
  @NonNull
  public final FrameLayout frameContainer;

  /**
   * The cards are looked up right after the two text views at the top of bind, so a layout missing
   * a card fails before the scroll view or any later view is checked.
   */
  @NonNull
  public final CardView cardFifth;

  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardFourth;

  @NonNull
  public final CardView cardSecond;

  @NonNull
  public final CardView cardThird;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ConstraintLayout layoutFooter;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final ConstraintLayout layoutSecondary;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as the library LoadingView, so the view under loading_layout must be that class or a
   * subclass; otherwise its lookup assignment throws ClassCastException.
   */
  @NonNull
  public final LoadingView loadingLayout;

  @NonNull
  public final RecyclerView recyclerFirst;

  @NonNull
  public final RecyclerView recyclerSecond;

  /**
   * Typed as BounceNestedScrollView, so the layout element with the scroll_view id must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final BounceNestedScrollView scrollView;

  @NonNull
  public final TextView precipitationText;

  @NonNull
  public final TextView visibilityText;

  @NonNull
  public final TextView uvText;

  @NonNull
  public final TextView sunriseText;

  @NonNull
  public final TextView sunsetText;

  @NonNull
  public final TextView moonriseText;

  @NonNull
  public final TextView moonsetText;

  @NonNull
  public final TextView willItRainText;

  @NonNull
  public final TextView willItSnowText;

  @NonNull
  public final TextView chanceOfRainText;

  @NonNull
  public final TextView chanceOfSnowText;

  @NonNull
  public final TextView hourlyTitleText;

  @NonNull
  public final TextView dailyTitleText;

  @NonNull
  public final TextView locationNameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView conditionText;

  @NonNull
  public final TextView lastUpdatedText;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final TextView temperatureRangeText;

  @NonNull
  public final TextView humidityText;

  @NonNull
  public final TextView pressureText;

  @NonNull
  public final TextView windSpeedText;

  @NonNull
  public final TextView windDirectionText;

  /**
   * Every argument is placed by position, and most of them are TextView. Two swapped TextView
   * arguments compile silently and leave each field pointing at the other's view. The parameter
   * order here is not the order in which bind finds the views.
   */
  private ActivityWeatherBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameContainer,
      @NonNull CardView cardFifth, @NonNull CardView cardFirst, @NonNull CardView cardFourth,
      @NonNull CardView cardSecond, @NonNull CardView cardThird, @NonNull ImageView imageIcon,
      @NonNull ConstraintLayout layoutFooter, @NonNull ConstraintLayout layoutMain,
      @NonNull ConstraintLayout layoutSecondary, @NonNull LinearLayout contentLayout,
      @NonNull LoadingView loadingLayout, @NonNull RecyclerView recyclerFirst,
      @NonNull RecyclerView recyclerSecond, @NonNull BounceNestedScrollView scrollView,
      @NonNull TextView precipitationText, @NonNull TextView visibilityText, @NonNull TextView uvText,
      @NonNull TextView sunriseText, @NonNull TextView sunsetText, @NonNull TextView moonriseText,
      @NonNull TextView moonsetText, @NonNull TextView willItRainText, @NonNull TextView willItSnowText,
      @NonNull TextView chanceOfRainText, @NonNull TextView chanceOfSnowText, @NonNull TextView hourlyTitleText,
      @NonNull TextView dailyTitleText, @NonNull TextView locationNameText, @NonNull TextView dateText,
      @NonNull TextView conditionText, @NonNull TextView lastUpdatedText, @NonNull TextView temperatureText,
      @NonNull TextView temperatureRangeText, @NonNull TextView humidityText, @NonNull TextView pressureText,
      @NonNull TextView windSpeedText, @NonNull TextView windDirectionText) {
    // These are plain reference stores: the binding neither checks nor alters the views, it only
    // keeps them reachable.
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.cardFifth = cardFifth;
    this.cardFirst = cardFirst;
    this.cardFourth = cardFourth;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
    this.imageIcon = imageIcon;
    this.layoutFooter = layoutFooter;
    this.layoutMain = layoutMain;
    this.layoutSecondary = layoutSecondary;
    this.contentLayout = contentLayout;
    this.loadingLayout = loadingLayout;
    this.recyclerFirst = recyclerFirst;
    this.recyclerSecond = recyclerSecond;
    this.scrollView = scrollView;
    this.precipitationText = precipitationText;
    this.visibilityText = visibilityText;
    this.uvText = uvText;
    this.sunriseText = sunriseText;
    this.sunsetText = sunsetText;
    this.moonriseText = moonriseText;
    this.moonsetText = moonsetText;
    this.willItRainText = willItRainText;
    this.willItSnowText = willItSnowText;
    this.chanceOfRainText = chanceOfRainText;
    this.chanceOfSnowText = chanceOfSnowText;
    this.hourlyTitleText = hourlyTitleText;
    this.dailyTitleText = dailyTitleText;
    this.locationNameText = locationNameText;
    this.dateText = dateText;
    this.conditionText = conditionText;
    this.lastUpdatedText = lastUpdatedText;
    this.temperatureText = temperatureText;
    this.temperatureRangeText = temperatureRangeText;
    this.humidityText = humidityText;
    this.pressureText = pressureText;
    this.windSpeedText = windSpeedText;
    this.windDirectionText = windDirectionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Satisfies ViewBinding by returning the FrameLayout that bind received, with no lookup.
    return rootView;
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the inflater has no parent to build LayoutParams
    // from. The root's own layout_ attributes in the XML are therefore not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching by hand returns the layout's own root.
    // Inflating with true would return the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.activity_weather, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    // bind runs after addView, so when a required view is missing, the exception is thrown with
    // the root already attached to parent.
    return bind(root);
  }

  /**
   * Views are resolved in the order written below, not in field order. With several ids absent,
   * only the earliest one in this sequence appears in the error: if both card_third and uv_text
   * are missing, the message names card_third.
   */
  @NonNull
  public static ActivityWeatherBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // Each lookup searches the whole subtree under the root through each child's findViewById,
      // so how deeply a view is nested inside the scroll view or its layouts does not matter. If
      // an id occurs more than once, the first match in child traversal order wins.
      id = R.id.location_name_text;
      TextView locationNameText = ViewBindings.findChildViewById(rootView, id);
      if (locationNameText == null) {
        break missingId;
      }

      id = R.id.condition_text;
      TextView conditionText = ViewBindings.findChildViewById(rootView, id);
      if (conditionText == null) {
        break missingId;
      }

      id = R.id.card_first;
      CardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.card_second;
      CardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.card_third;
      CardView cardThird = ViewBindings.findChildViewById(rootView, id);
      if (cardThird == null) {
        break missingId;
      }

      id = R.id.card_fourth;
      CardView cardFourth = ViewBindings.findChildViewById(rootView, id);
      if (cardFourth == null) {
        break missingId;
      }

      id = R.id.card_fifth;
      CardView cardFifth = ViewBindings.findChildViewById(rootView, id);
      if (cardFifth == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a FrameLayout throws
      // ClassCastException only after the seven lookups above it have succeeded.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = R.id.scroll_view;
      BounceNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.layout_main;
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      ConstraintLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LoadingView loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // Both recycler views are only found here. The binding sets no adapter or layout manager, so
      // those are left to the code that holds the binding.
      id = R.id.recycler_first;
      RecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFirst == null) {
        break missingId;
      }

      id = R.id.recycler_second;
      RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSecond == null) {
        break missingId;
      }

      id = R.id.layout_secondary;
      ConstraintLayout layoutSecondary = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecondary == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.last_updated_text;
      TextView lastUpdatedText = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedText == null) {
        break missingId;
      }

      id = R.id.temperature_text;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.temperature_range_text;
      TextView temperatureRangeText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureRangeText == null) {
        break missingId;
      }

      id = R.id.humidity_text;
      TextView humidityText = ViewBindings.findChildViewById(rootView, id);
      if (humidityText == null) {
        break missingId;
      }

      id = R.id.pressure_text;
      TextView pressureText = ViewBindings.findChildViewById(rootView, id);
      if (pressureText == null) {
        break missingId;
      }

      id = R.id.wind_speed_text;
      TextView windSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (windSpeedText == null) {
        break missingId;
      }

      id = R.id.wind_direction_text;
      TextView windDirectionText = ViewBindings.findChildViewById(rootView, id);
      if (windDirectionText == null) {
        break missingId;
      }

      id = R.id.precipitation_text;
      TextView precipitationText = ViewBindings.findChildViewById(rootView, id);
      if (precipitationText == null) {
        break missingId;
      }

      id = R.id.visibility_text;
      TextView visibilityText = ViewBindings.findChildViewById(rootView, id);
      if (visibilityText == null) {
        break missingId;
      }

      id = R.id.uv_text;
      TextView uvText = ViewBindings.findChildViewById(rootView, id);
      if (uvText == null) {
        break missingId;
      }

      id = R.id.sunrise_text;
      TextView sunriseText = ViewBindings.findChildViewById(rootView, id);
      if (sunriseText == null) {
        break missingId;
      }

      id = R.id.sunset_text;
      TextView sunsetText = ViewBindings.findChildViewById(rootView, id);
      if (sunsetText == null) {
        break missingId;
      }

      id = R.id.moonrise_text;
      TextView moonriseText = ViewBindings.findChildViewById(rootView, id);
      if (moonriseText == null) {
        break missingId;
      }

      id = R.id.moonset_text;
      TextView moonsetText = ViewBindings.findChildViewById(rootView, id);
      if (moonsetText == null) {
        break missingId;
      }

      id = R.id.will_it_rain_text;
      TextView willItRainText = ViewBindings.findChildViewById(rootView, id);
      if (willItRainText == null) {
        break missingId;
      }

      id = R.id.will_it_snow_text;
      TextView willItSnowText = ViewBindings.findChildViewById(rootView, id);
      if (willItSnowText == null) {
        break missingId;
      }

      id = R.id.chance_of_rain_text;
      TextView chanceOfRainText = ViewBindings.findChildViewById(rootView, id);
      if (chanceOfRainText == null) {
        break missingId;
      }

      id = R.id.chance_of_snow_text;
      TextView chanceOfSnowText = ViewBindings.findChildViewById(rootView, id);
      if (chanceOfSnowText == null) {
        break missingId;
      }

      id = R.id.hourly_title_text;
      TextView hourlyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (hourlyTitleText == null) {
        break missingId;
      }

      id = R.id.daily_title_text;
      TextView dailyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dailyTitleText == null) {
        break missingId;
      }

      // Arguments are reordered from lookup order into the constructor's parameter order. Adding a
      // view means adding a field, a parameter, an assignment, a lookup and an argument, each in
      // matching positions.
      return new ActivityWeatherBinding((FrameLayout) rootView, frameContainer, cardFifth, cardFirst,
          cardFourth, cardSecond, cardThird, imageIcon, layoutFooter, layoutMain, layoutSecondary,
          contentLayout, loadingLayout, recyclerFirst, recyclerSecond, scrollView, precipitationText, visibilityText,
          uvText, sunriseText, sunsetText, moonriseText, moonsetText, willItRainText,
          willItSnowText, chanceOfRainText, chanceOfSnowText, hourlyTitleText, dailyTitleText, locationNameText,
          dateText, conditionText, lastUpdatedText, temperatureText, temperatureRangeText, humidityText, pressureText, windSpeedText,
          windDirectionText);
    }
    // For example, if only daily_title_text is absent, every earlier lookup passes and the message
    // ends with id/daily_title_text.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind see it unless they catch
    // it themselves.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
