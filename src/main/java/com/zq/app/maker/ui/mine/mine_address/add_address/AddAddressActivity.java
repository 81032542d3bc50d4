/*
 * Form screen that either adds a new postal address or edits an existing one, chosen by the SIZE
 * intent extra. Province, city and district are picked in ProvinceActivity and come back through
 * onActivityResult. The returned objects are stored in fields and their names shown in the
 * matching TextViews. Save and update each check the fields in a fixed order, ask for confirmation
 * and then call the presenter. If the default box is ticked, the other addresses marked default
 * are first re-sent with the flag cleared. The presenter's success callbacks set result code 22
 * and close the screen.
 */
package com.zq.app.maker.ui.mine.mine_address.add_address;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.CityAddress;
import com.zq.app.maker.entitiy.District;
import com.zq.app.maker.entitiy.Mine_Address;
import com.zq.app.maker.entitiy.Province;

import java.util.List;

public class AddAddressActivity extends BaseActivity implements AddAddressContract.ADDaddress, View.OnClickListener {

    /**
     * Assigned only through setPresenter. initPresenter keeps no reference to the presenter it
     * builds.
     */
    private AddAddressContract.Presenter mPresenter;
    private LinearLayout add_address_lineprovince;
    private LinearLayout add_address_linecity;
    private LinearLayout add_address_linearea;
    private CheckBox add_address_checkbox;
    private RelativeLayout add_address_imageView;
    private EditText add_address_name;
    private EditText add_address_phone;
    private EditText add_address_Detailed;
    private TextView add_address_province;
    private TextView add_address_city;
    private TextView add_address_area;
    private Button add_address_save;
    private EditText add_address_Zipcode;
    private Button add_address_update;
    /**
     * Picker results. Each stays null until ProvinceActivity returns that level in this screen,
     * and is replaced on each later pick.
     */
    Province province;
    CityAddress city;
    District district;
    /**
     * Address being edited. It is set only when SIZE is -1.
     */
    Mine_Address editedAddress;
    /**
     * Existing addresses, used to find the current default. It is read only when SIZE is positive,
     * or when SIZE is -1 and NUMBER is non-zero; otherwise it stays null.
     */
    List<Mine_Address> mineAddress;
    /**
     * NUMBER extra, read only in edit mode. A value of 0 means no address list was passed.
     */
    int number;
    /**
     * SIZE extra: -1 for edit mode, above 0 for adding when a list of existing addresses was
     * passed, and 0 for adding without one.
     */
    int size;
    public static final String UPDATEADDRESS = "updateaddress";
    public static final String SIZE = "size";
    public static final String ADDRESS = "address";
    public static final String NUMBER = "number";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // initView must run before initListen and initGetIntent, since both touch the views.
        // initGetIntent comes last because edit mode writes the stored values into those views.
        initPresenter();
        initView();
        initListen();
        initGetIntent();
    }

    private void initGetIntent() {
        // A missing extra reads as 0, which means add mode with no list. No default-clearing calls
        // are made in that case.
        size = getIntent().getIntExtra(SIZE, 0);
        // Edit mode: loads the address, reads the list only when NUMBER is non-zero, then fills
        // the form.
        if (size == -1) {
            editedAddress = (Mine_Address) getIntent().getSerializableExtra(UPDATEADDRESS);
            number = getIntent().getIntExtra(NUMBER, 0);
            if (number != 0) {
                mineAddress = ((List<Mine_Address>) getIntent().getSerializableExtra(ADDRESS));
            }
            initSetText();
        }
        // Add mode with existing addresses: only the list is kept, so save can clear the old
        // default.
        if (size > 0) {
            mineAddress = ((List<Mine_Address>) getIntent().getSerializableExtra(ADDRESS));
        }
        if (size == 0) {

        }
    }

    /**
     * Fills the form from the address being edited and needs editedAddress to be non-null. The
     * postcode is joined with "" so that a non-text value still shows as text.
     */
    private void initSetText() {
        add_address_name.setText(editedAddress.getPerson());
        add_address_phone.setText(editedAddress.getPhone());
        add_address_province.setText(editedAddress.getPpcity());
        add_address_city.setText(editedAddress.getPcity());
        add_address_area.setText(editedAddress.getCity());
        add_address_Zipcode.setText("" + editedAddress.getPostcode());
        add_address_Detailed.setText(editedAddress.getAddress());
        // Only a flag of 1 ticks the box. Any other value leaves the box in its layout state.
        if (editedAddress.getDefaultAddress() == 1) {
            add_address_checkbox.setChecked(true);
        }
        // Edit mode swaps the buttons, so the update handler runs instead of the save handler.
        add_address_update.setVisibility(View.VISIBLE);
        add_address_save.setVisibility(View.GONE);
    }

    private void initPresenter() {
        new AddAddressPresenter(this);
    }

    /**
     * All six clickable views go to the one onClick(View), which tells them apart by view id.
     */
    private void initListen() {
        add_address_lineprovince.setOnClickListener(this);
        add_address_linecity.setOnClickListener(this);
        add_address_linearea.setOnClickListener(this);
        add_address_imageView.setOnClickListener(this);
        add_address_save.setOnClickListener(this);
        add_address_update.setOnClickListener(this);

    }

    private void initView() {
        add_address_lineprovince = (LinearLayout) findViewById(R.id.add_address_lineprovince);
        add_address_linecity = (LinearLayout) findViewById(R.id.add_address_linecity);
        add_address_linearea = (LinearLayout) findViewById(R.id.add_address_linearea);
        add_address_checkbox = (CheckBox) findViewById(R.id.add_address_checkbox);
        add_address_imageView = (RelativeLayout) findViewById(R.id.add_address_imageView);
        add_address_name = (EditText) findViewById(R.id.add_address_name);
        add_address_phone = (EditText) findViewById(R.id.add_address_phone);
        add_address_Detailed = (EditText) findViewById(R.id.add_address_Detailed);
        add_address_province = (TextView) findViewById(R.id.add_address_province);
        add_address_city = (TextView) findViewById(R.id.add_address_city);
        add_address_area = (TextView) findViewById(R.id.add_address_area);
        add_address_save = (Button) findViewById(R.id.add_address_save);
        add_address_Zipcode = (EditText) findViewById(R.id.add_address_Zipcode);
        add_address_update = (Button) findViewById(R.id.add_address_update);
    }

    /**
     * Left empty. Region lists are not received here; picks arrive through onActivityResult from
     * ProvinceActivity instead.
     */
    @Override
    public void getaddressProvice(List<Province> provinces) {

    }

    @Override
    public void getaddressCityAddress(List<CityAddress> cityAddresses) {

    }

    @Override
    public void getaddressDistrict(List<District> districts) {

    }

    /**
     * Sets result code 22 with an empty Intent, then finishes. The update path uses the same code,
     * so the caller cannot tell add from edit by the code alone.
     */
    @Override
    public void getaddresssuccess() {
        Toast.makeText(this, "保存地址成功！", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        setResult(22, intent);
        finish();
    }

    @Override
    public void getupdateaddresssuccess() {
        Toast.makeText(this, "修改地址成功！", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        setResult(22, intent);
        finish();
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

    /**
     * A null argument is ignored and any earlier presenter kept. Anything else is cast, so a
     * non-presenter object would throw ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        if (presenter != null)
            this.mPresenter = (AddAddressContract.Presenter) presenter;
    }

    private String[] Items;

    @Override
    public void onClick(View v) {
        // A dialog builder is made on every click, but only the save and update branches fill it
        // in and show it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.icon_mine_p);
        switch (v.getId()) {
            // Province picker (sign 1). Only the city and area text is cleared here; the city and
            // district fields keep earlier picks until replaced. The cleared text forces both to
            // be picked again before validation passes.
            case R.id.add_address_lineprovince:
                Intent intent = new Intent(AddAddressActivity.this, ProvinceActivity.class);
                intent.putExtra("sign", 1);
                startActivityForResult(intent, 2);
                add_address_city.setText("");
                add_address_area.setText("");
                break;
            // The city picker needs a province picked in this screen. It sends the province ID
            // under the "city" key with sign 2 and clears the area text. An edit-mode address
            // therefore cannot change its city without first picking a province.
            case R.id.add_address_linecity:
                if (province != null) {
                    Intent cityIntent = new Intent(AddAddressActivity.this, ProvinceActivity.class);
                    cityIntent.putExtra("city", province.getProId());
                    cityIntent.putExtra("sign", 2);
                    startActivityForResult(cityIntent, 2);
                    add_address_area.setText("");
                } else {
                    showWarning("请选择省");
                }
                break;
            // The district picker needs a picked city. It sends the city ID under the "district"
            // key with sign 3. All three pickers use request code 2; results are told apart by the
            // returned "address" extra.
            case R.id.add_address_linearea:
                if (city != null) {
                    Intent districtIntent = new Intent(AddAddressActivity.this, ProvinceActivity.class);
                    districtIntent.putExtra("district", city.getCityId());
                    districtIntent.putExtra("sign", 3);
                    startActivityForResult(districtIntent, 2);
                } else {
                    showWarning("请选择市");
                }

                break;
            case R.id.add_address_imageView:
                finish();
                break;
            // Checks run in order: phone blank, phone format, name, postcode, province, city,
            // area, detail. The first failure shows a message and nothing is sent. Blank checks
            // compare with "", so text made only of spaces passes them.
            case R.id.add_address_save:
                if (!StringUtil.isNotEmpty(add_address_phone.getText().toString(), true)) {
                    showWarning(R.string.regist_error_phone_null);
                } else if (!StringUtil.isPhone(add_address_phone.getText().toString())) {
                    Log.e("11111", "validPhone: " + add_address_phone.getText().toString());
                    showWarning(R.string.regist_error_phone_valid);
                } else if (add_address_name.getText().toString().equals("")) {
                    Toast.makeText(this, "名字不能为空！", Toast.LENGTH_SHORT).show();
                } else if (add_address_Zipcode.getText().toString().equals("")) {
                    Toast.makeText(this, "邮编不能为空！", Toast.LENGTH_SHORT).show();
                } else if (add_address_province.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择您的所在省！", Toast.LENGTH_SHORT).show();
                } else if (add_address_city.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择您的所在省！", Toast.LENGTH_SHORT).show();
                } else if (add_address_area.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择您的所在省！", Toast.LENGTH_SHORT).show();
                } else if (add_address_Detailed.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入您的详细地址！", Toast.LENGTH_SHORT).show();
                } else {
                    builder.setTitle("添加新地址！");
                    builder.setMessage("确定保存新地址吗？");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The default flag is sent as the string "1" or "0" rather
                                    // than a number.
                                    String check = "0";
                                    if (add_address_checkbox.isChecked()) {
                                        check = "1";
                                        //判断是否有默认地址
                                        if (size > 0) {
                                            for (Mine_Address add : mineAddress) {
                                                if (add.getDefaultAddress() == 1) {

                                                    mPresenter.putupdateAddress(MakerApplication.getInstance().getCurrentUser().getId(),
                                                            add.getId() + "",
                                                            add.getPpcityId() + "",
                                                            add.getPpcity(),
                                                            add.getPcityId() + "",
                                                            add.getPcity(),
                                                            add.getCityId() + "",
                                                            add.getCity(),
                                                            add.getAddress(),
                                                            add.getPerson(),
                                                            add.getPhone(),
                                                            add.getCityId() + "",
                                                            "0",
                                                            add.getPostcode());
                                                }
                                            }
                                        }
                                    }
                                    // IDs and names come from the picker objects, not the
                                    // displayed text. The district ID also fills the same later
                                    // argument slot that the clearing calls fill with the city ID.
                                    mPresenter.putAddress(MakerApplication.getInstance().getCurrentUser().getId(),
                                            province.getProId(),
                                            province.getProName(),
                                            city.getCityId(),
                                            city.getCityName(),
                                            district.getDisId(),
                                            district.getDisName(),
                                            add_address_Detailed.getText().toString(),
                                            add_address_name.getText().toString(),
                                            add_address_phone.getText().toString(),
                                            district.getDisId(),
                                            check,
                                            add_address_Zipcode.getText().toString());
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }
                break;
            // Same validation chain as save, in the same order, before the edit confirmation.
            case R.id.add_address_update:

                if (!StringUtil.isNotEmpty(add_address_phone.getText().toString(), true)) {
                    showWarning(R.string.regist_error_phone_null);
                } else if (!StringUtil.isPhone(add_address_phone.getText().toString())) {
                    Log.e("11111", "validPhone: " + add_address_phone.getText().toString());
                    showWarning(R.string.regist_error_phone_valid);
                } else if (add_address_name.getText().toString().equals("")) {
                    Toast.makeText(this, "名字不能为空！", Toast.LENGTH_SHORT).show();
                } else if (add_address_Zipcode.getText().toString().equals("")) {
                    Toast.makeText(this, "邮编不能为空！", Toast.LENGTH_SHORT).show();
                } else if (add_address_province.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择您的所在省！", Toast.LENGTH_SHORT).show();
                } else if (add_address_city.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择您的所在省！", Toast.LENGTH_SHORT).show();
                } else if (add_address_area.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择您的所在省！", Toast.LENGTH_SHORT).show();
                } else if (add_address_Detailed.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入您的详细地址！", Toast.LENGTH_SHORT).show();
                } else {
                    builder.setTitle("修改地址！");
                    builder.setMessage("确定保存修改地址吗？");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String check = "0";
                                    if (add_address_checkbox.isChecked()) {
                                        check = "1";
                                        //判断是否有默认地址
                                        if (size != 0) {
                                            if (number > 0) {
                                                for (Mine_Address add : mineAddress) {
                                                    // The address being edited is not the old default to clear.
                                                    if (add.getDefaultAddress() == 1 && !add.getId().equals(editedAddress.getId())) {
                                                        mPresenter.putupdateAddress(MakerApplication.getInstance().getCurrentUser().getId(),
                                                                add.getId() + "",
                                                                add.getPpcityId() + "",
                                                                add.getPpcity(),
                                                                add.getPcityId() + "",
                                                                add.getPcity(),
                                                                add.getCityId() + "",
                                                                add.getCity(),
                                                                add.getAddress(),
                                                                add.getPerson(),
                                                                add.getPhone(),
                                                                add.getCityId() + "",
                                                                "0",
                                                                add.getPostcode());
                                                    }
                                                }
                                            }
                                        }

                                    }
                                    // A null province means the province picker never returned a
                                    // result in this screen. The stored IDs from editedAddress are
                                    // then reused with the displayed names.
                                    if (province == null) {
                                        mPresenter.putupdateAddress(MakerApplication.getInstance().getCurrentUser().getId(),
                                                editedAddress.getId() + "",
                                                editedAddress.getPpcityId() + "",
                                                add_address_province.getText().toString(),
                                                editedAddress.getPcityId() + "",
                                                add_address_city.getText().toString(),
                                                editedAddress.getCityId() + "",
                                                add_address_area.getText().toString(),
                                                add_address_Detailed.getText().toString(),
                                                add_address_name.getText().toString(),
                                                add_address_phone.getText().toString(),
                                                editedAddress.getCityId() + "",
                                                check,
                                                add_address_Zipcode.getText().toString());
                                    } else {
                                        // A province picked in this screen clears the city and
                                        // area text. That text is set again only by later city and
                                        // district picks, so passing validation means city and
                                        // district hold picks made after that province.
                                        mPresenter.putupdateAddress(MakerApplication.getInstance().getCurrentUser().getId(),
                                                editedAddress.getId() + "",
                                                province.getProId(),
                                                province.getProName(),
                                                city.getCityId(),
                                                city.getCityName(),
                                                district.getDisId(),
                                                district.getDisName(),
                                                add_address_Detailed.getText().toString(),
                                                add_address_name.getText().toString(),
                                                add_address_phone.getText().toString(),
                                                district.getDisId(),
                                                check,
                                                add_address_Zipcode.getText().toString());
                                    }
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }
                break;
        }
    }


    /**
     * Runs the same two phone checks as the handlers. It returns true only when the phone is
     * non-blank and passes StringUtil.isPhone, and shows the matching warning otherwise.
     */
    private boolean validPhone() {
        boolean isValid = false;
        // 校验手机号
        if (!StringUtil.isNotEmpty(add_address_phone.getText().toString(), true)) {
            showWarning(R.string.regist_error_phone_null);
        } else if (!StringUtil.isPhone(add_address_phone.getText().toString())) {
            showWarning(R.string.regist_error_phone_valid);
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2 with result code 1 is handled; any other result, such as a cancelled
        // picker, changes nothing. The "address" extra picks the level: 1 province, 2 city, 3
        // district. The object always comes under the "city" key, so a result with address 2 is
        // cast to CityAddress and its name shown in the city field.
        if (requestCode == 2 && resultCode == 1) {

            if (data.getIntExtra("address", 0) == 1) {
                //省
                province = (Province) data.getSerializableExtra("city");
                add_address_province.setText(province.getProName());
            } else if (data.getIntExtra("address", 0) == 2) {
                //市
                city = (CityAddress) data.getSerializableExtra("city");
                add_address_city.setText(city.getCityName());
            } else if (data.getIntExtra("address", 0) == 3) {
                //区
                district = (District) data.getSerializableExtra("city");
                add_address_area.setText(district.getDisName());
            }

        }
    }
}
