/*
 * Shows the about screen: onCreate sets the layout, passes the page name to initStatistics, runs
 * the view setup and initControl, then sets the title. initControl looks up the version name
 * installed for the app's package and puts it in the version label.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.os.Debug;
import android.view.View;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.tools.AppTools;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private String mVersonName = "";
    private TextView mVersonTextView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        initStatistics("AboutActivity");
        initView();
        initControl();
        setTitle("关于我们");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Debug.stopMethodTracing();
    }

    protected void initControl() {
        mVersonTextView = (TextView) findViewById(R.id.versonNameText);
        mVersonName = AppTools.getAppVersionName(this, "com.alvetia.app.agricultural");
        // A null or empty version name leaves the label with its layout text; otherwise a version
        // of "2.3.1" is shown as "v2.3.1".
        if (mVersonName != null && !mVersonName.equals("")) {
            mVersonTextView.setText("v" + mVersonName);
        }
    }

}
