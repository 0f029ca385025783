/*
 * Builds a signed payment request from values in PrefsStore, posts it to the gateway URL inside a
 * WebView, and returns the gateway's reply fields to the calling activity as extras on the result
 * Intent. onCreate reads the merchant settings, the amount and the order number, signs the fields
 * with hmacSha256Hex, and posts the URL-encoded form. GatewayWebViewClient stops any navigation to
 * the return URL; on other pages it injects a script that passes each form to FormOutputBridge.
 * The bridge acts only on a form whose action equals the return URL: it sets RESULT_OK and
 * finishes.
 */
package com.app.loadxuser.Pakistan.JazCashPayment;

import app.prefs.PrefsStore;
import app.ui.LogUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.loadxuser.Pakistan.Activities.NotificationsList;
import com.app.loadxuser.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PaymentActivity extends AppCompatActivity {

    public PrefsStore settingsHelper;
    public WebView webView;
    public TextView toolbarTitle;
    public ImageView menuImage;

    public String merchantId;
    public String merchantPassword;
    public String version;
    public String hashKey;

    public String orderNumber;
    /**
     * Static, so all instances share it. The web client and the bridge compare against the value
     * stored by the most recently created activity.
     */
    public static String returnUrl;
    public String gatewayUrl;
    public String pp_BillReference;

    public String postData = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        menuImage = findViewById(R.id.imageMenu);

        settingsHelper = new PrefsStore(this);

        ImageView notImage = findViewById(R.id.notifications);
        notImage.setVisibility(View.GONE);

        notImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(PaymentActivity.this, NotificationsList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        toolbarTitle.setText("Pay Now");

        // The back arrow finishes without calling setResult, so the caller receives
        // RESULT_CANCELED with no extras.
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        // Missing preferences come back as "", which then goes into both the hash input and the
        // form.
        merchantId = settingsHelper.prefs.getString("merchantId", "");
        merchantPassword = settingsHelper.prefs.getString("merchantPassword", "");
        // The same value is the first element of the hash input and also the HMAC key passed to
        // hmacSha256Hex.
        hashKey = settingsHelper.getIntegritySalt();

        returnUrl = settingsHelper.getReturnUrl();
        gatewayUrl = settingsHelper.getPostUrl();
        version = settingsHelper.getVersion();
        orderNumber = settingsHelper.getJazDelId();
        // Left-pads the order number with zeros to five digits after "LX". For example, "7" gives
        // "LX00007" and "123" gives "LX00123". Numbers of five or more digits, such as "123456",
        // are used as is ("LX123456"), and an empty number gives "LX".
        if (orderNumber.length() == 1){
            pp_BillReference = "LX" + "0000"+orderNumber;
        } else if (orderNumber.length() == 2){
            pp_BillReference = "LX" + "000"+orderNumber;
        }else if (orderNumber.length() == 3){
            pp_BillReference = "LX" + "00"+orderNumber;
        } else if (orderNumber.length() == 4){
            pp_BillReference = "LX" + "0"+orderNumber;
        }else {
            pp_BillReference = "LX" + orderNumber;
        }

        webView = findViewById(R.id.activity_payment_webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the injected form script, and the "FORMOUT" name must match
        // window.FORMOUT in that script. The client and the interface are set before postUrl, so
        // the first gateway page is already handled.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new GatewayWebViewClient());
        webSettings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new PaymentActivity.FormOutputBridge(), "FORMOUT");

        String amount = settingsHelper.getJazCashAmount();
        // Appending "00" sends the stored whole amount times 100; for example, "1500" becomes
        // "150000".
        amount = amount + "00";

        System.out.println("Cargonia price : " + amount);

        Date date = new Date();
        // The format gives a 14-digit timestamp in the device's default time zone. It is used for
        // the transaction time and, with the "JCT" prefix, for the reference number.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = dateFormat.format(date);
        System.out.println("Cargonia DateString : " + dateString);


        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The expiry is the same timestamp moved one hour ahead.
        cal.add(Calendar.HOUR, 1);
        String expiryDateString = dateFormat.format(cal.getTime());
        System.out.println("Cargonia expiryDateString : " + expiryDateString);


        // Two payments started within the same second would get the same reference number.
        String TxnRefNo = "JCT" + (dateString);
        System.out.println("Cargonia TransactionIdString : " + TxnRefNo);



        String pp_Password = merchantPassword;
        String pp_TxnType = "";
        String pp_TxnCurrency = "PKR";
        String pp_TxnDateTime = dateString;
        String pp_BillReference = this.pp_BillReference;
        String pp_Description = "Cargonia Payment";
        String pp_BankID = "TBANK";
        String pp_Language = "EN";
        String pp_Version = version;
        String pp_ProductID = "RETL";
        String pp_SubMerchantID = "";
        String ppmpf_1 = orderNumber;
        String ppmpf_2 = "2";
        String ppmpf_3 = "3";
        String ppmpf_4 = "4";
        String ppmpf_5 = "5";


        // Hash input: the integrity salt, then the non-empty field values in field-name order, joined by '&'
        String sortedString = "";

        String integritySalt = hashKey;
        // The order of these calls fixes the exact string given to the HMAC, so reordering, adding
        // or dropping a field changes pp_SecureHash. "TBANK" is written as a literal rather than
        // pp_BankID, so changing one without the other puts the hash and the posted form out of
        // step. pp_TxnType and pp_SubMerchantID are empty and are not included.
        sortedString = LogUtils.appendField(sortedString, integritySalt, "&");
        sortedString = LogUtils.appendField(sortedString, amount, "&");
        sortedString = LogUtils.appendField(sortedString, "TBANK", "&");
        sortedString = LogUtils.appendField(sortedString, this.pp_BillReference, "&");
        sortedString = LogUtils.appendField(sortedString, pp_Description, "&");
        sortedString = LogUtils.appendField(sortedString, pp_Language, "&");

        sortedString = LogUtils.appendField(sortedString, merchantId, "&");
        sortedString = LogUtils.appendField(sortedString, pp_Password, "&");
        sortedString = LogUtils.appendField(sortedString, pp_ProductID, "&");
        sortedString = LogUtils.appendField(sortedString, returnUrl, "&");

        sortedString = LogUtils.appendField(sortedString, pp_TxnCurrency, "&");
        sortedString = LogUtils.appendField(sortedString, pp_TxnDateTime, "&");
        sortedString = LogUtils.appendField(sortedString, expiryDateString, "&");
        sortedString = LogUtils.appendField(sortedString, TxnRefNo, "&");
        sortedString = LogUtils.appendField(sortedString, pp_Version, "&");
        sortedString = LogUtils.appendField(sortedString, ppmpf_1, "&");
        sortedString = LogUtils.appendField(sortedString, ppmpf_2, "&");
        sortedString = LogUtils.appendField(sortedString, ppmpf_3, "&");
        sortedString = LogUtils.appendField(sortedString, ppmpf_4, "&");
        sortedString = LogUtils.appendField(sortedString, ppmpf_5, "");

        String secureHash = hmacSha256Hex(sortedString, hashKey);

        System.out.println("Cargonia pp_SecureHash : " + secureHash);

        try {
            // Each name and value is URL-encoded as UTF-8, so characters such as '&', '=' or '/'
            // in the return URL cannot split the form body.
            postData += URLEncoder.encode("pp_Version", "UTF-8") + "=" + URLEncoder.encode(pp_Version, "UTF-8") + "&";
            postData += URLEncoder.encode("pp_TxnType", "UTF-8") + "=" + URLEncoder.encode(pp_TxnType, "UTF-8") + "&";
            postData += URLEncoder.encode("pp_Language", "UTF-8") + "=" + URLEncoder.encode(pp_Language, "UTF-8") + "&";
            postData += URLEncoder.encode("pp_MerchantID", "UTF-8") + "=" + URLEncoder.encode(merchantId, "UTF-8") + "&";
            postData += URLEncoder.encode("pp_SubMerchantID", "UTF-8") + "=" + URLEncoder.encode(pp_SubMerchantID, "UTF-8") + "&";
            postData += URLEncoder.encode("pp_Password", "UTF-8") + "=" + URLEncoder.encode(pp_Password, "UTF-8") + "&";
            postData += URLEncoder.encode("pp_BankID", "UTF-8") + "=" + URLEncoder.encode(pp_BankID, "UTF-8") + "&";
            postData += URLEncoder.encode("pp_ProductID", "UTF-8") + "=" + URLEncoder.encode(pp_ProductID, "UTF-8") + "&";
            postData += URLEncoder.encode("pp_TxnRefNo", "UTF-8") + "=" + URLEncoder.encode(TxnRefNo, "UTF-8") + "&";
            postData += URLEncoder.encode("pp_Amount", "UTF-8") + "=" + URLEncoder.encode(amount, "UTF-8") + "&";
            postData += URLEncoder.encode("pp_TxnCurrency", "UTF-8") + "=" + URLEncoder.encode(pp_TxnCurrency, "UTF-8") + "&";
            postData += URLEncoder.encode("pp_TxnDateTime", "UTF-8") + "=" + URLEncoder.encode(pp_TxnDateTime, "UTF-8") + "&";
            postData += URLEncoder.encode("pp_BillReference", "UTF-8") + "=" + URLEncoder.encode(pp_BillReference, "UTF-8") + "&";
            postData += URLEncoder.encode("pp_Description", "UTF-8") + "=" + URLEncoder.encode( pp_Description, "UTF-8") + "&";
            postData += URLEncoder.encode("pp_TxnExpiryDateTime", "UTF-8") + "=" + URLEncoder.encode(expiryDateString, "UTF-8") + "&";
            postData += URLEncoder.encode("pp_ReturnURL", "UTF-8") + "=" + URLEncoder.encode(returnUrl, "UTF-8") + "&";
            // The hash is left unencoded because hmacSha256Hex returns only 0-9 and a-f, which
            // need no encoding.
            postData += URLEncoder.encode("pp_SecureHash", "UTF-8") + "=" + secureHash + "&";
            postData += URLEncoder.encode("ppmpf_1", "UTF-8") + "=" + URLEncoder.encode(ppmpf_1, "UTF-8") + "&";
            postData += URLEncoder.encode("ppmpf_2", "UTF-8") + "=" + URLEncoder.encode(ppmpf_2, "UTF-8") + "&";
            postData += URLEncoder.encode("ppmpf_3", "UTF-8") + "=" + URLEncoder.encode(ppmpf_3, "UTF-8") + "&";
            postData += URLEncoder.encode("ppmpf_4", "UTF-8") + "=" + URLEncoder.encode(ppmpf_4, "UTF-8") + "&";
            postData += URLEncoder.encode("ppmpf_5", "UTF-8") + "=" + URLEncoder.encode(ppmpf_5, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        System.out.println("Cargonia postData : " + (postData.getBytes()));
        // postUrl sends these bytes as a form-encoded POST body. Once encoded, the string is pure
        // ASCII, so the default charset does not change the bytes.
        webView.postUrl(gatewayUrl, postData.getBytes());

    }

    public final class GatewayWebViewClient extends WebViewClient {

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // This compares with exact string equality, so a URL that differs only by a query
            // string or a trailing slash is not stopped.
            if (url.equals(returnUrl)) {
                System.out.println("Cargonia return url cancelling");
                view.stopLoading();
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            //inject a script that hands every form's fields to FORMOUT
            if (url.equals(returnUrl)) {
                //don't inject as we are going back to app now
            } else {
                // For every form on the page, the script joins the raw name=value pairs with '&',
                // without encoding, and calls FORMOUT.processFormData with the form's action URL.
                // A page with several forms triggers several calls.
                view.loadUrl("javascript:(function() { function parseForm(form){var values='';for(var i=0 ; i< form.elements.length; i++){   values+=form.elements[i].name+'='+form.elements[i].value+'&'}var url=form.action;console.log('parse form fired');window.FORMOUT.processFormData(url,values);   }for(var i=0 ; i< document.forms.length ; i++){   parseForm(document.forms[i]);};})()");
                super.onPageFinished(view, url);
            }
        }
    }

    public final class FormOutputBridge {

        @JavascriptInterface
        public void processFormData(String url, String formData) {
            Intent data = new Intent();
            System.out.println("Cargonia Url:" + url + " form data " + formData);
            // url is the form's action, not the page address. So the reply is read from a gateway
            // page whose form would post to the return URL, before that navigation is stopped
            // above.
            if (url.equals(returnUrl)) {
                //we want to send the transaction result back to the original activity
                String[] values = formData.split("&");
                for (String s : values) {
                    String[] pairs = s.split("=");
                    // Only entries with exactly one '=' are kept. "pp_ResponseCode=000" becomes an
                    // extra, while "pp_X=" (split gives one part) and "a=b=c" (three parts) are
                    // dropped. Values are stored without URL-decoding.
                    if (pairs.length == 2) {
                        System.out.println("Cargonia Name:" + pairs[0] + " value:" + pairs[1]);
                        data.putExtra(pairs[0], pairs[1]);
                    }
                }
                // setResult has to come before finish so that the caller receives these extras
                // with RESULT_OK.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Returns HMAC-SHA256 of data, keyed with hashKey's bytes in the default charset, as 64
     * lowercase hex characters. If anything throws, for example an empty key that SecretKeySpec
     * rejects or a null argument, it returns "".
     */
    public static String hmacSha256Hex(String data, String hashKey) {
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(hashKey.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] hash = sha256_HMAC.doFinal(data.getBytes());
            final char[] hexArray = "0123456789abcdef".toCharArray();
            char[] hexChars = new char[hash.length * 2];
            for (int j = 0; j < hash.length; j++) {
                // The & 0xFF turns a signed byte into 0-255 before it is split into nibbles: byte
                // -89 becomes 167 (0xA7), which is written as "a7".
                int v = hash[j] & 0xFF;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            return new String(hexChars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
