/*
 * Lets the user add a new delivery address or edit an existing one, as chosen by the "type" extra
 * ("add" or "edit"), and sends the result to the server through DataGetter. Region selection is
 * handed to CityActivity, which passes its choice back through the shared BaseApplication fields
 * address, citycode and regioncode. onResume copies these into this screen whenever the shared
 * address is non-empty. On save, the input is checked in a fixed order, a loading dialog is shown,
 * and the matching add or edit request runs. A success response, the back arrow and the hardware
 * back key all finish the screen and blank those shared fields, so a later visit starts without a
 * stale region.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;
import com.example.softtrans.utils.TimeUnixUtils;

public class UpdateAddress extends BaseActivity implements View.OnClickListener{
    private TextView head,sp_city;
    private EditText contact,mob,addre;
    Context context;
    private ImageView back;
    private Button updateok;
    private DataGetter dataGetter;
    private String type;
    private String name;
    private String phone;
    private String address;
    private String citycode;
    /**
     * Starts empty, so the region check in addAddress and editAddress rejects a save until
     * onResume has copied a code from BaseApplication.
     */
    private String regioncode="";
    private String addressdetails;
    /**
     * Created for each save request and cancelled by that request's success or error callback,
     * which is why it is a field and not a local.
     */
    Dialog dialog=null;//进度条
    BaseApplication application;
    /**
     * Server id of the address being edited; it is set only in edit mode and passed only to
     * dataGetter.editAddress.
     */
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updateaddress);
        context=this;
        dataGetter = DataGetter.getInstance(context);
        application = BaseApplication.getInstance();
        initView();
    }

    private void initView(){
        Intent intent = this.getIntent();
        updateok = (Button) findViewById(R.id.updateok);
        contact=(EditText) findViewById(R.id.contact);
        mob=(EditText) findViewById(R.id.mob);
        addre=(EditText) findViewById(R.id.address);
        sp_city=(TextView) findViewById(R.id.sp_city);
        back=(ImageView) findViewById(R.id.back);
        head=(TextView) findViewById(R.id.head);
        head.setText("设置我的地址");
        if(intent != null)
        {
            type = intent.getStringExtra("type");
            // In edit mode the form is pre-filled from the extras, but regioncode is cleared.
            // Unless the shared BaseApplication address is already non-empty when onResume runs,
            // the user must pick a region again before the save passes validation.
            if(type.equals("edit")){
                id = intent.getStringExtra("id");
                regioncode = "";
                mob.setText(intent.getStringExtra("phone"));
                contact.setText(intent.getStringExtra("name"));
                sp_city.setText(intent.getStringExtra("address"));
                addre.setText(intent.getStringExtra("detail_address"));
            }
        }


        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        sp_city.setOnClickListener(this);
        updateok.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.back:
            // Clearing the shared selection keeps a region picked on this visit from pre-filling
            // the next address screen through onResume.
            finish();
            application.setAddress("");
            application.setCitycode("");
            application.setRegioncode("");
            break;
        case R.id.sp_city:
            Intent intent = new Intent();
            intent.setClass(context, CityActivity.class);
            // The "update" type tells CityActivity which caller it serves. The choice does not
            // come back as an activity result but through BaseApplication, and onResume reads it.
            intent.putExtra("type", "update");
            startActivity(intent);
            break;
        case R.id.updateok:
            // Any type value other than "add" or "edit" leaves the save button without effect.
            if(type.equals("add")){
                addAddress();
            }else if(type.equals("edit")){
                editAddress();
            }
            break;

        default:
            break;
        }
    }
    
    /**
     * Checks, in order, that the name is present, the phone is present, the phone format passes
     * TimeUnixUtils.isMobileNO, the region code is set and the detail text is present. Only the
     * first failing prompt is shown; for example, an empty name together with a bad phone reports
     * just the name.
     */
    private void editAddress(){
        name = contact.getText().toString();
        phone = mob.getText().toString();
        addressdetails = addre.getText().toString();
        if (StringUtils.isNullOrEmpty(name)) {
            Toast.makeText(context, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isNullOrEmpty(phone)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!TimeUnixUtils.isMobileNO(phone)) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isNullOrEmpty(regioncode)) {
            Toast.makeText(context, "请选择地区", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isNullOrEmpty(addressdetails)) {
            Toast.makeText(context, "请输入详细地址", Toast.LENGTH_SHORT).show();
        } else {
            dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
            dialog.show();
            
            // Sends the picked region code rather than the displayed address text. The request is
            // asynchronous, so the loading dialog stays up until one of the callbacks cancels it.
            dataGetter.editAddress(application.getUserid(), id, name,
                    phone, regioncode,addressdetails,
                    new Response.Listener<SoftBean>() {

                        @Override
                        public void onResponse(SoftBean response) {
                            // Only succ == 1 counts as success. Any other non-null response shows
                            // the server's info text and keeps the form open for correction; a
                            // null response only closes the dialog.
                            if (response != null && response.succ==1) {
                                Toast.makeText(context,response.info,Toast.LENGTH_SHORT).show();
                                finish();
                                application.setAddress("");
                                application.setCitycode("");
                                application.setRegioncode("");
                            } else if (response != null) {
                                Toast.makeText(context, response.info,
                                        Toast.LENGTH_SHORT).show();
                            }
                            dialog.cancel();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            // Every Volley failure shows the same no-network message, and the form
                            // keeps what the user typed so the save can be retried.
                            Toast.makeText(context,getResources().getString(R.string.nonetwork),Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        }
                    });
            
            
        }
    }
    /**
     * Uses the same validation chain and callbacks as editAddress, but sends no address id.
     */
    private void addAddress(){
        name = contact.getText().toString();
        phone = mob.getText().toString();
        addressdetails = addre.getText().toString();
        if (StringUtils.isNullOrEmpty(name)) {
            Toast.makeText(context, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isNullOrEmpty(phone)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!TimeUnixUtils.isMobileNO(phone)) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isNullOrEmpty(regioncode)) {
            Toast.makeText(context, "请选择地区", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isNullOrEmpty(addressdetails)) {
            Toast.makeText(context, "请输入详细地址", Toast.LENGTH_SHORT).show();
        } else {
            dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
            dialog.show();
            
            dataGetter.addAddress(application.getUserid(), name,
                    phone, regioncode,addressdetails,
                    new Response.Listener<SoftBean>() {

                        @Override
                        public void onResponse(SoftBean response) {
                            if (response != null && response.succ==1) {
                                Toast.makeText(context,response.info,Toast.LENGTH_SHORT).show();
                                finish();
                                application.setAddress("");
                                application.setCitycode("");
                                application.setRegioncode("");
                            } else if (response != null) {
                                Toast.makeText(context, response.info,
                                        Toast.LENGTH_SHORT).show();
                            }
                            dialog.cancel();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            Toast.makeText(context,getResources().getString(R.string.nonetwork),Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        }
                    });
            
            
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears the shared selection the same way the back arrow does. super.onKeyDown still runs
        // and its result is returned, so the default back handling follows.
        if(keyCode==KeyEvent.KEYCODE_BACK)  {
            finish();
            application.setAddress("");
            application.setCitycode("");
            application.setRegioncode("");
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
        // Runs on first display and again after returning from CityActivity. Requiring a non-empty
        // address keeps the edit-mode text in sp_city from being replaced by a blank value when
        // nothing has been picked.
        address = application.getAddress();
        if(address != null && !address.equals(""))
        {
            citycode = application.getCitycode();
            regioncode = application.getRegioncode();
            sp_city.setText(address);
        }
        super.onResume();
    }
}
