/*
 * Presents a paywall with four plans (weekly, monthly, yearly, lifetime) and starts a Play Billing
 * purchase for the one the user selects. onCreate applies the saved app language, then picks one
 * of two layouts by premium type: type 0 builds three offer billing managers plus the lifetime
 * one, and any other type builds three default managers plus the lifetime one. Each manager
 * reports back through the listener methods here. Price callbacks fill the cost texts, save prices
 * in the preference helper and keep the ProductDetails that the buy row later passes to
 * launchPurchaseFlow. Purchase callbacks set per-plan flags and the overall purchased flag in that
 * helper, and refreshPremiumState recomputes the overall flag from the seven per-plan flags.
 */
package com.dalrodor.webcams.live.earth.cam.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.billing.LifetimePurchaseManager;
import app.billing.MonthlyDefaultPurchaseManager;
import app.billing.MonthlyPurchaseManager;
import app.billing.WeeklyOfferPurchaseManager;
import app.billing.WeeklyPurchaseManager;
import app.billing.YearlyBillingManager;
import app.billing.YearlyOfferBillingManager;
import app.ui.callbacks.BackPressedHandler;
import app.ui.callbacks.PremiumActivityRunnable;
import app.ui.callbacks.PremiumBannerRunnable;
import app.ui.callbacks.PremiumRefreshRunnable;
import app.settings.AppPreferences;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

import java.util.Locale;
import java.util.Objects;

/**
 * Serves as click listener for the plan rows, the buy row and the back button, and as listener for
 * all seven billing managers; only four of those managers are created in any one instance, chosen
 * by premium type in onCreate.
 */
public class PremiumActivity extends AppCompatActivity implements View.OnClickListener, WeeklyPurchaseManager.WeeklyPurchaseListener, MonthlyDefaultPurchaseManager.MonthlyListener, YearlyBillingManager.YearlyListener, LifetimePurchaseManager.LifetimeListener, WeeklyOfferPurchaseManager.WeeklyOfferPurchaseListener, MonthlyPurchaseManager.MonthlyOfferListener, YearlyOfferBillingManager.YearlyOfferListener {
    /**
     * Default-price managers for weekly, yearly and monthly, created only when premium type is not
     * 0; in the offer layout they stay null, so the buy row has no fallback for those plans there.
     */
    public WeeklyPurchaseManager weeklyBilling;
    public YearlyBillingManager yearlyBilling;
    public MonthlyDefaultPurchaseManager monthlyBilling;
    /**
     * Created in both layouts, so the lifetime plan has a manager after either branch of onCreate.
     */
    public LifetimePurchaseManager lifetimeBilling;
    /**
     * Offer-price managers, created only when premium type is 0; onClick tries these first and
     * falls back to the default managers when an offer manager is null, already purchased or not
     * ready.
     */
    public WeeklyOfferPurchaseManager introBilling;
    public MonthlyPurchaseManager promoBilling;
    public YearlyOfferBillingManager offerBilling;
    public TextView introPriceText;
    public TextView totalCostText, autoRenewText, midRoundText, midRoundText1, midRoundText2, midRoundText3, weeklyCostText, monthlyCostText, yearlyCostText, lifetimeCostText;
    public ImageView backButton;
    public RelativeLayout midTextSection, midTextSection1, midTextSection2, midTextSection3, midTextSection4, valFourLayout, valThreeLayout, valTwoLayout, valOneLayout;
    public ImageView lifetimeLine, yearlyLine, monthlyLine, weeklyLine;
    /**
     * Selected plan: one is weekly, two monthly, three yearly, four lifetime. onCreate and every
     * plan-row click set exactly one of them to true, and the buy row checks them in that order.
     */
    public boolean isPlanOneSelected, isPlanTwoSelected, isPlanThreeSelected, isPlanFourSelected;

    /**
     * Details kept from the price callbacks and passed to launchPurchaseFlow: the plain names come
     * from the offer callbacks, the Def names from the default callbacks, lifetime from the
     * lifetime callback. Each stays null until its callback arrives, and a null one makes the buy
     * row do nothing for that plan.
     */
    public ProductDetails weeklyDetails, monthlyDetails, yearlyDetails, lifetimeDetails, weeklyDefDetails, monthlyDefDetails, yearlyDefDetails;

    /**
     * Static, so it is shared across instances: set to true in onCreate and back to false in
     * closePremium.
     */
    public static Boolean premiumShown = false;


    /**
     * Resolves every view field against the layout passed to setContentView, so it must run after
     * that call; both premium-type branches call it, so the ids are looked up in whichever layout
     * was chosen.
     */
    public void bindViews() {
        midRoundText = findViewById(R.id.mid_round_txt);
        midRoundText1 = findViewById(R.id.mid_round_txt1);
        midRoundText2 = findViewById(R.id.mid_round_txt2);
        midRoundText3 = findViewById(R.id.mid_round_txt3);

        lifetimeLine = findViewById(R.id.lifetimeLine);
        yearlyLine = findViewById(R.id.yearlyLine);
        monthlyLine = findViewById(R.id.monthlyLine);
        weeklyLine = findViewById(R.id.weeklyLine);

        totalCostText = findViewById(R.id._total_cost);
        autoRenewText = findViewById(R.id.auto_ren);

        midTextSection = findViewById(R.id.mid_text_section);
        midTextSection1 = findViewById(R.id.mid_text_section1);
        midTextSection2 = findViewById(R.id.mid_text_section2);
        midTextSection3 = findViewById(R.id.mid_text_section3);
        midTextSection4 = findViewById(R.id.mid_text_section4);

        valFourLayout = findViewById(R.id.val_four);
        valThreeLayout = findViewById(R.id.val_three);
        valTwoLayout = findViewById(R.id.val_two);
        valOneLayout = findViewById(R.id.val_one);
        backButton = findViewById(R.id.bacKButton);
        monthlyCostText = findViewById(R.id.monthly_cost);
        weeklyCostText = findViewById(R.id.weekly_cost);

        introPriceText = findViewById(R.id.introPrice);

        RelativeLayout mCustomQr_layout = findViewById(R.id.premium_layout_qr);
        yearlyCostText = findViewById(R.id.yearly_cost);
        lifetimeCostText = findViewById(R.id.lifetime_cost);
    }

    /**
     * Routes the back button, the four plan rows and the buy row (mid_text_section4) to onClick,
     * which dispatches on view id. It dereferences fields filled by bindViews, so that call has to
     * come first.
     */
    public void setPlanClickListeners() {
        backButton.setOnClickListener(this);
        midTextSection.setOnClickListener(this);
        midTextSection1.setOnClickListener(this);
        midTextSection2.setOnClickListener(this);
        midTextSection3.setOnClickListener(this);
        midTextSection4.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Language currently in the resources, before any override, compared below with the
        // language saved in app preferences.
        String currentLanguage = getResources().getConfiguration().locale.getLanguage();
        //app level language check if other than the device lang
        if (AppPreferences.Companion.getInstance() == null) {
            AppPreferences.Companion.setInstance(new AppPreferences(this));
        }
        // The locale is changed only when the saved language differs; a null saved name also
        // counts as different here, which is why the null check below is needed before building a
        // Locale.
        if (!currentLanguage.equals(AppPreferences.Companion.getInstance().getLanguageName())) {
            if (AppPreferences.Companion.getInstance() == null) {
                AppPreferences.Companion.setInstance(new AppPreferences(this));
            }
            String languageName = AppPreferences.Companion.getInstance().getLanguageName();
            if (languageName != null) {
                // Setting the default locale and updating the resources before setContentView
                // means strings in the layout inflated below resolve in the saved language, e.g.
                // saved "es" on an "en" device gives Spanish text.
                Locale locale = new Locale(languageName);
                Locale.setDefault(locale);
                Configuration config = new Configuration(getResources().getConfiguration());
                config.setLocale(locale);
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
        }

        // Premium type 0 selects the offer layout and, in the branch below, the offer billing
        // managers; any other value selects the default-price layout and managers.
        int layoutId = MyApp.Companion.getPrefHelper().getPremiumType() == 0 ? R.layout.fragment_premium_offer : R.layout.fragment_premium;
        // setContentView and the back-press dispatcher below rely on the AppCompat setup done by
        // super.onCreate, so they come after it.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(layoutId);
        premiumShown = true;

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedHandler());


        if (MyApp.Companion.getPrefHelper().getPremiumType() != 0) {//its original price plan, loading from shared pref as dynmic prices are needed
            // Views and listeners are bound first because every later step in this branch writes
            // to these fields.
            bindViews();
            setPlanClickListeners();
            // The no-argument Handler binds to the looper of the current thread, the main thread
            // during onCreate.
            new Handler().postDelayed(new PremiumActivityRunnable(this, 1), 3_000);//3sec delay before the back button shows

            try {
                // Shows prices saved by earlier default price callbacks at once, before the
                // managers answer; requireNonNull turns null prefs into an exception that skips
                // the remaining lines and is caught below.
                weeklyCostText.setText(Objects.requireNonNull(MyApp.Companion.getPrefHelper().getPrefs()).getString("priceWeeklyDef", ""));
                monthlyCostText.setText(Objects.requireNonNull(MyApp.Companion.getPrefHelper().getPrefs()).getString("priceMonthlyDef", ""));
                yearlyCostText.setText(Objects.requireNonNull(MyApp.Companion.getPrefHelper().getPrefs()).getString("priceYearlyDef", ""));
                lifetimeCostText.setText(MyApp.Companion.getPrefHelper().getPriceLifetime());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each manager gets the activity as both context and listener; their price callbacks
            // later overwrite the texts set above and fill the Def detail fields used by the buy
            // row.
            weeklyBilling = new WeeklyPurchaseManager(this, this);
            monthlyBilling = new MonthlyDefaultPurchaseManager(this, this);
            yearlyBilling = new YearlyBillingManager(this, this);

            lifetimeBilling = new LifetimePurchaseManager(this, this);
            totalCostText.setText("90" + "% off");

            // Weekly is preselected; the flags, lines, backgrounds and colors set below give the
            // same state as a click on mid_text_section1.
            isPlanOneSelected = true;
            isPlanTwoSelected = false;
            isPlanThreeSelected = false;
            isPlanFourSelected = false;

            // The selected plan's line is made invisible and the other three visible.
            weeklyLine.setVisibility(View.INVISIBLE);
            monthlyLine.setVisibility(View.VISIBLE);
            yearlyLine.setVisibility(View.VISIBLE);
            lifetimeLine.setVisibility(View.VISIBLE);

            autoRenewText.setVisibility(View.VISIBLE);
            // Backgrounds pair valFour with weekly, valThree with monthly, valTwo with yearly and
            // valOne with lifetime; the selected one gets ic_rate_segment, the rest
            // ic_segment_black.
            valFourLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rate_segment));
            valThreeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));
            valTwoLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));
            valOneLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));

            // Text colors pair midRoundText1 with weekly, midRoundText with monthly, midRoundText2
            // with yearly and midRoundText3 with lifetime; green_select marks the selected plan.
            midRoundText.setTextColor(ContextCompat.getColor(this, R.color.white));
            midRoundText1.setTextColor(ContextCompat.getColor(this, R.color.green_select));
            midRoundText2.setTextColor(ContextCompat.getColor(this, R.color.white));
            midRoundText3.setTextColor(ContextCompat.getColor(this, R.color.white));

            // The total line repeats the selected plan's round label with line breaks turned into
            // spaces, e.g. "SAVE\n50%" becomes "SAVE 50%"; this replaces the text set a few lines
            // above.
            String text = midRoundText1.getText().toString().replace("\n", " ");
            totalCostText.setText(text);

        } else {//its offer price plan
            // Same binding and weekly preselection as the default branch; only the managers and
            // the price sources differ.
            bindViews();
            setPlanClickListeners();
            new Handler().postDelayed(new PremiumBannerRunnable(this, 0), 3_000);//3sec delay before the back button shows

            // The default managers stay null in this layout, so onClick can buy weekly, monthly or
            // yearly only through these offer managers, and only once their clients are ready.
            introBilling = new WeeklyOfferPurchaseManager(this, this);//Offer weekly
            promoBilling = new MonthlyPurchaseManager(this, this);//Offer monthly
            offerBilling = new YearlyOfferBillingManager(this, this);//Offer yearly
            lifetimeBilling = new LifetimePurchaseManager(this, this);//lifetime

            totalCostText.setText("90" + "% off");
            isPlanOneSelected = true;
            isPlanTwoSelected = false;
            isPlanThreeSelected = false;
            isPlanFourSelected = false;

            weeklyLine.setVisibility(View.INVISIBLE);
            monthlyLine.setVisibility(View.VISIBLE);
            yearlyLine.setVisibility(View.VISIBLE);
            lifetimeLine.setVisibility(View.VISIBLE);

            autoRenewText.setVisibility(View.VISIBLE);
            valFourLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rate_segment));
            valThreeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));
            valTwoLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));
            valOneLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));

            midRoundText.setTextColor(ContextCompat.getColor(this, R.color.white));
            midRoundText1.setTextColor(ContextCompat.getColor(this, R.color.green_select));
            midRoundText2.setTextColor(ContextCompat.getColor(this, R.color.white));
            midRoundText3.setTextColor(ContextCompat.getColor(this, R.color.white));

            String text = midRoundText1.getText().toString().replace("\n", " ");
            totalCostText.setText(text);
            // Prices come from values saved by earlier offer price callbacks; a failing getter
            // skips the remaining texts and is caught below.
            try {
                String afterText = getString(R.string.after);
                String monthlyDays = MyApp.Companion.getPrefHelper().getWeeklyDays();
                String autoRenew = getString(R.string.auto_renews_at);
                String price = MyApp.Companion.getPrefHelper().getPriceWeekly();
                String afterRenew = getString(R.string.billed_every_week_cancel_anytime_weekly_text_part);

                // Renewal note for the preselected weekly plan: five parts joined by single
                // spaces, with days and price taken from the preference helper.
                String firstString = afterText + " " + monthlyDays + " " + autoRenew + " " + price + " " + afterRenew;
                introPriceText.setText(firstString);
                // an intro price, when stored, is shown in place of the regular price
                if (!MyApp.Companion.getPrefHelper().getIntroPriceWeekly().isEmpty()) {
                    weeklyCostText.setText(MyApp.Companion.getPrefHelper().getIntroPriceWeekly());
                } else {
                    weeklyCostText.setText(MyApp.Companion.getPrefHelper().getPriceWeekly());
                }
                if (!MyApp.Companion.getPrefHelper().getIntroPriceMonthly().isEmpty()) {
                    monthlyCostText.setText(MyApp.Companion.getPrefHelper().getIntroPriceMonthly());
                } else {
                    monthlyCostText.setText(MyApp.Companion.getPrefHelper().getPriceMonthly());
                }
                if (!MyApp.Companion.getPrefHelper().getIntroPriceYearly().isEmpty()) {
                    yearlyCostText.setText(MyApp.Companion.getPrefHelper().getIntroPriceYearly());
                } else {
                    yearlyCostText.setText(MyApp.Companion.getPrefHelper().getPriceYearly());
                }
                // Shows the saved lifetime price until onPurchaseLaunched replaces the text.
                lifetimeCostText.setText(MyApp.Companion.getPrefHelper().getPriceLifetime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //adding log in firebase
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();

        // The same event is logged on every creation with an empty parameter bundle; a failure is
        // only printed and does not stop the screen.
        try {
            Log.d("123456", "prem_activity_Al");
            mFirebaseAnalytics.logEvent("prem_activity_Al", bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hands result code 111 with an empty intent back to the caller and resets premiumShown before
     * finishing.
     */
    public void closePremium() {
        Intent returnIntent = new Intent();
        setResult(111, returnIntent);
        premiumShown = false;
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every branch runs inside this one try, so an exception while building texts or launching
        // a purchase is printed and the click otherwise has no effect.
        try {
            // Monthly row: selects plan two, writes the monthly renewal note and moves the
            // highlight to the monthly segment.
            if (v.getId() == R.id.mid_text_section) {
                String afterText = getString(R.string.after);
                // Monthly days are read straight from the raw preferences under "monthlyDays",
                // unlike weekly, which uses getWeeklyDays; a missing key gives an empty string,
                // leaving two spaces together in the note.
                String monthlyDays = Objects.requireNonNull(MyApp.Companion.getPrefHelper().getPrefs()).getString("monthlyDays", "");
                String autoRenew = getString(R.string.auto_renews_at);
                // Uses the regular monthly price, not the intro monthly price, for the renewal
                // part of the note.
                String price = MyApp.Companion.getPrefHelper().getPriceMonthly();
                String afterRenew = getString(R.string.billed_every_month_cancel_anytime_monthly_part);
                final String firstText = afterText + " " + monthlyDays + " " + autoRenew + " " + price + " " + afterRenew;

                introPriceText.setText(firstText);
                String text = midRoundText.getText().toString().replace("\n", " ");
                totalCostText.setText(text);

                isPlanTwoSelected = true;
                isPlanOneSelected = false;
                isPlanThreeSelected = false;
                isPlanFourSelected = false;

                monthlyLine.setVisibility(View.INVISIBLE);
                yearlyLine.setVisibility(View.VISIBLE);
                weeklyLine.setVisibility(View.VISIBLE);
                lifetimeLine.setVisibility(View.VISIBLE);

                autoRenewText.setVisibility(View.VISIBLE);

                valFourLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));
                valThreeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rate_segment));
                valTwoLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));
                valOneLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));

                midRoundText.setTextColor(ContextCompat.getColor(this, R.color.green_select));
                midRoundText1.setTextColor(ContextCompat.getColor(this, R.color.white));
                midRoundText2.setTextColor(ContextCompat.getColor(this, R.color.white));
                midRoundText3.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
            else if (v.getId() == R.id.mid_text_section1) {
                String afterText = getString(R.string.after);
                String monthlyDays = MyApp.Companion.getPrefHelper().getWeeklyDays();
                String autoRenew = getString(R.string.auto_renews_at);
                String price = MyApp.Companion.getPrefHelper().getPriceWeekly();
                String afterRenew = getString(R.string.billed_every_week_cancel_anytime_weekly_text_part);
                final String firstText = afterText + " " + monthlyDays + " " + autoRenew + " " + price + " " + afterRenew;

                introPriceText.setText(firstText);
                String text = midRoundText1.getText().toString().replace("\n", " ");
                totalCostText.setText(text);

                isPlanOneSelected = true;
                isPlanTwoSelected = false;
                isPlanThreeSelected = false;
                isPlanFourSelected = false;

                weeklyLine.setVisibility(View.INVISIBLE);
                monthlyLine.setVisibility(View.VISIBLE);
                yearlyLine.setVisibility(View.VISIBLE);
                lifetimeLine.setVisibility(View.VISIBLE);

                autoRenewText.setVisibility(View.VISIBLE);
                valFourLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rate_segment));
                valThreeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));
                valTwoLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));
                valOneLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));

                midRoundText.setTextColor(ContextCompat.getColor(this, R.color.white));
                midRoundText1.setTextColor(ContextCompat.getColor(this, R.color.green_select));
                midRoundText2.setTextColor(ContextCompat.getColor(this, R.color.white));
                midRoundText3.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
            else if (v.getId() == R.id.mid_text_section2) {
                String afterText = getString(R.string.after);
                // Yearly days come from the raw key "yearlyDays", with the regular yearly price,
                // in the same five-part pattern as the monthly note.
                String monthlyDays = Objects.requireNonNull(MyApp.Companion.getPrefHelper().getPrefs()).getString("yearlyDays", "");
                String autoRenew = getString(R.string.auto_renews_at);
                String price = MyApp.Companion.getPrefHelper().getPriceYearly();
                String afterRenew = getString(R.string.billed_every_year_cancel_anytime_yearly_part);
                final String firstText = afterText + " " + monthlyDays + " " + autoRenew + " " + price + " " + afterRenew;

                introPriceText.setText(firstText);
                String text = midRoundText2.getText().toString().replace("\n", " ");
                totalCostText.setText(text);

                isPlanTwoSelected = false;
                isPlanOneSelected = false;
                isPlanThreeSelected = true;
                isPlanFourSelected = false;

                monthlyLine.setVisibility(View.VISIBLE);
                yearlyLine.setVisibility(View.INVISIBLE);
                weeklyLine.setVisibility(View.VISIBLE);
                lifetimeLine.setVisibility(View.VISIBLE);

                autoRenewText.setVisibility(View.VISIBLE);

                midRoundText.setTextColor(ContextCompat.getColor(this, R.color.white));
                midRoundText1.setTextColor(ContextCompat.getColor(this, R.color.white));
                midRoundText2.setTextColor(ContextCompat.getColor(this, R.color.green_select));
                midRoundText3.setTextColor(ContextCompat.getColor(this, R.color.white));

                valFourLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));
                valThreeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));
                valTwoLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rate_segment));
                valOneLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));
            }
            else if (v.getId() == R.id.mid_text_section3) {
                // Lifetime row: there is no renewal, so best_offer replaces the note and
                // autoRenewText is hidden, the only branch that hides it.
                introPriceText.setText(getString(R.string.best_offer));

                String text = midRoundText3.getText().toString().replace("\n", " ");
                totalCostText.setText(text);

                isPlanOneSelected = false;
                isPlanTwoSelected = false;
                isPlanThreeSelected = false;
                isPlanFourSelected = true;

                monthlyLine.setVisibility(View.VISIBLE);
                yearlyLine.setVisibility(View.VISIBLE);
                weeklyLine.setVisibility(View.VISIBLE);
                lifetimeLine.setVisibility(View.INVISIBLE);

                autoRenewText.setVisibility(View.INVISIBLE);
                valFourLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));
                valThreeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));
                valTwoLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_segment_black));
                valOneLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rate_segment));

                midRoundText.setTextColor(ContextCompat.getColor(this, R.color.white));
                midRoundText1.setTextColor(ContextCompat.getColor(this, R.color.white));
                midRoundText2.setTextColor(ContextCompat.getColor(this, R.color.white));
                midRoundText3.setTextColor(ContextCompat.getColor(this, R.color.green_select));
            }
            else if (v.getId() == R.id.bacKButton) {
                // The back button leaves through closePremium, so the result code and premiumShown
                // are set.
                closePremium();
            }
            else if (v.getId() == R.id.mid_text_section4) {
                // the offer plan is bought when its billing is ready, otherwise the default plan
                if (isPlanOneSelected) {
                    // The offer manager is used only if it exists, has not already bought the plan
                    // and its client is ready. In the default layout introBilling is null, so the
                    // default weekly manager is tried; in the offer layout weeklyBilling is null,
                    // so nothing happens while the offer client is not ready.
                    if (introBilling != null && !introBilling.isPurchased() && introBilling.billingClient != null && introBilling.billingClient.isReady()) {
                        // These details arrive only through onWeeklyOfferPriceLoaded; a tap before
                        // that callback does nothing.
                        if (weeklyDetails != null) {
                            introBilling.launchPurchaseFlow(weeklyDetails);
                        }
                    } else {
                        if (weeklyBilling != null && !weeklyBilling.isPurchased() && weeklyBilling.billingClient != null && weeklyBilling.billingClient.isReady()) {
                            if (weeklyDefDetails != null) {
                                weeklyBilling.launchPurchaseFlow(weeklyDefDetails);
                            }
                        }
                    }
                } else if (isPlanTwoSelected) {
                    // Same order for monthly: promoBilling with monthlyDetails, else
                    // monthlyBilling with monthlyDefDetails.
                    if (promoBilling != null && !promoBilling.isPurchased() && promoBilling.billingClient != null && promoBilling.billingClient.isReady()) {
                        if (monthlyDetails != null) {
                            promoBilling.launchPurchaseFlow(monthlyDetails);
                        }
                    } else {
                        if (monthlyBilling != null && !monthlyBilling.isPurchased() && monthlyBilling.billingClient != null && monthlyBilling.billingClient.isReady()) {
                            if (monthlyDefDetails != null) {
                                monthlyBilling.launchPurchaseFlow(monthlyDefDetails);
                            }
                        }
                    }
                } else if (isPlanThreeSelected) {
                    // Same order for yearly: offerBilling with yearlyDetails, else yearlyBilling
                    // with yearlyDefDetails.
                    if (offerBilling != null && !offerBilling.isPurchased() && offerBilling.billingClient != null && offerBilling.billingClient.isReady()) {
                        if (yearlyDetails != null) {
                            offerBilling.launchPurchaseFlow(yearlyDetails);
                        }
                    } else {
                        if (yearlyBilling != null && !yearlyBilling.isPurchased() && yearlyBilling.billingClient != null && yearlyBilling.billingClient.isReady()) {
                            if (yearlyDefDetails != null) {
                                yearlyBilling.launchPurchaseFlow(yearlyDefDetails);
                            }
                        }
                    }
                } else if (isPlanFourSelected) {
                    // Lifetime has one manager in both layouts and no fallback; it also needs
                    // lifetimeDetails from onPurchaseLaunched.
                    if (lifetimeBilling != null && !lifetimeBilling.isPurchased() && lifetimeBilling.billingClient != null && lifetimeBilling.billingClient.isReady()) {
                        if (lifetimeDetails != null) {
                            lifetimeBilling.launchPurchaseFlow(lifetimeDetails);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onWeeklyPriceLoaded(ProductDetails productDetails) {
        String price = null;
        if (productDetails != null && productDetails.getSubscriptionOfferDetails().size() > 0) {
            if (productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 0) {
                price = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            }
        }
        weeklyCostText.setText(price == null ? "" : price);

        MyApp.Companion.getPrefHelper().setPriceWeeklyDef(price == null ? "" : price);
        weeklyDefDetails = productDetails;
    }

    @Override
    public void onWeeklyPurchased() {
        MyApp.Companion.getPrefHelper().setWeeklyPurchaseDef(true);
        MyApp.Companion.getPrefHelper().setAppPurchased(true);
    }

    @Override
    public void onWeeklyPurchaseComplete() {
        MyApp.Companion.getPrefHelper().setAppPurchased(true);
        new Handler(Looper.getMainLooper()).postDelayed(new PremiumRefreshRunnable(this, 0), 200);
    }

    @Override
    public void onWeeklyCleared() {
        MyApp.Companion.getPrefHelper().setWeeklyPurchaseDef(false);
        refreshPremiumState();
    }

    @Override
    public void onPurchaseLaunched(ProductDetails productDetails) {
        String price_sku_1 = null;
        if (productDetails != null) {
            price_sku_1 = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
        }
        lifetimeCostText.setText(price_sku_1 == null ? "" : price_sku_1);
        MyApp.Companion.getPrefHelper().setPriceLifetime(price_sku_1 == null ? "" : price_sku_1);
        lifetimeDetails = productDetails;
        Log.d("purchaseLifetime", "productDetailsFetched: " + price_sku_1);
    }

    @Override
    public void onPurchaseCancelled() {
        MyApp.Companion.getPrefHelper().setSeForeverPurchase(false);
        refreshPremiumState();
    }

    @Override
    public void onPurchaseSuccess() {
        MyApp.Companion.getPrefHelper().setSeForeverPurchase(true);
        MyApp.Companion.getPrefHelper().setAppPurchased(true);
    }

    @Override
    public void onPurchaseError() {
    }

    @Override
    public void onPurchaseComplete() {
        MyApp.Companion.getPrefHelper().setAppPurchased(true);
        new Handler(Looper.getMainLooper()).postDelayed(new PremiumRefreshRunnable(this, 0), 200);
    }

    @Override
    public void onYearlyPurchased() {
        MyApp.Companion.getPrefHelper().setYearlyPurchaseDef(true);
        MyApp.Companion.getPrefHelper().setAppPurchased(true);
    }

    @Override
    public void onYearlyOfferCleared() {
        MyApp.Companion.getPrefHelper().setYearlyPurchaseOffer(false);
        refreshPremiumState();
    }

    @Override
    public void onYearlyOfferPurchased() {
        MyApp.Companion.getPrefHelper().setYearlyPurchaseOffer(true);
        MyApp.Companion.getPrefHelper().setAppPurchased(true);
    }

    @Override
    public void onOfferLaunched(ProductDetails productDetails) {
        String price_sku_1 = null;
        String price_sku = null;
        if (productDetails != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            if (productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 1) {
                price_sku_1 = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice();
            }
        }
        if (productDetails != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            if (productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 0) {
                price_sku = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            }
        }

        if (Objects.nonNull(price_sku_1) && !price_sku_1.isEmpty()) {
            monthlyCostText.setText(price_sku == null ? "" : price_sku);
            MyApp.Companion.getPrefHelper().setIntroPriceMonthly(price_sku == null ? "" : price_sku);
        } else {
            monthlyCostText.setText(price_sku == null ? "" : price_sku);
            MyApp.Companion.getPrefHelper().setPriceMonthly(price_sku == null ? "" : price_sku);
        }
        // Kept even when null; onClick passes it to promoBilling.
        monthlyDetails = productDetails;
        Log.d("purchaseLifetime", "fetchMonthlyProductDetail: " + price_sku_1);
    }

    @Override
    public void onYearlyCleared() {
        MyApp.Companion.getPrefHelper().setYearlyPurchaseDef(false);
        refreshPremiumState();
    }

    @Override
    public void onMonthlyLaunched(ProductDetails monthlyProductDetails) {
        String price_sku_1 = null;
        if (monthlyProductDetails != null && !monthlyProductDetails.getSubscriptionOfferDetails().isEmpty()) {
            if (monthlyProductDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 0) {
                price_sku_1 = monthlyProductDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            }
        }
        monthlyCostText.setText(price_sku_1 == null ? "" : price_sku_1);
        MyApp.Companion.getPrefHelper().setPriceMonthlyDef(price_sku_1 == null ? "" : price_sku_1);
        Log.d("purchaseLifetime", "fetchMonthlyDef: " + price_sku_1);
        monthlyDefDetails = monthlyProductDetails;
    }

    @Override
    public void onYearlyPriceLoaded(ProductDetails productDetails) {
        String price_sku = null;
        if (productDetails != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            if (productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 0) {
                price_sku = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            }
        }
        yearlyCostText.setText(price_sku == null ? "" : price_sku);
        MyApp.Companion.getPrefHelper().setPriceYearlyDef(price_sku == null ? "" : price_sku);
        yearlyDefDetails = productDetails;
        Log.d("purchaseLifetime", "fetchYearlyDef: " + price_sku);
    }

    @Override
    public void onYearlyOfferPriceLoaded(ProductDetails productDetails) {
        String price_sku_1 = null;
        String price_sku = null;
        if (productDetails != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            if (productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 1) {
                price_sku_1 = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice();
            }
        }
        if (productDetails != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            if (productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 0) {
                price_sku = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            }
        }

        if (Objects.nonNull(price_sku_1) && !price_sku_1.isEmpty()) {
            yearlyCostText.setText(price_sku == null ? "" : price_sku);
            MyApp.Companion.getPrefHelper().setIntroPriceYearly(price_sku == null ? "" : price_sku);
        } else {
            yearlyCostText.setText(price_sku == null ? "" : price_sku);
            MyApp.Companion.getPrefHelper().setPriceYearly(price_sku == null ? "" : price_sku);
        }
        yearlyDetails = productDetails;
        Log.d("purchaseLifetime", "fetchYearlyProductDetail: " + price_sku_1);
    }

    @Override
    public void onWeeklyOfferActivated() {
        MyApp.Companion.getPrefHelper().setWeeklyPurchaseOffer(true);
        MyApp.Companion.getPrefHelper().setAppPurchased(true);
    }

    @Override
    public void onWeeklyOfferCleared() {
        MyApp.Companion.getPrefHelper().setWeeklyPurchaseOffer(false);
        refreshPremiumState();
    }

    @Override
    public void onWeeklyOfferPurchaseComplete() {
        MyApp.Companion.getPrefHelper().setAppPurchased(true);
        new Handler(Looper.getMainLooper()).postDelayed(new PremiumRefreshRunnable(this, 0), 200);
    }
    @Override
    public void onWeeklyOfferPriceLoaded(ProductDetails productDetails) {
        String price_sku_1 = null;
        String price_sku = null;
        if (productDetails != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            if (productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 1) {
                price_sku_1 = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice();
            }
        }
        if (productDetails != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            if (productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 0) {
                price_sku = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            }
        }

        if (Objects.nonNull(price_sku_1) && !price_sku_1.isEmpty()) {
            MyApp.Companion.getPrefHelper().setIntroPriceWeekly(price_sku == null ? "" : price_sku);
            weeklyCostText.setText(price_sku == null ? "" : price_sku);

            String afterText = getString(R.string.after);
            String monthlyDays = MyApp.Companion.getPrefHelper().getWeeklyDays();
            String autoRenew = getString(R.string.auto_renews_at);
            String afterRenew = getString(R.string.billed_every_week_cancel_anytime_weekly_text_part);
            final String firstText = afterText + " " + monthlyDays + " " + autoRenew + " " + price_sku_1 + " " + afterRenew;

            introPriceText.setText(firstText);

        } else {
            weeklyCostText.setText(price_sku == null ? "" : price_sku);
            MyApp.Companion.getPrefHelper().setPriceWeekly(price_sku == null ? "" : price_sku);
        }
        // Kept for the weekly offer purchase in onClick.
        weeklyDetails = productDetails;
        Log.d("purchaseLifetime", "fetchWeeklyProductDetail: " + price_sku_1);
    }

    @Override
    public void onMonthlyGranted() {
        MyApp.Companion.getPrefHelper().setMonthlyPurchaseDef(true);
        MyApp.Companion.getPrefHelper().setAppPurchased(true);
    }

    @Override
    public void onMonthlyPurchased() {
        MyApp.Companion.getPrefHelper().setAppPurchased(true);
        new Handler(Looper.getMainLooper()).postDelayed(new PremiumRefreshRunnable(this, 0), 200);
    }

    @Override
    public void onOfferCancelled() {
        MyApp.Companion.getPrefHelper().setMonthlyPurchaseOffer(false);
        refreshPremiumState();
    }

    @Override
    public void onOfferPurchased() {
        MyApp.Companion.getPrefHelper().setAppPurchased(true);
        new Handler(Looper.getMainLooper()).postDelayed(new PremiumRefreshRunnable(this, 0), 200);

    }

    @Override
    public void onOfferGranted() {
        MyApp.Companion.getPrefHelper().setMonthlyPurchaseOffer(true);
        MyApp.Companion.getPrefHelper().setAppPurchased(true);
    }

    @Override
    public void onMonthlyError() {
        MyApp.Companion.getPrefHelper().setMonthlyPurchaseDef(false);
        refreshPremiumState();
    }

    @Override
    public void onYearlyPurchaseComplete() {
        MyApp.Companion.getPrefHelper().setAppPurchased(true);
        new Handler(Looper.getMainLooper()).postDelayed(new PremiumRefreshRunnable(this, 0), 200);
    }

    /**
     * Recomputes the overall purchased flag from seven flags: weekly, monthly and yearly in
     * default and offer form, plus lifetime. The two conditions are exact opposites, so each call
     * writes the flag exactly once: only the monthly offer flag set gives true, all seven clear
     * gives false.
     */
    public void refreshPremiumState() {
        if (MyApp.Companion.getPrefHelper().isWeeklyPurchaseDef() || MyApp.Companion.getPrefHelper().isWeeklyPurchaseOffer() || MyApp.Companion.getPrefHelper().isMonthlyPurchaseDef() || MyApp.Companion.getPrefHelper().isMonthlyPurchaseOffer() || MyApp.Companion.getPrefHelper().isYearlyPurchaseOffer() || MyApp.Companion.getPrefHelper().isYearlyPurchaseDef() || MyApp.Companion.getPrefHelper().isSeForeverPurchase()) {
            MyApp.Companion.getPrefHelper().setAppPurchased(true);
        }
        // Check if all conditions are false and set to false
        if (!MyApp.Companion.getPrefHelper().isWeeklyPurchaseDef() && !MyApp.Companion.getPrefHelper().isWeeklyPurchaseOffer() && !MyApp.Companion.getPrefHelper().isMonthlyPurchaseDef() && !MyApp.Companion.getPrefHelper().isMonthlyPurchaseOffer() && !MyApp.Companion.getPrefHelper().isYearlyPurchaseOffer() && !MyApp.Companion.getPrefHelper().isYearlyPurchaseDef() && !MyApp.Companion.getPrefHelper().isSeForeverPurchase()) {
            MyApp.Companion.getPrefHelper().setAppPurchased(false);
        }
    }

    @Override
    public void onYearlyOfferPurchaseComplete() {
        MyApp.Companion.getPrefHelper().setAppPurchased(true);
        new Handler(Looper.getMainLooper()).postDelayed(new PremiumRefreshRunnable(this, 0), 200);
    }

    /**
     * Same handling as the completion callbacks: overall flag set and the refresh runnable posted
     * on the main looper after 200 ms.
     */
    public void onMonthlyRetry() {
        MyApp.Companion.getPrefHelper().setAppPurchased(true);
        new Handler(Looper.getMainLooper()).postDelayed(new PremiumRefreshRunnable(this, 0), 200);
    }
}
