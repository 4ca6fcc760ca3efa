/*
 * Groups three distinct int codes for phone verification kinds as static constants in a final
 * class.
 */
package com.dalrofen.heyo.model;

public final class PhoneVerifyType {
    public final static int PHONE_VERIFY_REGISTER = 0;
    public final static int PHONE_VERIFY_PASSWORD = 1;
    public final static int PHONE_VERIFY_PHONE = 2;
}
