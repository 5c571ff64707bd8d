/*
 * Carries one address as parsed from JSON: every field except checked has only a getter, so the
 * parsed values stay fixed and only the selection flag can change afterward.
 */
package com.galralix.xiashi.entity;

/**
 * One saved delivery address. checked is local list state, not sent by the server.
 */
public class AddressEntity {
    private int id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Kept as the raw int received; nothing here turns it into a yes/no flag.
     */
    private int defaults;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public int getDefaults() {
        return defaults;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Touches only this flag.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
