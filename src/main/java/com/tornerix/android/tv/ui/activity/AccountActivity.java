/*
 * Account screen filled from AppConfig. createBinding inflates the layout and looks up each
 * required child view in turn. It builds ActivityAccountBinding only when every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first missing ID. initView then writes
 * version, ID, package, remaining and expiry text, and hides the two action views.
 */
package com.tornerix.android.tv.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.auth.AppConfig;

import base.BaseActivity;

import com.vlive.vst.R;

import databinding.ActivityAccountBinding;

import app.ui.player.RouterClickListener;

public class AccountActivity extends BaseActivity {

    /**
     * Set by createBinding; initView dereferences it, so createBinding must have run first.
     */
    public ActivityAccountBinding mBinding;


    @Override // base.BaseActivity
    public final viewbinding.ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_account, null, false);
        // id is updated before each lookup so that, when one fails, the shared throw at the end
        // names that view. Example: if tvRelease is missing, id holds R.id.tvRelease when the
        // chain falls through.
        int id = R.id.infoLayout;
        // infoLayout and mainLayout are only checked for presence; neither is passed to the
        // binding.
        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.infoLayout) != null) {
            id = R.id.mainLayout;
            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.mainLayout) != null) {
                // The binding's root is the inflated view itself, cast to LinearLayout.
                LinearLayout rootLayout = (LinearLayout) view;
                id = R.id.tvCredit;
                TextView tvCredit = ViewBindings.findChildViewById(view, R.id.tvCredit);
                if (tvCredit != null) {
                    id = R.id.tvRelease;
                    TextView tvRelease = ViewBindings.findChildViewById(view, R.id.tvRelease);
                    if (tvRelease != null) {
                        id = R.id.txtAppVersion;
                        TextView txtAppVersion = ViewBindings.findChildViewById(view, R.id.txtAppVersion);
                        if (txtAppVersion != null) {
                            id = R.id.txtError;
                            TextView txtError = ViewBindings.findChildViewById(view, R.id.txtError);
                            if (txtError != null) {
                                id = R.id.txtExpirationDate;
                                TextView txtExpirationDate = ViewBindings.findChildViewById(view, R.id.txtExpirationDate);
                                if (txtExpirationDate != null) {
                                    id = R.id.txtPackage;
                                    TextView txtPackage = ViewBindings.findChildViewById(view, R.id.txtPackage);
                                    if (txtPackage != null) {
                                        id = R.id.txtRemain;
                                        TextView txtRemain = ViewBindings.findChildViewById(view, R.id.txtRemain);
                                        if (txtRemain != null) {
                                            id = R.id.txtSN;
                                            TextView txtSN = ViewBindings.findChildViewById(view, R.id.txtSN);
                                            if (txtSN != null) {
                                                ActivityAccountBinding binding = new ActivityAccountBinding(rootLayout, tvCredit,
                                                        tvRelease, txtAppVersion, txtError, txtExpirationDate, txtPackage,
                                                        txtRemain, txtSN);
                                                this.mBinding = binding;
                                                return binding;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with id naming that view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // base.BaseActivity
    public final void initView() {
        // The version text joins appVersion and hostIndexValue with an underscore; for example,
        // 1.2 and 3 give "1.2_3" after the prefix.
        StringBuilder sb = new StringBuilder("App版本: ");
        sb.append(AppConfig.deviceInfo.appVersion);
        sb.append("_");
        sb.append(AppConfig.hostIndexValue);
        this.mBinding.txtAppVersion.setText(sb.toString());
        this.mBinding.txtSN.setText("ID: " + AppConfig.loadAuthCode());
        this.mBinding.txtPackage.setText("套餐: " + AppConfig.cacheKey);
        // The remaining and expiry lines are set only when cacheValue is non-empty; otherwise both
        // keep their layout text. cacheValue must not be null, since length() is called on it.
        if (AppConfig.cacheValue.length() > 0) {
            this.mBinding.txtRemain.setText("剩余: " + AppConfig.cacheValue);
            this.mBinding.txtExpirationDate.setText("有效期: " + AppConfig.displayName);
        }
        this.mBinding.tvRelease.setOnClickListener(new RouterClickListener(this, 5));
        // Both buttons are hidden, so the click listener set just above cannot be triggered by the
        // user while they stay hidden.
        this.mBinding.tvRelease.setVisibility(View.GONE);
        this.mBinding.tvCredit.setVisibility(View.GONE);
    }
}
