/*
 * Stores booking, fare, sign-up, session and payment values as string and boolean entries in
 * SharedPreferences and reads them back. Writers take a Context on every call. They either open
 * the default preferences and batch several puts into one editor finished by apply, or pass a
 * single key and value to InputHelper.putString. Readers use the prefs field that the constructor
 * fills once. Both sides must use the same key strings, mostly the constants below plus literals
 * such as "timeSlot", "otpExtra" and "isLogin". String reads fall back to "" and boolean reads to
 * false when a key was never written.
 */
package app.prefs;

import app.ui.InputHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The string values of the key constants are the names stored on the device, so changing one makes
 * earlier saved data unreachable under the new name. Keys are case-sensitive: "JazDelId" and
 * "jazDelId" would be separate entries.
 */
public final class PrefsStore {
    /**
     * Every getter reads through this field, while no writer uses it. It is public and non-final,
     * so replacing it changes where the getters read from but not where the writers store.
     */
    public SharedPreferences prefs;

    /**
     * The preferences handle is looked up once here. The getters need prefs to be non-null, and it
     * stays null only if this lookup throws, because the catch below swallows the exception
     * without a fallback.
     */
    public PrefsStore(Context context) {
        try {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);

        } catch (Exception ignored) {

        }
    }

    // Keys 
    public static final String KEY_success_msg = "successMsg";
    /**
     * Written by saveLoadxShare from its serverHourValue argument. No dedicated getter exists, so
     * it is read back through getPrefString(KEY_SELHOUR).
     */
    public static final String KEY_SELHOUR = "selHour";
    public static final String KEY_vanCategorySub = "vanCategorySub";
    public static final String KEY_totalPrice = "totalPrice";
    public static final String KEY_latDropOff = "latDropOff";
    public static final String KEY_latPickUp = "latPickUp";
    public static final String KEY_transporterShareValue = "transporterShareValue";
    public static final String KEY_loadxShareValue = "loadxShareValue";
    public static final String KEY_selectedDate = "selectedDate";
    public static final String KEY_OriginalPrice = "originalPrice";
    public static final String KEY_loadxSharePercent = "loadxSharePercent";
    public static final String key_longDropOff = "longDropOff";
    public static final String key_longPickUp = "longPickUp";
    public static final String key_is_cz = "is_cz";
    public static final String key_ulez_cz_charges = "ulez_cz_charges";
    public static final String key_distance = "distance";
    public static final String key_duration = "duration";
    public static final String key_bestPrice = "bestPrice";
    public static final String key_helper_charges = "helper_charges";


    public static final String KEY_signupType = "userTypeSignUp";
    public static final String KEY_signUpName = "userNameSignUp";
    public static final String KEY_signUpEmail = "userEmailSignUp";
    public static final String KEY_signUpPhone = "userPhoneSignUp";

    public static final String KEY_signUpAddress = "userAddressSignUp";

    public static final String KEY_signUpBusinessType = "businessNameSignUp";



    public static final String KEY_userType = "userType";
    public static final String KEY_userName = "userName";
    public static final String KEY_userId = "userId";
    public static final String KEY_userImage = "userImage";
    public static final String KEY_userEmail = "userEmail";
    public static final String KEY_userPhone = "userPhone";
    public static final String KEY_jazDelId = "JazDelId";

    public static final String KEY_merchantPassword = "merchantPassword";
    public static final String KEY_userCategory = "userCategory";
    /**
     * The constant's name and its stored key differ. The value lives under "refNo" and getRefNo
     * reads it, but no method in this class writes it.
     */
    public static final String KEY_transactionId = "refNo";
    public static final String KEY_version = "version";
    public static final String KEY_merchantId = "merchantId";
    public static final String KEY_integritySalt = "integritySalt";
    public static final String KEY_returnUrl = "returnUrl";
    public static final String KEY_postUrl = "postUrl";


    //Vehicle Category
    public static final String KEY_vanCategory = "vanCategory";

    //DELIVERY DETAILS
    public static final String KEY_pickUpAddress = "pickUp";
    public static final String KEY_dropOffAddress = "dropOff";
    public static final String KEY_isBussiness = "isBussiness";

    //CUSTOMER DETAILS
    public static final String KEY_fullName = "fullName";
    public static final String KEY_phoneNumber = "phoneNumber";
    public static final String KEY_pickUpDoorNo = "pickUpDoorNo";
    public static final String KEY_dropOffDoorNo = "dropOffDoorNo";
    public static final String KEY_description = "description";
    public static final String KEY_goodsType = "goodsType";
    public static final String KEY_estimatedWeight = "estimatedWeight";
    public static final String KEY_weightUnit = "weightUnit";
    public static final String KEY_otherGoodsType = "otherGoodsType";
    public static final String KEY_receiverFullName = "receiverFullName";
    public static final String KEY_receiverPhoneNumber = "receiverPhoneNumber";
    public static final String KEY_helpers = "helpers";
    public static final String KEY_jobCollectionAmount = "jobCollectionAmount";

    // user session
    public static final String KEY_userStatus = "userStatus";
    public static final String KEY_emailNotification = "emailNotification";


    public static final String key_truck_avail = "truckAvail";
    public static final String key_upDatedMobileNumber = "upDatedMobileNumber";
    /**
     * The stored key is "cashCollectionStatus" despite the constant's name. saveUserSession writes
     * it and getCashCollectionStatus reads it.
     */
    public static final String key_CashCollectionVisibiity = "cashCollectionStatus";


    public static final String KEY_van_name = "vanName";
    public static final String KEY_jazCashAmount = "jazCashAmount";
    public static final String KEY_user_password = "userPassword";
    public static final String KEY_jobId = "jobId";
    public static final String KEY_formattedJobId = "formattedJobId";


    /**
     * The three values go in one editor, so apply publishes them together. The weight unit is
     * always stored as "TON" whatever the caller passes, so getWeightUnit returns "TON" after any
     * call and "" before the first.
     */
    public final void saveGoodsDetails(String goodsType, String estimatedWeight, String otherGoodsType, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_goodsType, goodsType);
        editor.putString(KEY_estimatedWeight, estimatedWeight);
        editor.putString(KEY_weightUnit, "TON");
        editor.putString(KEY_otherGoodsType, otherGoodsType);
        editor.apply();
    }

    /**
     * Uses a literal key with no constant, so isNotificationLauncher must keep the same
     * "notificationLauncher" spelling.
     */
    public final void setNotificationLauncher(boolean launcherStatus, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("notificationLauncher", launcherStatus);
        editor.apply();
    }

    /**
     * The seven payment values are stored as one batch. merchantId and merchantPassword have no
     * dedicated getters and can only be read back through getPrefString with their constants.
     */
    public final void savePaymentConfig(String JazDelId, String version, String merchantId, String merchantPassword, String integritySalt, String returnUrl, String postUrl, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_jazDelId, JazDelId);
        editor.putString(KEY_version, version);
        editor.putString(KEY_merchantId, merchantId);
        editor.putString(KEY_merchantPassword, merchantPassword);
        editor.putString(KEY_integritySalt, integritySalt);
        editor.putString(KEY_returnUrl, returnUrl);
        editor.putString(KEY_postUrl, postUrl);
        editor.apply();
    }

    /**
     * Writes the whole session in one apply. "isLogin" is always set to true here, and "userToken"
     * is stored under a literal with no constant or getter. The image goes under the literal
     * "userImage", which matches KEY_userImage, so getUserImage still finds it.
     * cashCollectionStatus is filed under key_CashCollectionVisibiity.
     */
    public final void saveUserSession(String userId, String userName, String userEmail, String userPhone, String userType, String userPassword, String userImage, String senderUserToken, String emailNotification, String status, String userCategory, String cashCollectionStatus, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_userId, userId);
        editor.putString(KEY_userName, userName);
        editor.putString(KEY_userEmail, userEmail);
        editor.putString(KEY_userPhone, userPhone);
        editor.putString(KEY_userType, userType);
        editor.putString(KEY_user_password, userPassword);
        editor.putString("userToken", senderUserToken);
        editor.putString(KEY_userStatus, status);
        editor.putString(KEY_emailNotification, emailNotification);
        editor.putBoolean("isLogin", true);
        editor.putString("userImage", userImage);
        editor.putString(KEY_userCategory, userCategory);
        editor.putString(key_CashCollectionVisibiity, cashCollectionStatus);
        editor.apply();
    }

    /**
     * Unlike the batch writers, this passes one key to InputHelper.putString, while getTotalPrice
     * reads KEY_totalPrice through prefs.
     */
    public final void setTotalPrice(String totalPrice, Context context) {
        InputHelper.putString(context, KEY_totalPrice, totalPrice);
    }

    public final void setSelectedDate(String selectedDate, Context context) {
        InputHelper.putString(context, KEY_selectedDate, selectedDate);
    }

    /**
     * Every call resets KEY_isBussiness to the string "0", so getIsBussiness returns "0" after any
     * pickup and drop-off save, even if a different value was stored before.
     */
    public final void savePickUpDropOff(String pickup, String dropOff, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_pickUpAddress, pickup);
        editor.putString(KEY_dropOffAddress, dropOff);
        editor.putString(KEY_isBussiness, "0");
        editor.apply();
    }

    public final void setSuccessMsg(String success_msg, Context context) {
        InputHelper.putString(context, KEY_success_msg, success_msg);
    }

    public final void setFormattedJobId(String formattedJobId, Context context) {
        InputHelper.putString(context, KEY_formattedJobId, formattedJobId);
    }

    public final void setJazCashAmount(String jazCashAmount, Context context) {
        InputHelper.putString(context, KEY_jazCashAmount, jazCashAmount);
    }

    public final void setTimeSlot(String timeSlot, Context context) {
        InputHelper.putString(context, "timeSlot", timeSlot);
    }

    public final void saveVanCategories(String category, String subCat, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_vanCategory, category);
        editor.putString(KEY_vanCategorySub, subCat);
        editor.apply();
    }

    /**
     * The jobLoadxShare argument is stored under KEY_jobCollectionAmount, so
     * getJobCollectionAmount returns it. No goods or weight keys are touched here; those belong to
     * saveGoodsDetails.
     */
    public final void saveCustomerDetails(String fullName, String phone, String pickupDoor, String dropDoor, String desc, String receiverName, String receiverPhone, String jobLoadxShare, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_fullName, fullName);
        editor.putString(KEY_phoneNumber, phone);
        editor.putString(KEY_pickUpDoorNo, pickupDoor);
        editor.putString(KEY_dropOffDoorNo, dropDoor);
        editor.putString(KEY_description, desc);

        editor.putString(KEY_receiverFullName, receiverName);
        editor.putString(KEY_receiverPhoneNumber, receiverPhone);
        editor.putString(KEY_jobCollectionAmount, jobLoadxShare);

        editor.apply();
    }

    /**
     * The totalPrice argument goes to KEY_OriginalPrice ("originalPrice"), not to KEY_totalPrice.
     * getOriginalPrice returns this value, and getTotalPrice keeps whatever setTotalPrice last
     * wrote.
     */
    public final void saveLoadxShare(String serverHourValue, String totalPrice, String loadxShare, String transporterShare, String percentageLoadxShare, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(KEY_SELHOUR, serverHourValue);
        editor.putString(KEY_OriginalPrice, totalPrice);
        editor.putString(KEY_loadxShareValue, loadxShare);
        editor.putString(KEY_transporterShareValue, transporterShare);
        editor.putString(KEY_loadxSharePercent, percentageLoadxShare);
        editor.apply();

    }

    public final void setOtpExtra(String otpExtra, Context context) {
        InputHelper.putString(context, "otpExtra", otpExtra);
    }

    public final void setHelpers(String helpers, Context context) {
        InputHelper.putString(context, KEY_helpers, helpers);
    }

    public final void setJobId(String jobId, Context context) {
        InputHelper.putString(context, KEY_jobId, jobId);
    }

    /**
     * Sign-up values use their own "...SignUp" keys, separate from the session keys filled by
     * saveUserSession. signUpBusinessType is stored under "businessNameSignUp".
     */
    public final void saveSignUpDetails(String signUpType, String signUpName, String signUpBusinessType, String SignUpEmail, String signUpPhone, String signUpAddress, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(KEY_signUpName, signUpName);
        editor.putString(KEY_signUpEmail, SignUpEmail);
        editor.putString(KEY_signUpPhone, signUpPhone);
        editor.putString(KEY_signupType, signUpType);
        editor.putString(KEY_signUpBusinessType, signUpBusinessType);
        editor.putString(KEY_signUpAddress, signUpAddress);
        editor.apply();
    }

    // Stores the three date parts joined with "/"
    public final void setCalSelectedDate(String day, String month, String year, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("cal_sel_date", day + "/" + month + "/" + year);
        editor.apply();
    }

    /**
     * All ten fare and route values are published by the single apply. The czCharges argument is
     * stored under key_is_cz ("is_cz"). The latitude keys use KEY_ constants and the longitude
     * keys use key_ constants, and both kinds must match whatever reads them.
     */
    public final void saveFareDetails(String bestCharges, String czCharges, String helperCharges, String ulezCzCharges, String distance, String latPickUp, String longPickUp, String latDropOff, String longDropOff, String duration, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key_bestPrice, bestCharges);
        editor.putString(key_is_cz, czCharges);
        editor.putString(key_helper_charges, helperCharges);
        editor.putString(key_ulez_cz_charges, ulezCzCharges);
        editor.putString(key_distance, distance);

        editor.putString(KEY_latPickUp, latPickUp);
        editor.putString(key_longPickUp, longPickUp);
        editor.putString(KEY_latDropOff, latDropOff);
        editor.putString(key_longDropOff, longDropOff);
        editor.putString(key_duration, duration);

        editor.apply();
    }

    /**
     * putBoolean takes a primitive, so darkMode is unboxed and a null argument throws
     * NullPointerException before anything is written.
     */
    public final void setDarkModeOn(Boolean darkMode, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("isDarkModeOn", darkMode);
        editor.apply();
    }

    public final void setVanName(String vanName, Context context) {
        InputHelper.putString(context, KEY_van_name, vanName);
    }


    /**
     * Returns "" for an absent key, so callers cannot tell a missing entry from a stored empty
     * string. SharedPreferences.getString throws ClassCastException if the key holds a non-string,
     * such as "isLogin" or "isDarkModeOn".
     */
    public final String getPrefString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Behaves exactly like getPrefString, with the same "" fallback and the same
     * ClassCastException on non-string entries.
     */
    public final String getPrefOrEmpty(String key) {
        return prefs.getString(key, "");
    }

    /**
     * A third copy of the same read. All three helpers return identical results for any key.
     */
    public final String getPrefValue(String key) {
        return prefs.getString(key, "");
    }

    public final String getReturnUrl() { return prefs.getString(KEY_returnUrl, ""); }
    public final String getPostUrl() { return prefs.getString(KEY_postUrl, ""); }
    /**
     * Reads the "cashCollectionStatus" entry written by saveUserSession.
     */
    public final String getCashCollectionStatus() { return prefs.getString(key_CashCollectionVisibiity, ""); }
    public final String getJobId() { return prefs.getString(KEY_jobId, ""); }
    public final String getTotalPrice() { return prefs.getString(KEY_totalPrice, ""); }
    public final String getSuccessMsg() { return prefs.getString(KEY_success_msg, ""); }
    /**
     * Returns the totalPrice that was passed to saveLoadxShare, not the value from setTotalPrice.
     */
    public final String getOriginalPrice() { return prefs.getString(KEY_OriginalPrice, ""); }
    public final String getTransporterShareValue() { return prefs.getString(KEY_transporterShareValue, ""); }
    public final String getLoadxShareValue() { return prefs.getString(KEY_loadxShareValue, ""); }
    public final String getLoadxSharePercent() { return prefs.getString(KEY_loadxSharePercent, ""); }
    public final String getTimeSlot() { return prefs.getString("timeSlot", ""); }
    public final String getSelectedDate() { return prefs.getString(KEY_selectedDate, ""); }
    public final String getFullName() { return prefs.getString(KEY_fullName, ""); }
    public final String getPhoneNumber() { return prefs.getString(KEY_phoneNumber, ""); }
    public final String getDescription() { return prefs.getString(KEY_description, ""); }
    public final String getHelpers() { return prefs.getString(KEY_helpers, ""); }
    public final String getJobCollectionAmount() { return prefs.getString(KEY_jobCollectionAmount, ""); }
    public final String getReceiverFullName() { return prefs.getString(KEY_receiverFullName, ""); }
    public final String getReceiverPhoneNumber() { return prefs.getString(KEY_receiverPhoneNumber, ""); }
    public final String getPickUpDoorNo() { return prefs.getString(KEY_pickUpDoorNo, ""); }
    public final String getDropOffDoorNo() { return prefs.getString(KEY_dropOffDoorNo, ""); }
    public final String getEstimatedWeight() { return prefs.getString(KEY_estimatedWeight, ""); }
    /**
     * Returns "TON" once saveGoodsDetails has run, because that is the only value it writes here.
     */
    public final String getWeightUnit() { return prefs.getString(KEY_weightUnit, ""); }
    public final String getOtherGoodsType() { return prefs.getString(KEY_otherGoodsType, ""); }
    public final String getOtpExtra() { return prefs.getString("otpExtra", ""); }
    /**
     * Uses the literal "userType", which equals KEY_userType, so it reads what saveUserSession
     * stored.
     */
    public final String getUserType() { return prefs.getString("userType", ""); }
    public final String getUserName() { return prefs.getString(KEY_userName, ""); }
    public final String getUserEmail() { return prefs.getString(KEY_userEmail, ""); }
    public final String getUserPhone() { return prefs.getString(KEY_userPhone, ""); }
    public final String getUserId() { return prefs.getString(KEY_userId, ""); }
    public final String getUserImage() { return prefs.getString(KEY_userImage, ""); }
    public final String getUserCategory() { return prefs.getString(KEY_userCategory, ""); }
    public final String getVanName() { return prefs.getString(KEY_van_name, ""); }
    /**
     * No method in this class writes key_truck_avail, so this returns "" unless another writer
     * stored it.
     */
    public final String getTruckAvail() { return prefs.getString(key_truck_avail, ""); }
    public final String getVersion() { return prefs.getString(KEY_version, ""); }
    public final String getJazCashAmount() { return prefs.getString(KEY_jazCashAmount, ""); }
    public final String getJazDelId() { return prefs.getString(KEY_jazDelId, ""); }
    public final String getIsBussiness() { return prefs.getString(KEY_isBussiness, ""); }
    /**
     * Like getTruckAvail, this has no matching writer in this class.
     */
    public final String getUpDatedMobileNumber() { return prefs.getString(key_upDatedMobileNumber, ""); }
    public final String getIntegritySalt() { return prefs.getString(KEY_integritySalt, ""); }
    /**
     * Reads the phone number from the sign-up keys, not the session's KEY_userPhone.
     */
    public final String getUserPhoneSignUp() { return prefs.getString(KEY_signUpPhone, ""); }
    public final String getGoodsType() { return prefs.getString(KEY_goodsType, ""); }
    /**
     * Reads the "refNo" key named by KEY_transactionId.
     */
    public final String getRefNo() { return prefs.getString(KEY_transactionId, ""); }


    /**
     * Returns false until setDarkModeOn has stored a value.
     */
    public final boolean isDarkModeOn() {
        return prefs.getBoolean("isDarkModeOn", false);
    }

    /**
     * Returns false until setNotificationLauncher has stored a value under the same literal key.
     */
    public final boolean isNotificationLauncher() {
        return prefs.getBoolean("notificationLauncher", false);
    }

}
