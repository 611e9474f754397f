/*
 * Gson model of the getBookings reply. Example is the top level; its ResponseData holds the
 * owner's InfoData and a list of entries of this outer class, one per booking. Gson fills each
 * field from the JSON key in its SerializedName. @Expose has no effect with the default Gson that
 * GsonConverterFactory.create() builds.
 */
package com.raltevio.mast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of booking_list. A key absent from the reply leaves its field null, and
 * BookingListAdapter passes that null to setText.
 */
public class MyBookingResponse {


    /**
     * Dates and times arrive and stay as strings. Nothing here parses or checks their format, so
     * the list shows them exactly as sent.
     */
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    @SerializedName("advertise_id")
    @Expose
    private String advertiseId;
    @SerializedName("booking_mobile_no")
    @Expose
    private String bookingMobileNo;
    @SerializedName("booking_dt")
    @Expose
    private String bookingDt;
    @SerializedName("booking_time")
    @Expose
    private String bookingTime;
    @SerializedName("booking_note")
    @Expose
    private String bookingNote;
    @SerializedName("booking_location")
    @Expose
    private String bookingLocation;
    /**
     * This per-booking status is a String, unlike the Boolean status of Example, so the two cannot
     * be compared directly.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("add_dt")
    @Expose
    private String addDt;
    @SerializedName("mdf_dt")
    @Expose
    private String mdfDt;

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getAdvertiseId() {
        return advertiseId;
    }

    public void setAdvertiseId(String advertiseId) {
        this.advertiseId = advertiseId;
    }

    public String getBookingMobileNo() {
        return bookingMobileNo;
    }

    public void setBookingMobileNo(String bookingMobileNo) {
        this.bookingMobileNo = bookingMobileNo;
    }

    public String getBookingDt() {
        return bookingDt;
    }

    public void setBookingDt(String bookingDt) {
        this.bookingDt = bookingDt;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public String getBookingNote() {
        return bookingNote;
    }

    public void setBookingNote(String bookingNote) {
        this.bookingNote = bookingNote;
    }

    public String getBookingLocation() {
        return bookingLocation;
    }

    public void setBookingLocation(String bookingLocation) {
        this.bookingLocation = bookingLocation;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddDt() {
        return addDt;
    }

    public void setAddDt(String addDt) {
        this.addDt = addDt;
    }

    public String getMdfDt() {
        return mdfDt;
    }

    public void setMdfDt(String mdfDt) {
        this.mdfDt = mdfDt;
    }

    /**
     * Top-level reply of getBookings, holding the status flag, the message and the response_data
     * payload.
     */
    public static class Example {

        /**
         * Stays null when the reply lacks response_data, which BookingFragment reports as a failed
         * request.
         */
        @SerializedName("response_data")
        @Expose
        private ResponseData responseData;
        @SerializedName("response_msg")
        @Expose
        private String responseMsg;
        /**
         * This is a Boolean object, not a primitive, so a missing status reads as null rather than
         * false; callers must check for null before unboxing it.
         */
        @SerializedName("status")
        @Expose
        private Boolean status;

        public Boolean getStatus() {
            return status;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

        public String getResponseMsg() {
            return responseMsg;
        }

        public void setResponseMsg(String responseMsg) {
            this.responseMsg = responseMsg;
        }

        public ResponseData getResponseData() {
            return responseData;
        }

        public void setResponseData(ResponseData responseData) {
            this.responseData = responseData;
        }

    }

    /**
     * Pairs the owner's info_data with the booking_list entries. BookingFragment needs both and
     * reports a failure if either is missing.
     */
    public class ResponseData {

        @SerializedName("booking_list")
        @Expose
        private List<MyBookingResponse> bookingList = null;
        @SerializedName("info_data")
        @Expose
        private InfoData infoData;

        public List<MyBookingResponse> getBookingList() {
            return bookingList;
        }

        public void setBookingList(List<MyBookingResponse> bookingList) {
            this.bookingList = bookingList;
        }

        public InfoData getInfoData() {
            return infoData;
        }

        public void setInfoData(InfoData infoData) {
            this.infoData = infoData;
        }


    }
    /**
     * Owner and advertisement details that fill the header text views of the booking screen.
     */
    public class InfoData {


        @SerializedName("owner_name")
        @Expose
        private String ownerName;
        @SerializedName("motor_no")
        @Expose
        private String motorNo;
        /**
         * date_str and date_st are distinct JSON keys despite their similar names. BookingFragment
         * displays date_st and date_ed but not date_str.
         */
        @SerializedName("date_str")
        @Expose
        private String dateStr;

        @SerializedName("date_st")
        @Expose
        private String dateSt;
        @SerializedName("date_ed")
        @Expose
        private String dateEd;
        @SerializedName("advertise_status")
        @Expose
        private String advertiseStatus;

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getMotorNo() {
            return motorNo;
        }

        public void setMotorNo(String motorNo) {
            this.motorNo = motorNo;
        }

        public String getDateStr() {
            return dateStr;
        }

        public String getDateSt() {
            return dateSt;
        }

        public String getDateEd() {
            return dateEd;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public void setDateSt(String dateSt) {
            this.dateSt = dateSt;
        }

        public void setDateEd(String dateEd) {
            this.dateEd = dateEd;
        }

        public String getAdvertiseStatus() {
            return advertiseStatus;
        }

        public void setAdvertiseStatus(String advertiseStatus) {
            this.advertiseStatus = advertiseStatus;
        }

    }
}
