/*
 * Handles two unrelated button clicks chosen by kind. Kind 0 marks a language row as chosen,
 * restyles that row and passes the row's locale code to the adapter's localize callback. Any other
 * kind acts as the submit button of a rating dialog. A rating of 1 to 3 opens a mail draft holding
 * device details, 4 or 5 opens the app's store page, and 0 shows a toast asking for a rating.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import com.dalrodor.webcams.live.earth.cam.model.ModelLocalization;

import app.settings.AdHelper;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DialogButtonClickListener implements View.OnClickListener {
    /**
     * 0 selects the language-row branch, and any other value selects the rating branch.
     */
    public final int kind;
    /**
     * The three slots are cast by position, so the caller must pass them in this order: for kind 0
     * the model, the view holder and the adapter; for other kinds the AdHelper, the Activity and
     * the Dialog.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogButtonClickListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ModelLocalization modelLocalization = (ModelLocalization) this.first;
                LocalLangAdapter.LangViewHolder langViewHolder = (LocalLangAdapter.LangViewHolder) this.second;
                LocalLangAdapter localLangAdapter = (LocalLangAdapter) this.third;
                Intrinsics.checkNotNullParameter(modelLocalization, "$modelLocalization");
                Intrinsics.checkNotNullParameter(langViewHolder, "$holder");
                Intrinsics.checkNotNullParameter(localLangAdapter, "this$0");
                // Only this model and this holder are changed here; nothing in this method resets
                // rows that were selected earlier.
                modelLocalization.setSelected(true);
                langViewHolder.getBinding().txtLang.setTextColor(Color.parseColor("#2078d3"));
                ImageView imageView = langViewHolder.getBinding().imgLangListSpeaker;
                Intrinsics.checkNotNullExpressionValue(imageView, "holder.binding.imgLangListSpeaker");
                imageView.setVisibility(View.VISIBLE);
                langViewHolder.itemView.setBackground(ContextCompat.getDrawable(localLangAdapter.getContext(), R.drawable.lang_sel_bg));
                // The locale code is handed to the adapter's localize item only after the row has
                // been restyled.
                localLangAdapter.getLocalizeItem().localizeNum(modelLocalization.getLocalCode());
                return;
            default:
                AdHelper adHelper = (AdHelper) this.first;
                Activity activity = (Activity) this.second;
                Dialog dialog = (Dialog) this.third;
                Intrinsics.checkNotNullParameter(adHelper, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // A rating of 0 means no star was picked, so control skips to the toast at the
                // end.
                int rating = adHelper.rating;
                if (rating != 0) {
                    // 1-3 stars send a feedback mail, 4-5 stars open the store page
                    if (rating != 1 && rating != 2 && rating != 3) {
                        // Ratings outside 0 to 5, such as 6 or -1, reach the bare return below
                        // without dismissing the dialog or showing anything.
                        if (rating == 4 || rating == 5) {
                            // The dialog is dismissed before the store page is launched, so it is
                            // already gone even if the launch fails.
                            dialog.dismiss();
                            try {
                                Log.d("exitRateClick ", "rateAppURL");
                                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("exitRateClick ", "" + Unit.INSTANCE);
                                return;
                            }
                        }
                        return;
                    }
                    // Ratings 1, 2 and 3 dismiss the dialog first and then build the mail.
                    dialog.dismiss();
                    try {
                        // trimIndent strips the shared leading indentation, leaving one line each
                        // for the OS release, SDK level, manufacturer and model.
                        String mailMessage = StringsKt.trimIndent("\n            VERSION.ANDROID : " + Build.VERSION.RELEASE + "\n            VERSION.SDK.NUMBER : " + Build.VERSION.SDK_INT + "\n            MANUFACTURER : " + Build.MANUFACTURER + "\n            MODEL : " + Build.MODEL + "\n            \n            ");
                        try {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
                            intent.putExtra("android.intent.extra.SUBJECT", "Feedback for " + activity.getString(R.string.app_name));
                            intent.putExtra("android.intent.extra.TEXT", mailMessage + "\n Dear Development Team \n Greetings, \n");
                            intent.setType("text/html");
                            // Limiting the intent to one app package means startActivity throws
                            // ActivityNotFoundException when that app is absent. The catch below
                            // swallows it, so no mail screen appears.
                            intent.setPackage("com.google.android.gm");
                            activity.startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            return;
                        }
                    } catch (Exception ignored) {
                        return;
                    }
                }
                // Reached only when the rating is 0.
                Toast.makeText(activity, activity.getString(R.string.provide_rating), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
