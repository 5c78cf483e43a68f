package com.dalrodor.webcams.live.earth.cam.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.dalrodor.webcams.live.earth.cam.helper.AppStorage;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/**
 * Subclasses share one static billing object and AppStorage and react to a purchase in
 * onPurchaseCompleted.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Replaced on every onCreate of any subclass, so the getters return the objects of the most
     * recently created activity.
     */
    public static BillingProcessor bp;
    public static AppStorage appStorage;

    public static final AppStorage getAppStorage(){
        return appStorage;
    }

    public static final void showToast(BaseActivity activity,String message){
        Toast.makeText(activity.getApplicationContext(),message, Toast.LENGTH_LONG).show();
    }

    public static final BillingProcessor getBillingProcessor(){
        return bp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Context applicationContext = this.getApplicationContext();
        appStorage = new AppStorage(applicationContext);
        applicationContext = this.getApplicationContext();
        String licenseKey = this.getString(R.string.billing_inapp_key);
        // purchaseListener is a field initializer, so it is already set here, and its callbacks
        // refer to this activity.
        bp = new BillingProcessor(applicationContext,licenseKey,this.purchaseListener);
        bp.initialize();
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // 32459 is the request code of the billing purchase flow
        if(requestCode == 32459 && TextUtils.isEmpty(getString(R.string.billing_inapp_key))){
            // A purchase is accepted only with a license key and a matching signature. The library
            // checks the signature but takes any purchase when it has no key, so that case is
            // refused here, as the first commit's inlined copy of the library code did.
            Log.e("iabv3", "Public key signature doesn't match!");
            purchaseListener.onBillingError(102, null);
            return;
        }
        // The library checks the result and reports to purchaseListener (see src/pending).
        if(!bp.handleActivityResult(requestCode,resultCode,data)){
            super.onActivityResult(requestCode,resultCode,data);
        }
    }

    /** Called after a purchase; subclasses that do not override it show their purchased dialog. */
    public void onPurchaseCompleted(){
        showPurchasedDialog();
    }

    /** The dialog that confirms a purchase; each screen that has one overrides this. */
    public void showPurchasedDialog(){
    }

    /** A hook for subclasses; this base does nothing in it. */
    public void initialize(){
    }

    /** The premium state under the names the subclasses read it by. */
    public static final AppStorage premiumStore(){
        return appStorage;
    }

    public static final AppStorage purchases(){
        return appStorage;
    }

    public static final BillingProcessor billingHelper(){
        return bp;
    }

    public BillingProcessor.IBillingHandler purchaseListener = new BillingProcessor.IBillingHandler(){
        @Override
        public void onPurchaseHistoryRestored(){
            Log.d("InAppPurchased", "Restore" + BaseActivity.getBillingProcessor().isPurchased(BaseActivity.this.getString(R.string.product_id_live_cam)));
            AppStorage storage = BaseActivity.getAppStorage();
            // Each call overwrites the stored premium flag with the current value of j for the
            // live cam product.
            boolean purchased = BaseActivity.getBillingProcessor().isPurchased(BaseActivity.this.getString(R.string.product_id_live_cam));
            SharedPreferences.Editor editor = storage.preferences.edit();
            editor.putBoolean(storage.premiumKey, purchased);
            editor.apply();
        }

        @Override
        public void onProductPurchased(String productId, TransactionDetails details){
            AppStorage storage = BaseActivity.getAppStorage();
            boolean purchased = BaseActivity.getBillingProcessor().isPurchased(BaseActivity.this.getString(R.string.product_id_live_cam));
            // apply updates the in-memory preferences at once, so onPurchaseCompleted already
            // reads the new flag.
            SharedPreferences.Editor editor = storage.preferences.edit();
            editor.putBoolean(storage.premiumKey, purchased);
            editor.apply();
            BaseActivity.this.onPurchaseCompleted();
            Toast.makeText(BaseActivity.this, "Premium Product Perchased", 0).show();
        }

        @Override
        public void onBillingInitialized(){
            Log.d("InAppPurchased", "Initialize" + BaseActivity.getBillingProcessor().isPurchased(BaseActivity.this.getString(R.string.product_id_live_cam)));
        }

        @Override
        public void onBillingError(int errorCode,Throwable error){
            BaseActivity activity;
            String message;
            // Only codes 0 and 1 show a toast; every other code returns silently.
            switch(errorCode){
                case 0:
                    activity = BaseActivity.this;
                    message = "Successful purchase this item!";
                    break;
                case 1:
                    activity = BaseActivity.this;
                    message = "Transaction cancel!";
                    break;
                default:
                    return;
            }

            BaseActivity.showToast(activity,message);
        }
    };
}
