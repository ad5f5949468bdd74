/*
 * Shows either the privacy policy or the user agreement in one layout, chosen by the int "type"
 * extra that onCreate reads. The two launch helpers start it with or without that extra, and the
 * back view closes it.
 */
package com.garbenor.activity.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.base.BaseActivity;
import com.garbenor.kywy.R;

public class UserProtocolActivity extends BaseActivity {

    @Bind(R.id.tvContent)
    public TextView tvContent;
    @Bind(R.id.tv_title)
    public TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy);
        ButterKnife.bind(this);
        // A missing extra reads as 0, so the one-argument launch always lands on the privacy
        // policy; any nonzero type, such as 1 or -1, shows the user agreement.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tv_title.setText("隐私政策");
            tvContent.setText(getString(R.string.PrivacyPolicy));
        } else {
            tv_title.setText("用户协议");
            tvContent.setText(getString(R.string.UserProtocol));
        }
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, UserProtocolActivity.class));
    }

    public static void launch(Context activity, int type) {
        Intent intent = new Intent(activity, UserProtocolActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }
}
