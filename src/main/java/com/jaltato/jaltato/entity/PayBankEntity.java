/*
 * Read-only bank account row: bank name, logo URL, account holder name and account number, all as
 * text. Because the number is text, leading zeros and long digit runs are kept exactly as given.
 */
package com.jaltato.jaltato.entity;

/**
 * A bank account for transfers (recharge/get_bank_list).
 */
public class PayBankEntity {
    private String bank_name;
    private String bank_pic_url;
    private String bank_user_name;
    private String bank_user_number;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_pic_url() {
        return bank_pic_url;
    }

    public String getBank_user_name() {
        return bank_user_name;
    }

    public String getBank_user_number() {
        return bank_user_number;
    }
}
