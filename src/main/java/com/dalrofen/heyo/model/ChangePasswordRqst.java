/*
 * Request body for a password change, written by Gson with the old password under "oldpwd" and the
 * new one under "newpwd"; unset fields stay null.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordRqst {
    @Expose
    @SerializedName("oldpwd")
    private String mOldPassword;

    @Expose
    @SerializedName("newpwd")
    private String mNewPassword;

    public String getOldPassword() {
        return mOldPassword;
    }

    public void setOldPassword(String oldPassword) {
        mOldPassword = oldPassword;
    }

    public String getNewPassword() {
        return mNewPassword;
    }

    public void setNewPassword(String newPassword) {
        mNewPassword = newPassword;
    }
}
