/*
 * Collects a vehicle form (type, owner name, motor number, route, WhatsApp and Google Pay numbers)
 * and posts it to a server through RetrofitClient. Pressing submit disables the button, builds a
 * summary from the current field text and asks for confirmation; only Yes calls insertAdvertise,
 * while No, Cancel or a cancelled dialog re-enable the button. insertAdvertise validates the
 * fields in order, enqueues the request, and its callback shows the server's response_msg and a
 * summary dialog before clearing the fields. The button's enabled state guards against double
 * submission, and each exit that runs while the fragment still has a context re-enables it.
 */
package com.raltevio.mast.ui.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.raltevio.mast.R;
import com.raltevio.mast.RetrofitClient;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    private HomeViewModel homeViewModel;

    private RadioGroup vehicle_type;
    private RadioButton vehicletype;
    private EditText owner_name,motor_no,location_root,whatsapp_no,google_pay_no,radio_auto,radio_taxi;
    private Button submit_btn;
    /**
     * Label shown in the dialogs; it starts as "-" and changes only when a radio button is
     * checked, so it keeps its previous value when none is.
     */
    String vehicletype_str = "-";
    private FragmentAListener listener;

    public interface FragmentAListener{
        void onInputASent(CharSequence input);
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same HomeViewModel instance is returned across
        // configuration changes.
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        //Radio group holding the vehicle type choice
        vehicle_type = root.findViewById(R.id.vehicle_type);

        owner_name = root.findViewById(R.id.owner_name);
        motor_no = root.findViewById(R.id.motor_no);
        location_root = root.findViewById(R.id.location_root);
        whatsapp_no = root.findViewById(R.id.whatsapp_no);
        google_pay_no = root.findViewById(R.id.google_pay_no);

        submit_btn = root.findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first stops repeated taps from opening several dialogs or enqueuing
                // duplicate requests until one of the paths below turns the button back on.
                submit_btn.setEnabled(false);
                int radio_checked_id = vehicle_type.getCheckedRadioButtonId();
                Log.d("tag", "first radio_checked_id" + radio_checked_id);
                Log.d("tag", "first vehicletype_str" + vehicletype_str);
                // getCheckedRadioButtonId returns -1 when nothing is checked, which matches
                // neither branch, so the label is left as it was.
                if (radio_checked_id==R.id.radio_auto){
                    vehicletype_str = "Auto";
                    Log.d("tag", "1 if radio_checked_id" + radio_checked_id);
                    Log.d("tag", "1 if vehicletype_str" + vehicletype_str);
                }else if (radio_checked_id==R.id.radio_taxi){
                    vehicletype_str = "Taxi";
                    Log.d("tag", "2 if radio_checked_id" + radio_checked_id);
                    Log.d("tag", "2 if vehicletype_str" + vehicletype_str);
                }
                Log.d("tag", "end radio_checked_id" + radio_checked_id);
                Log.d("tag", "end vehicletype_str" + vehicletype_str);


                Log.d("tag", "robin Vehicle Owner Name: " + owner_name.getText().toString());
                // Built from the live, untrimmed field text at click time, whereas insertAdvertise
                // trims before validating and sending.
                String confirmation_msg2 = "Are you sure that you want to submit the form..???"
                        .concat("\nPlease confirm if everything is correct..")
                        .concat("\nVehicle Type: " + vehicletype_str)
                        .concat("\nVehicle Owner Name: " + owner_name.getText().toString())
                        .concat("\nVehicle Motor No.: " + motor_no.getText().toString())
                        .concat("\nVehicle Location Root: " + location_root.getText().toString())
                        .concat("\nOwner WhatsApp No.: " + whatsapp_no.getText().toString())
                        .concat("\nVehicle Google Pay NO.: " + google_pay_no.getText().toString());

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Confirm Alert");
                builder.setMessage(confirmation_msg2);
                //Performing for positive button click action
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes leaves submit disabled; insertAdvertise or its callback re-enables
                        // it.
                        insertAdvertise();
                    }
                });
                //Performing for Negative button click action
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submit_btn.setEnabled(true);
                    }
                });
                //Performing for Neutral button click action
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submit_btn.setEnabled(true);
                    }
                });
                // Back or a tap outside the dialog cancels it, which restores submit as No does.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        submit_btn.setEnabled(true);
                    }
                });
                builder.create().show();
            }
        });
        return root;
    }

    /**
     * Empties the five text fields in place and re-enables submit, ending a submission cycle; the
     * radio selection and vehicletype_str are left unchanged.
     */
    private void field_clear() {
        owner_name.getText().clear();
        motor_no.getText().clear();
        location_root.getText().clear();
        whatsapp_no.getText().clear();
        google_pay_no.getText().clear();
        submit_btn.setEnabled(true);
    }

    /**
     * Reads the trimmed field values, maps the checked radio button to a numeric code, validates,
     * and only then enqueues the insert call.
     */
    private void insertAdvertise() {
        String ownername = owner_name.getText().toString().trim();
        String motorno = motor_no.getText().toString().trim();
        String locationroot = location_root.getText().toString().trim();
        String whatsappno = whatsapp_no.getText().toString().trim();
        String googlepayno = google_pay_no.getText().toString().trim();

        int selectedId = vehicle_type.getCheckedRadioButtonId();
        // Auto maps to "1" and Taxi to "2"; with neither checked the code stays "0" and is sent as
        // it is.
        String vehicletype = "0";
        Log.d("tag", "start vehicletype" + vehicletype);
        Log.d("tag", "start selectedId" + selectedId);
        if (selectedId==R.id.radio_auto){
            vehicletype = "1";
            Log.d("tag", "1st if vehicletype" + vehicletype);
            Log.d("tag", "1st if selectedId" + selectedId);
        } else if (selectedId==R.id.radio_taxi){
            vehicletype = "2";
            Log.d("tag", "2st if vehicletype" + vehicletype);
            Log.d("tag", "2st if selectedId" + selectedId);
        }
        Log.d("tag", "last vehicletype" + vehicletype);
        Log.d("tag", "last selectedId" + selectedId);


        // Checks run in form order and return at the first failure, so only one error shows at a
        // time; each one re-enables submit because Yes left it disabled.
        if (ownername.isEmpty()){
            owner_name.setError("Owner Name is Required");
            owner_name.requestFocus();
            submit_btn.setEnabled(true);
        return;
        }
        if (motorno.isEmpty()){
            motor_no.setError("Motor No is Required");
            motor_no.requestFocus();
            submit_btn.setEnabled(true);
            return;
        }

        if (locationroot.isEmpty()){
            location_root.setError("Location Root is Required");
            location_root.requestFocus();
            submit_btn.setEnabled(true);
            return;
        }
        if (whatsappno.isEmpty()){
            whatsapp_no.setError("WhatsApp No is Required");
            whatsapp_no.requestFocus();
            submit_btn.setEnabled(true);
            return;
        }
        // The length counts characters of the trimmed text and sets only a minimum: "98765" fails
        // with 5, while "98765 43210" passes with 11 despite the inner space.
        if (whatsappno.length() < 10){
            whatsapp_no.setError("Please put 10 digit WhatsApp number");
            whatsapp_no.requestFocus();
            submit_btn.setEnabled(true);
            return;
        }
        if (googlepayno.isEmpty()){
            google_pay_no.setError("Google Play Number is Required");
            google_pay_no.requestFocus();
            submit_btn.setEnabled(true);
            return;
        }
        // The same minimum of 10 characters applies to the Google Pay number.
        if (googlepayno.length() < 10){
            google_pay_no.setError("Please put 10 digit Google Play number");
            google_pay_no.requestFocus();
            submit_btn.setEnabled(true);
            return;
        }

        // Passes the numeric type code, two constant "1" arguments, then the five trimmed values
        // in form order.
        Call<ResponseBody> call = RetrofitClient.getInstance().getApi().insert(vehicletype,
                "1","1",ownername,motorno,locationroot,whatsappno,googlepayno);
        // enqueue does the request off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so they can show toasts and dialogs.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The user has left the form, so there is nothing to show the reply on.
                if (getContext() == null) return;
                try {
                    // An error status comes without a body and is handled as a failed request.
                    if (response.body() == null) throw new IOException("HTTP " + response.code());
                    // string() reads the whole body and closes it, so it can be read only once.
                    String data = response.body().string();

                    Log.d("tag", "response robin" + data);

                    try {
                        // A body that is not JSON, or one without "response_msg" such as "{}",
                        // throws here and falls to the inner catch, which shows the error toast.
                        JSONObject jsonObject = new JSONObject(data);
                        Log.d("tag", "response response_msg robin" + jsonObject);

                        String response_msg = jsonObject.getString("response_msg");

                        Log.d("tag", "response response_msg2 robin" + response_msg);

                        Toast.makeText(HomeFragment.this.getContext(), response_msg, Toast.LENGTH_SHORT).show();

                        // The summary is built from the fields before field_clear below empties
                        // them, and vehicletype_str still holds the label chosen at click time.
                        String confirmation_msg1 = "आमच्या सोबत काम करायची संधी निवडल्या बद्दल धन्यवाद...."
                                .concat("\nलवकरच आपल्याशी संपर्क केला जाईल..")
                                .concat("\nVehicle Type: " + vehicletype_str)
                                .concat("\nVehicle Owner Name: " + owner_name.getText().toString())
                                .concat("\nVehicle Motor No.: " + motor_no.getText().toString())
                                .concat("\nVehicle Location Root: " + location_root.getText().toString())
                                .concat("\nOwner WhatsApp No.: " + whatsapp_no.getText().toString())
                                .concat("\nVehicle Google Pay NO.: " + google_pay_no.getText().toString());


                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("Submission Details");
                        builder.setMessage(confirmation_msg1);

                        //Performing for Neutral button click action
                        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // field_clear has already re-enabled submit by the time this
                                // button can be pressed.
                                submit_btn.setEnabled(true);
                            }
                        });
                        // show() does not block, so field_clear below runs at once while the
                        // dialog is open; its message was captured as a string beforehand.
                        builder.create().show();
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(HomeFragment.this.getContext(),
                                "Oops. Something went wrong, please try again later..!!", Toast.LENGTH_SHORT).show();

                        field_clear();

                        ex.printStackTrace();
                    }
                    field_clear();
                }catch (IOException e){
                    Toast.makeText(HomeFragment.this.getContext(),
                            "Oops. Something went wrong, please try again later..!!", Toast.LENGTH_SHORT).show();

                    field_clear();

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Same guard as in onResponse: once the fragment is detached there is no context
                // for a toast.
                if (getContext() == null) return;
                Toast.makeText(HomeFragment.this.getContext(),
                        "Oops. Something went wrong, please try again later..!!", Toast.LENGTH_SHORT).show();

                field_clear();
            }
        });
    }
}
