/*
 * Hosts the entry-list screen for one activity: two tabs over a ViewPager, each an
 * Already_sign_inFragment page, plus a button that mails the list. It also fetches the list
 * through its own presenter and stores the result, so the export can send that list's web path.
 * The export dialog checks the address before calling getsendEnrollEmail, and setsendEnrollEmail
 * treats a null reply as success. onCreate reads the intent first, then finds the views, then
 * builds the presenter. This way activityid, mPresenter and Export_to_mailbox are all set before
 * initData and initListener use them.
 */
package com.zq.app.maker.ui.activity.entry_list;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.Entry_list;

import java.util.ArrayList;
import java.util.List;

public class Entry_ListActivity extends BaseActivity implements Entry_ListContract.view {
    private TabLayout tab_FindFragment_title;
    private ViewPager vp_FindFragment_pager;
    /**
     * Page 0's fragment (status 1); the page 1 fragment is created inline and is not kept in a
     * field.
     */
    private Already_sign_inFragment already_sign_inFragment;
    private List<String> list_title;
    private List<Fragment> list_fragment;//fragment式布局的集合
    private FragmentPagerAdapter fAdapter;
    private RelativeLayout exit_imageView;
    private Button Export_to_mailbox;
    /**
     * Rebound each time the export dialog opens, so the confirm handler reads the field of the
     * dialog being shown.
     */
    EditText entry_dialog_email;
    List<Entry_list.ActivityBean> lists;
    /**
     * The last list from setgainUserList; null until the first non-null result arrives.
     */
    Entry_list entry_lists;
    private Entry_ListContract.Presenter mPresenter;
    /**
     * From the "activityid" intent extra, 0 when absent.
     */
    private int activityid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry__list);
        initgetIntent();
        initControls();
        // Must run before initData: the presenter constructor calls setPresenter, which sets
        // mPresenter.
        initPresenter();
        initData();
        initListener();

    }
    private void initPresenter() {
        new Entry_ListPresenter(this);
    }
    private void initData() {
        mPresenter.getgainUserList(activityid + "");
    }
    private void initgetIntent() {
        activityid = getIntent().getIntExtra("activityid", 0);
    }
    private void initListener() {
        // Each tap inflates a fresh dialog layout and builds a new AlertDialog around it.
        Export_to_mailbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.entry_list_dialog,(ViewGroup) findViewById(R.id.dialog));
                entry_dialog_email = (EditText) layout.findViewById(R.id.entry_dialog_email);
                AlertDialog.Builder builder = new AlertDialog.Builder(Entry_ListActivity.this);
                builder.setView(layout);
                builder.setPositiveButton("确认导出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The checks run in order: empty address, then address format, then
                        // whether the list has arrived. The email is sent only when all three
                        // pass.
                        if (!StringUtil.isNotEmpty(entry_dialog_email.getText().toString(),true)) {
                            showWarning("请填写邮箱");
                        } else if (!StringUtil.isEmail(entry_dialog_email.getText().toString())) {
                            showWarning("邮箱格式错误！");
                        } else if (entry_lists != null) {
                            // The file path comes from the list stored by setgainUserList, so
                            // nothing is sent before that list has arrived.
                            mPresenter.getsendEnrollEmail(entry_dialog_email.getText().toString(),entry_lists.getWebpath());
                            dialog.dismiss();
                        }
                    }
                });
                // Cancel only closes the dialog; nothing is sent.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        exit_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back control: finishes this activity.
                Entry_ListActivity.this.finish();
            }
        });
    }
    private void initControls() {
        exit_imageView = (RelativeLayout) findViewById(R.id.exit_imageView);
        tab_FindFragment_title = (TabLayout) findViewById(R.id.tab_FindFragment_title);
        vp_FindFragment_pager = (ViewPager) findViewById(R.id.vp_FindFragment_pager);
        Export_to_mailbox = (Button) findViewById(R.id.Export_to_mailbox);
//创建两个Fragment
        already_sign_inFragment = Already_sign_inFragment.newInstance(0);
//将两个Fragment添加到一个集合中
        list_fragment = new ArrayList<Fragment>();
        list_fragment.add(already_sign_inFragment);
        list_fragment.add(Already_sign_inFragment.newInstance(1));
//准备标题
        list_title = new ArrayList<String>();
        // Titles must stay in the same order as list_fragment, because index i of each list
        // describes the same page.
        list_title.add("已报名");
        list_title.add("已取消");
//设置tab的模式
        tab_FindFragment_title.setTabMode(TabLayout.MODE_FIXED);
//添加两个标签
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(list_title.get(0)));
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(list_title.get(1)));
//给ViewPager设置适配器
        fAdapter = new Tab_Adapter(getSupportFragmentManager(), list_fragment, list_title);
        vp_FindFragment_pager.setAdapter(fAdapter);
//将TabLayout和ViewPager关联起来。
        tab_FindFragment_title.setupWithViewPager(vp_FindFragment_pager);
    }
    @Override
    public void showRetry() {
    }
    @Override
    public void hideRetry() {
    }
    @Override
    public void showLoading() {
        showProgressDialog("加载中");
    }
    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }
    @Override
    public void showError(String message) {
        showWarning(message);
    }
    @Override
    public void setPresenter(Object presenter) {
        // A null presenter is ignored, and any earlier one stays in place.
        if (presenter != null) {
            mPresenter = (Entry_ListContract.Presenter) presenter;
        }
    }
    @Override
    public void setgainUserList(Entry_list entry_lists) {
        // Null results are ignored, so an earlier list stays available for the export.
        if (entry_lists != null && !"{}".equals(entry_lists)) {
            this.entry_lists = entry_lists;
        }
    }
    @Override
    public void setsendEnrollEmail(String string) {
        // A null reply counts as success and shows a toast; any non-null text is not shown here.
        if (string==null){
            Toast.makeText(Entry_ListActivity.this,"导出邮箱成功！",Toast.LENGTH_SHORT).show();
        }
    }
}
