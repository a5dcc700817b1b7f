/*
 * Renames a device for the signed-in user and keeps the names in a local cache. The "name" and
 * "address" extras prefill the field and identify the device. On save, the cached JSON list of
 * DeviceBO entries under "device_name" is read. The entry whose id equals the current account and
 * whose address equals the extra is renamed, or a new entry is appended. The whole list is then
 * written back before the screen closes.
 */
package com.mideno.deliprint.deliprint.View.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Model.DeviceBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.login.UserManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imgBack;
    private RelativeLayout titleLy;
    private EditText editTv;
    String name;
    String address;
    private TextView save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicedetial);
        initBindView();
        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");

        editTv.setText(name);
        // Puts the cursor after the prefilled name so the user can keep typing at its end.
        editTv.setSelection(editTv.getText().toString().length());
    }

    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        save = (TextView) findViewById(R.id.save);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        editTv = (EditText) findViewById(R.id.edit_tv);

        imgBack.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_back://返回
                finish();
                break;

            case R.id.save://保存
                // The name is trimmed both for this check and when stored, so input made only of
                // whitespace is rejected.
                if (TextUtils.isEmpty(editTv.getText().toString().trim())){
                    toast("请输入设备名称");
                    return;
                }
                ACache mCache = ACache.get(this);


                String device = mCache.getAsString("device_name");
                List<DeviceBO> deviceBOS = null;
                if (!TextUtils.isEmpty(device)){
                    deviceBOS = JSON.parseArray(device, DeviceBO.class);
                    if (deviceBOS!=null){
                        boolean found = false;
                        // The loop does not stop at the first hit, so duplicate entries for the
                        // same account and address are all renamed.
                        for (int i=0;i<deviceBOS.size();i++){
                            // Entries are keyed by account and address together, so the same
                            // address can carry a different name for each account that uses this
                            // cache.
                            if (deviceBOS.get(i)!=null&&deviceBOS.get(i).getId()!=null&&deviceBOS.get(i).getAddress()!=null&&deviceBOS.get(i).getId().equals(UserManager.getUser().getAccount())&&deviceBOS.get(i).getAddress().equals(address)){
                                deviceBOS.get(i).setName(editTv.getText().toString().trim());
                                found = true;
                            }
                        }
                        //当前用户下没有该设备时新增一条记录
                        if (!found){
                            DeviceBO bo = new DeviceBO();
                            bo.setAddress(address);
                            bo.setName(editTv.getText().toString().trim());
                            bo.setId(UserManager.getUser().getAccount());
                            deviceBOS.add(bo);
                        }
                    }

                }else {
                    // With nothing cached yet, the list starts with just this device.
                    deviceBOS = new ArrayList<>();
                    DeviceBO bo = new DeviceBO();
                    bo.setAddress(address);
                    bo.setName(editTv.getText().toString().trim());
                    bo.setId(UserManager.getUser().getAccount());
                    deviceBOS.add(bo);
                }
                // The full list is rewritten each time; 31536000 seconds is 365 days, after which
                // ACache treats the entry as expired.
                mCache.put("device_name", JSON.toJSONString(deviceBOS), 31536000);
                finish();
                break;
        }
    }
}
