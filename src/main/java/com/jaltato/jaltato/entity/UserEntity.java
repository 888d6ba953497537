package com.jaltato.jaltato.entity;

/**
 * data of login/login, login/wx_login and login/wx_register: the logged-in user.
 * is_register "1" = a new account; app_user_id is the id App.saveAsPerson keeps.
 */
public class UserEntity {
    private String is_register;
    private String app_user_id;

    public String getIs_register() {
        return is_register;
    }

    public String getApp_user_id() {
        return app_user_id;
    }
}
