/*
 * Version update screen driven by the isForceUpdate, updateContent and updateUrl extras. Update
 * opens the address in whichever app handles it, and cancel goes through onBackPressed. For a
 * forced update the cancel button is hidden and back does nothing. Otherwise cancelling sends a
 * local "updateCancel" broadcast and closes the screen.
 */
package com.allenex.app.baxt.update;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.allenex.app.baxt.R;
import com.allenex.lib.base_module.core.BaseActivity;

public class UpdateAcitvity extends BaseActivity {
    private boolean isForceUpdate;

    @Override public int getLayoutId() { return R.layout.app_activity_update; }

    @Override public void initView() {
        setToolBarTitle("版本更新");
        Intent intent = getIntent();
        isForceUpdate = intent.getBooleanExtra("isForceUpdate", false);
        ((TextView) findViewById(R.id.tv_content)).setText(intent.getStringExtra("updateContent"));
        findViewById(R.id.btn_update).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("updateUrl")))));
        View cancel = findViewById(R.id.btn_cancel);
        if (isForceUpdate) cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(v -> onBackPressed());
    }

    @Override public void initData() {}

    // back = cancel; a forced update stays
    @Override public void onBackPressed() {
        if (isForceUpdate) return;
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("updateCancel"));
        finish();
    }
}
