/*
 * Binds the views EnterpriseActivity declares with @InjectView and wires the four @OnClick views
 * to its onViewClicked; reset clears those references again. ButterKnife.inject(this), called in
 * onCreate after setContentView, reaches inject with the activity as both target and source.
 */
package com.mireren.daxing.activity.enterpriseactivity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mireren.daxing.R;

public class EnterpriseActivity$$ViewInjector implements ButterKnife.Injector<EnterpriseActivity> {
    /**
     * Looks up each id in source with findRequiredView, which fails with the given description
     * (naming the field and, where present, the method) when the layout lacks that id. Each found
     * view is cast to the field's declared type, so a layout whose view has another type raises
     * ClassCastException. target is final so the anonymous listeners can capture it.
     */
    public void inject(ButterKnife.Finder finder, final com.mireren.daxing.activity.enterpriseactivity.EnterpriseActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_enter_auth_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_back_enterprise, "field 'ivBackEnterprise' and method 'onViewClicked'");
        target.ivBackEnterprise = (ImageView) view;
        // Forwards the clicked view itself, so onViewClicked tells the back, submit, add-photo and
        // sample views apart by view.getId(); the same forwarding follows for the other three.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_enterprise_commit, "field 'tvEnterpriseCommit' and method 'onViewClicked'");
        target.tvEnterpriseCommit = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_enterprise_company, "field 'tvEnterpriseCompany'");
        target.tvEnterpriseCompany = (EditText) view;
        view = finder.findRequiredView(source, R.id.iv_add_enterprise, "field 'ivAddEnterprise' and method 'onViewClicked'");
        target.ivAddEnterprise = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.iv_enterprise_sample, "field 'ivEnterpriseSample' and method 'onViewClicked'");
        target.ivEnterpriseSample = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_enterprise_entity, "field 'tvEnterpriseEntity'");
        target.tvEnterpriseEntity = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_enterprise_fuzeren, "field 'tvEnterprisefuzeren'");
        target.tvEnterprisefuzeren = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_enterprise_card_id, "field 'tvEnterpriseCardId'");
        target.tvEnterpriseCardId = (EditText) view;
        // liearEnterprise, tvChannel, cbEnterpriseAuth and rlChannel are bound without click
        // handlers; any listeners they have are set in the activity itself.
        view = finder.findRequiredView(source, R.id.liear_enterprise, "field 'liearEnterprise'");
        target.liearEnterprise = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_channel, "field 'tvChannel'");
        target.tvChannel = (TextView) view;
        view = finder.findRequiredView(source, R.id.cb_enterprise_auth, "field 'cbEnterpriseAuth'");
        target.cbEnterpriseAuth = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.rl_channel, "field 'rlChannel'");
        target.rlChannel = (RelativeLayout) view;
    }

    /**
     * Sets every injected field back to null; tvProtocol is left alone because it is bound by
     * findViewById rather than by injection.
     */
    public void reset(com.mireren.daxing.activity.enterpriseactivity.EnterpriseActivity target) {
        target.tvTitle = null;
        target.ivBackEnterprise = null;
        target.tvEnterpriseCommit = null;
        target.tvEnterpriseCompany = null;
        target.ivAddEnterprise = null;
        target.ivEnterpriseSample = null;
        target.tvEnterpriseEntity = null;
        target.tvEnterprisefuzeren = null;
        target.tvEnterpriseCardId = null;
        target.liearEnterprise = null;
        target.tvChannel = null;
        target.cbEnterpriseAuth = null;
        target.rlChannel = null;
    }
}
