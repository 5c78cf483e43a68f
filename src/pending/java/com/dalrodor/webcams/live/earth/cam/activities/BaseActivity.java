package com.dalrodor.webcams.live.earth.cam.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import b.b.k.j;
import b.b.k.m;

import c.c.a.a.a.c_2;
import c.c.a.a.a.e_2;
import c.c.a.a.a.g_2;

import com.dalrodor.webcams.live.earth.cam.helper.AppStorage;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

import org.json.JSONObject;

/**
 * Subclasses share one static billing object and AppStorage and react to a purchase in
 * onPurchaseCompleted.
 */
public abstract class BaseActivity extends j {
    /**
     * Replaced on every onCreate of any subclass, so the getters return the objects of the most
     * recently created activity.
     */
    public static c_2 bp;
    public static AppStorage appStorage;

    public static final AppStorage getAppStorage(){
        return appStorage;
    }

    public static final void showToast(BaseActivity activity,String message){
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(activity.getApplicationContext(),message, 1).show();
    }

    public static final c_2 getBillingProcessor(){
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
        bp = new c_2(applicationContext,licenseKey,this.purchaseListener);
        bp.g();
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        c_2 billing = bp;
        // Only a matching request code with non-null data counts as handled; everything else goes
        // to super.
        boolean handled = false;
        // 32459 is the request code of the billing purchase flow
        if(requestCode == 32459){
            if(data == null){
                Log.e("iabv3", "handleActivityResult: data is null!");
            }else{
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                Log.d("iabv3", String.format("resultCode = %d, responseCode = %d", resultCode, responseCode));
                // -1 is Activity.RESULT_OK; any other result, or a nonzero response code, is
                // passed on through billing.n.
                if(resultCode == -1 && responseCode == 0){
                    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                    try{
                        // Unparsable purchase data or a missing productId ends in billing.n(110,
                        // e).
                        JSONObject purchase = new JSONObject(purchaseData);
                        String productId = purchase.getString("productId");
                        boolean verified = false;
                        // An exception here is swallowed and leaves verified false, which leads to
                        // billing.n(102, null).
                        try{
                            // A purchase is accepted only with a license key and a matching signature
                            if(!TextUtils.isEmpty(billing.d) && m.i.u1(productId, billing.d, purchaseData, dataSignature)){
                                verified = true;
                            }
                        }catch(Exception ignored){
                        }
                        if(verified){
                            String lastPurchase = billing.c(billing.b() + ".purchase.last.v2_6", null);
                            // Subscriptions and one-time products are cached separately
                            ((!TextUtils.isEmpty(lastPurchase) && lastPurchase.startsWith("subs") || purchase.has("autoRenewing") ? "subs"
                                    : "inapp").equals("subs") ? billing.f : billing.e).i(productId, purchaseData, dataSignature);
                            if(billing.g != null){
                                billing.g.d(productId, new g_2(new e_2(purchaseData, dataSignature)));
                            }
                        }else{
                            Log.e("iabv3", "Public key signature doesn't match!");
                            billing.n(102, null);
                        }
                    }catch(Exception e){
                        Log.e("iabv3", "Error in handleActivityResult", e);
                        billing.n(110, e);
                    }
                    // Runs after accepted and rejected purchases alike, and after a caught
                    // exception.
                    billing.o(null);
                }else{
                    billing.n(responseCode, null);
                }
                handled = true;
            }
        }
        if(!handled){
            super.onActivityResult(requestCode,resultCode,data);
        }
    }

    public abstract void onPurchaseCompleted();

    public c_2.c_3 purchaseListener = new c_2.c_3(){
        @Override
        public void a(){
            Log.d("InAppPurchased", "Restore" + BaseActivity.getBillingProcessor().j(BaseActivity.this.getString(R.string.product_id_live_cam)));
            AppStorage storage = BaseActivity.getAppStorage();
            // Each call overwrites the stored premium flag with the current value of j for the
            // live cam product.
            boolean purchased = BaseActivity.getBillingProcessor().j(BaseActivity.this.getString(R.string.product_id_live_cam));
            SharedPreferences.Editor editor = storage.preferences.edit();
            editor.putBoolean(storage.premiumKey, purchased);
            editor.apply();
        }

        @Override
        public void d(String productId, g_2 details){
            AppStorage storage = BaseActivity.getAppStorage();
            boolean purchased = BaseActivity.getBillingProcessor().j(BaseActivity.this.getString(R.string.product_id_live_cam));
            // apply updates the in-memory preferences at once, so onPurchaseCompleted already
            // reads the new flag.
            SharedPreferences.Editor editor = storage.preferences.edit();
            editor.putBoolean(storage.premiumKey, purchased);
            editor.apply();
            BaseActivity.this.onPurchaseCompleted();
            Toast.makeText(BaseActivity.this, "Premium Product Perchased", 0).show();
        }

        @Override
        public void c(){
            Log.d("InAppPurchased", "Initialize" + BaseActivity.getBillingProcessor().j(BaseActivity.this.getString(R.string.product_id_live_cam)));
        }

        @Override
        public void b(int errorCode,Throwable error){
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
