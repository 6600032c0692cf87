/*
 * Collects a new user's name, gender, district and mobile number, checks them, and registers them
 * through the API before opening the main screen. District choices are copied from
 * Constant.districtsList when the screen is created. Choices from both dropdowns are kept in
 * fields rather than read back from the text boxes. Pressing the button runs validation, which
 * calls registerUser only when every field passes. A successful reply marks registration as done
 * in Prefs and replaces this screen with MainActivity.
 */
package com.code.files.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.code.files.BuildConfig;
import com.code.files.R;
import com.code.files.models.ModelPost;
import com.code.files.utils.Constant;
import com.code.files.utils.Methods;
import com.code.files.utils.Prefs;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {

    String[] genders = {"Male","Female"};
    List<String> distList = new ArrayList<>();
    /**
     * An empty value means nothing has been picked yet. These are set only by the dropdown click
     * listeners, so text typed into the boxes does not count as a choice.
     */
    String selectedGender = "",selectedDistrict="";
    MaterialButton btnNext;
    TextInputEditText inputName, inputMobile;
    AutoCompleteTextView selectGender, selectDistrict;
    ProgressBar progressBar;
    ArrayAdapter<String> genderAdapter,districtAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // This runs before the district adapter is built, so the adapter starts with every
        // district name in the same order as Constant.districtsList.
        for(int i=0;i<Constant.districtsList.size();i++){
            String dis_name = Constant.districtsList.get(i).getDis_name();
            distList.add(dis_name);
        }

        selectGender = findViewById(R.id.selectGender);
        inputName = findViewById(R.id.inputName);
        selectDistrict=findViewById(R.id.selectDistrict);
        inputMobile = findViewById(R.id.inputMobile);
        btnNext = findViewById(R.id.btnNext);
        progressBar=findViewById(R.id.progressBar);

        genderAdapter = new ArrayAdapter<String>(RegisterActivity.this, R.layout.item_list_dropdown, genders);
        selectGender.setAdapter(genderAdapter);
        selectGender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedGender = genderAdapter.getItem(position).toString();
                // Clears any error left by an earlier failed validation once a real choice is
                // made.
                selectGender.setError(null);
                selectGender.clearFocus();
            }
        });

        districtAdapter = new ArrayAdapter<String>(RegisterActivity.this, R.layout.item_list_dropdown, distList);
        selectDistrict.setAdapter(districtAdapter);
        selectDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedDistrict = districtAdapter.getItem(position).toString();
                selectDistrict.setError(null);
                selectDistrict.clearFocus();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataValidation();
            }
        });
    }

    /**
     * Checks the fields in a fixed order (name, gender, district, mobile) and stops at the first
     * failure, showing an error on that field and focusing it. For example, a blank name with no
     * gender shows only the name error. Mobile is only checked for being empty, not for its
     * format.
     */
    void dataValidation() {
        String name = inputName.getText().toString().trim();
        String mobile = inputMobile.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            inputName.setError(getString(R.string.field_empty_msg));
            inputName.requestFocus();
            return;
        }

        if (selectedGender.isEmpty()) {
            selectGender.setError(getString(R.string.field_empty_msg));
            selectGender.requestFocus();
            return;
        }

        if (selectedDistrict.isEmpty()) {
            selectDistrict.setError("Please select district from the list");
            selectDistrict.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            inputMobile.setError(getString(R.string.field_empty_msg));
            inputMobile.requestFocus();
            return;
        }

        registerUser(name,selectedGender,selectedDistrict,mobile);

    }

    void registerUser(String name, String gender, String dist, String mobile) {

        // Hiding the button while the request runs stops a second submission. Both callbacks show
        // it again.
        progressBar.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.GONE);

        // enqueue runs the call in the background. On Android, Retrofit delivers the callbacks on
        // the main thread, so they can update the views directly.
        Methods.getApi().registerUser("register",BuildConfig.API_KEY,name,gender,dist,mobile).enqueue(new Callback<List<ModelPost>>() {
            @Override
            public void onResponse(Call<List<ModelPost>> call, Response<List<ModelPost>> response) {
                progressBar.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                if (response.isSuccessful() && response.body() != null) {
                    // Only the first item of the reply is read. Its error flag decides between
                    // showing its message and moving on.
                    if(response.body().get(0).isError()) {
                        Toast.makeText(RegisterActivity.this, response.body().get(0).getMessage(), Toast.LENGTH_LONG).show();
                    }else{
                        next();
                    }
                } else {
                    // This covers non-success status codes and empty bodies alike.
                    Toast.makeText(RegisterActivity.this, "Something Went wrong, Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<ModelPost>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                Toast.makeText(RegisterActivity.this, "Something Went wrong, Please try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void next() {
        // The flag is saved before MainActivity starts. finish removes this screen, so Back does
        // not return to it.
        new Prefs(this).setRegisterSuccess(true);
        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
        finish();
    }
}
