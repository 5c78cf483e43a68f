/*
 * An activity that shows a text report for the ad held in akM, with a report button and a share
 * menu item. a(ad, sdk) must set both fields before onCreate runs; otherwise onCreate finishes at
 * once, and a menu selection finishes and returns false. The report button uses d_2 with action 0,
 * which comes back through the static a into o. Both o and the share item pass the ad and this
 * activity to sdk.CJ().a, with true from the button and false from the menu.
 */
package com.applovin.impl.a.a.b.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.applovin.impl.sdk.n_2;
import com.applovin.impl.sdk.utils.m_2;
import com.applovin.sdk.R;

public class c_2 extends Activity {
    private com.applovin.impl.a.a.a.a_2 akM;
    private Button akO;
    private TextView akN;
    private n_2 sdk;

    /**
     * True only when both the ad and sdk have been set.
     */
    private boolean isInitialized() {
        return (this.akM == null || this.sdk == null) ? false : true;
    }

    // Entry point used by the report button's click listener.
    public static void a(c_2 activity, View view) {
        activity.o(view);
    }

    private void o(View view) {
        this.sdk.CJ().a(this.akM, this, true);
    }

    private void tY() {
        m_2 report = new m_2();
        report.dH(this.sdk.CJ().a(this.akM));
        String bidResponse = this.sdk.CJ().X(this.akM.tS());
        // The preview header and the bid response go into the report only when X returns non-null
        // for the ad's tS value.
        if (bidResponse != null) {
            report.dH("\nBid Response Preview:\n");
            report.dH(bidResponse);
        }
        TextView textView = (TextView) findViewById(R.id.email_report_tv);
        this.akN = textView;
        textView.setText(report.toString());
        this.akN.setTextColor(-16777216);
    }

    public void a(com.applovin.impl.a.a.a.a_2 ad, n_2 sdk) {
        this.akM = ad;
        this.sdk = sdk;
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!isInitialized()) {
            finish();
            return;
        }
        // The title joins tR and the network name with " - ".
        setTitle(this.akM.tR() + " - " + this.akM.getNetworkName());
        setContentView(R.layout.creative_debugger_displayed_ad_detail_activity);
        tY();
        Button button = (Button) findViewById(R.id.report_ad_button);
        this.akO = button;
        button.setOnClickListener(new d_2(this, 0));
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.creative_debugger_displayed_ad_activity_menu, menu);
        return true;
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (!isInitialized()) {
            finish();
            return false;
        } else if (R.id.action_share != menuItem.getItemId()) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            this.sdk.CJ().a(this.akM, this, false);
            return true;
        }
    }
}
