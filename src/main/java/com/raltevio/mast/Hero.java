/*
 * Holds one booking's id, date, time, note and location. They are set only through the constructor
 * and read through getters, so changing a booking needs a new instance.
 */
package com.raltevio.mast;

public class Hero {

    private String booking_id;
    private String booking_dt;
    private String booking_time;
    private String booking_note;
    private String booking_location;

    /**
     * Stores the arguments as given, nulls included, without any check.
     */
    public Hero(String booking_id, String booking_dt, String booking_time, String booking_note, String booking_location) {
        this.booking_id = booking_id;
        this.booking_dt = booking_dt;
        this.booking_time = booking_time;
        this.booking_note = booking_note;
        this.booking_location = booking_location;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getBooking_dt() {
        return booking_dt;
    }

    public String getBooking_time() {
        return booking_time;
    }

    public String getBooking_note() {
        return booking_note;
    }

    public String getBooking_location() {
        return booking_location;
    }
}
