package com.galralix.xiashi.entity;

/**
 * One bank card; number is also the key for deleting it.
 */
public class BankCardEntity {
    private String bank_name;
    private String bank_type;
    private String number;
    private String logo;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_type() {
        return bank_type;
    }

    public String getNumber() {
        return number;
    }

    public String getLogo() {
        return logo;
    }
}
