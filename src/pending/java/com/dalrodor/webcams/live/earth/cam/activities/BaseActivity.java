/*
 * Handles the result of the billing purchase flow through the shared static bp, which must be set
 * before any result arrives. For request 32459 with data, a RESULT_OK result (-1) whose
 * RESPONSE_CODE is 0 is parsed and checked. A checked purchase is stored and passed to billing.g,
 * and any other outcome is reported through billing.n with a code. Other request codes, and a null
 * data intent, fall through to the superclass.
 */
package com.dalrodor.webcams.live.earth.cam.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import b.b.k.j;
import b.b.k.m;

import c.c.a.a.a.c_2;
import c.c.a.a.a.e_2;
import c.c.a.a.a.g_2;

import org.json.JSONObject;

/**
 * Library internals: the first commit's BaseActivity.onActivityResult, which is the anjlab
 * billing library's BillingProcessor.handleActivityResult inlined over its private members. The
 * build calls the real library's handleActivityResult instead.
 */
public abstract class BaseActivity extends j {
    public static c_2 bp;

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        c_2 billing = bp;
        boolean handled = false;
        // 32459 is the request code of the billing purchase flow
        if(requestCode == 32459){
            if(data == null){
                Log.e("iabv3", "handleActivityResult: data is null!");
            }else{
                // A missing extra reads as 0, so an intent without RESPONSE_CODE passes on
                // resultCode alone.
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                Log.d("iabv3", String.format("resultCode = %d, responseCode = %d", resultCode, responseCode));
                if(resultCode == -1 && responseCode == 0){
                    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                    try{
                        JSONObject purchase = new JSONObject(purchaseData);
                        String productId = purchase.getString("productId");
                        boolean verified = false;
                        try{
                            // A purchase is accepted only with a license key and a matching signature
                            if(!TextUtils.isEmpty(billing.d) && m.i.u1(productId, billing.d, purchaseData, dataSignature)){
                                verified = true;
                            }
                        }catch(Exception ignored){
                        }
                        // A check that threw leaves verified false, so that purchase is reported
                        // like a signature mismatch.
                        if(verified){
                            // The ternary groups as (lastPurchase starts with "subs") or (the JSON
                            // has autoRenewing): with lastPurchase null and no autoRenewing key it
                            // gives "inapp", so billing.e stores the purchase, while either
                            // condition being true selects billing.f.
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
                    // Runs after the verified, mismatch and exception paths alike, once the flow
                    // returned OK.
                    billing.o(null);
                }else{
                    billing.n(responseCode, null);
                }
                // Set even for a failed or cancelled result, so for request 32459 only a null data
                // intent reaches super.
                handled = true;
            }
        }
        if(!handled){
            super.onActivityResult(requestCode,resultCode,data);
        }
    }
}
