package com.calvevia.payrolluser.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.calvevia.payrolluser.API.APIClient;
import com.calvevia.payrolluser.API.Interface.AddBiologInterface;
import com.calvevia.payrolluser.API.Response.AddBiologResponse;
import com.calvevia.payrolluser.BottomNavigationActivity;
import com.calvevia.payrolluser.Common.GoogleService;
import com.calvevia.payrolluser.Connection.PreferenceManager;
import com.calvevia.payrolluser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Punch in/out with a picture (biolog types 3 and 4). The punch fragment passes the kind
 * (DocumentOnly or GeoLocationWithDocument), the direction (punchIn / punchout /
 * punchInwithlocation / punchoutwithlocation), the geofence result (InsideRange / OutsideRange),
 * latitude, longitude and typeid. The picture is taken or picked, kept in the cache dir and
 * uploaded with the punch.
 */
public class PunchInAttachmentActivity extends AppCompatActivity implements View.OnClickListener {

    static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;

    ImageView ivClose, ivAttachment;
    Button btTakePicture, btChoosePicture, btSubmit;
    ProgressBar progressBar;
    File fileAttachment;
    String strLatitude, strLongitude, strTypeId, strIsOut, strIsGeofenceInvalid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_in_attachment);

        strLatitude = getIntent().getStringExtra("latitude");
        strLongitude = getIntent().getStringExtra("longitude");
        strTypeId = getIntent().getStringExtra("typeid");
        strIsOut = (getIntent().hasExtra("punchout") || getIntent().hasExtra("punchoutwithlocation")) ? "1" : "0";
        strIsGeofenceInvalid = getIntent().hasExtra("OutsideRange") ? "1" : "0";

        initUI();
    }

    private void initUI() {
        ivClose = findViewById(R.id.ivClose);
        ivAttachment = findViewById(R.id.ivAttachment);
        btTakePicture = findViewById(R.id.btTakePicture);
        btChoosePicture = findViewById(R.id.btChoosePicture);
        btSubmit = findViewById(R.id.btSubmit);
        progressBar = findViewById(R.id.progressBar);

        ivClose.setOnClickListener(this);
        btTakePicture.setOnClickListener(this);
        btChoosePicture.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                onBackPressed();
                break;

            case R.id.btTakePicture:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                break;

            case R.id.btChoosePicture:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_GALLERY);
                break;

            case R.id.btSubmit:
                if (fileAttachment == null) {
                    Toast.makeText(PunchInAttachmentActivity.this, "Please attach a picture", Toast.LENGTH_SHORT).show();
                } else if (getIntent().hasExtra("DocumentOnly")) {
                    CallDocumentOnlyAPI();
                } else {
                    CallGeoLocationWithDocumentAPI();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bitmap;
            if (requestCode == REQUEST_CAMERA) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            }
            ivAttachment.setImageBitmap(bitmap);
            fileAttachment = new File(getCacheDir(), "punch_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(fileAttachment);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            fileAttachment = null;
        }
    }

    private RequestBody text(String value) {
        return RequestBody.create(okhttp3.MediaType.parse("text/plain"), value);
    }

    private MultipartBody.Part document() {
        return MultipartBody.Part.createFormData("document", fileAttachment.getName(),
                RequestBody.create(okhttp3.MediaType.parse("image/*"), fileAttachment));
    }

    private void CallDocumentOnlyAPI() {
        progressBar.setVisibility(View.VISIBLE);
        AddBiologInterface apiInterface = APIClient.getClientPayroll().create(AddBiologInterface.class);
        Call<AddBiologResponse> call = apiInterface.CallDocumentOnlyAPI(text(strTypeId),
                text(PreferenceManager.getSessionID(this)),
                text(PreferenceManager.getStaffID(this)),
                text(PreferenceManager.getCompanyID(this)),
                text(strIsOut), document(), text(strIsGeofenceInvalid));
        call.enqueue(addBiologCallback);
    }

    private void CallGeoLocationWithDocumentAPI() {
        progressBar.setVisibility(View.VISIBLE);
        String address = "";
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(Double.parseDouble(strLatitude), Double.parseDouble(strLongitude), 1);
            address = addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BatteryManager bm = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
        int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        AddBiologInterface apiInterface = APIClient.getClientPayroll().create(AddBiologInterface.class);
        Call<AddBiologResponse> call = apiInterface.CallGeoLocationWithDocumentAPI(text(strTypeId),
                text(PreferenceManager.getSessionID(this)),
                text(PreferenceManager.getStaffID(this)),
                text(PreferenceManager.getCompanyID(this)),
                text(strIsOut), text(strLatitude), text(strLongitude), text(address),
                text(String.valueOf(batLevel)), document(), text(strIsGeofenceInvalid));
        call.enqueue(addBiologCallback);
    }

    Callback<AddBiologResponse> addBiologCallback = new Callback<AddBiologResponse>() {
        @Override
        public void onResponse(Call<AddBiologResponse> call, Response<AddBiologResponse> response) {
            try {
                progressBar.setVisibility(View.GONE);
                if (response.body().isStatus()) {
                    PreferenceManager.setPunchStatus(PunchInAttachmentActivity.this, strIsOut.equals("0"));
                    startService(new Intent(PunchInAttachmentActivity.this, GoogleService.class));
                    Toast.makeText(PunchInAttachmentActivity.this, strIsOut.equals("0") ? "Successfully Punched In" : "Successfully Punched Out", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(PunchInAttachmentActivity.this, BottomNavigationActivity.class);
                    intent.putExtra("strOut", strIsOut);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(PunchInAttachmentActivity.this, "Failed to punch, please try again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(Call<AddBiologResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
        }
    };
}
