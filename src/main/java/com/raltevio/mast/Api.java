package com.raltevio.mast;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {

    /**
     * Every Retrofit instance here uses this base. It ends in a slash so the relative paths below
     * resolve beneath it. The system property mast.base_url, read once, points it at another server.
     */
    public static final String BASE_URL = System.getProperty("mast.base_url", "https://ads.example/advertise/");

    /**
     * Sends the eight fields as a form-encoded POST body. The field names must match the keys the
     * server reads.
     */
    @FormUrlEncoded
    @POST("insert")
    Call<ResponseBody> insert(
            @Field("vehicle_type") String vehicle_type,
            @Field("radio_auto") String radio_auto,
            @Field("radio_taxi") String radio_taxi,
            @Field("owner_name") String owner_name,
            @Field("motor_no") String motor_no,
            @Field("location_root") String location_root,
            @Field("whatsapp_no") String whatsapp_no,
            @Field("google_pay_no") String google_pay_no

    );


    /**
     * Fetches bookings for one mobile number, passed as the booking_mobile_no query parameter.
     */
    @GET("Api")
    Call<MyBookingResponse.Example> getBookings
            (
                    @Query("booking_mobile_no")String username
            );

}
