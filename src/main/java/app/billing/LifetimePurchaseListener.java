/*
 * Receives two Play Billing answers for a LifetimePurchaseManager. From a product-details answer
 * it picks the lifetime product and hands it to the manager's listener on the UI thread. An
 * acknowledgement answer grants the lifetime entitlement once it succeeds. A non-zero response
 * code is dropped without any callback in both cases.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;
import java.util.Iterator;
import java.util.Objects;

public final class LifetimePurchaseListener implements AcknowledgePurchaseResponseListener, ProductDetailsResponseListener {
    public final LifetimePurchaseManager owner;

    public LifetimePurchaseListener(LifetimePurchaseManager lifetimePurchaseManager) {
        this.owner = lifetimePurchaseManager;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails) {
        LifetimePurchaseManager manager = this.owner;
        if (result.getResponseCode() == 0) {
            Iterator it = productDetails.iterator();
            Object obj;
            // Linear search for the first entry whose id equals the lifetime id; obj ends as null
            // when none matches, and that null is still passed on.
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Objects.equals(((ProductDetails) obj).getProductId(), "live.street.cams.lifetime")) {
                    break;
                }
            }
            ProductDetails detail = (ProductDetails) obj;
            // The listener is read when the posted task runs, not now, so a listener cleared in
            // between is skipped.
            manager.activity.runOnUiThread(() -> {
                if (manager.listener != null) {
                    manager.listener.onPurchaseLaunched(detail);
                }
            });
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        LifetimePurchaseManager manager = this.owner;
        if (billingResult.getResponseCode() == 0) {
            manager.grantLifetime();
        }
    }
}
