/*
 * Builds a full-screen payment page in code and POSTs an encrypted request to a gateway in a
 * WebView. onCreate reads the payment request, result delegate and method from the launching
 * Intent. It stacks a toolbar, a hidden progress bar, a logo, a loading message and the WebView.
 * With no request it shows a blocking dialog and posts nothing. Otherwise it joins the request
 * fields, installer and package details into one query string, encrypts and encodes it, and posts
 * it as "platform=android&key=…". The views then go to IPayWebViewClient.
 */
package com.dorbetor;

import static android.view.ViewGroup.LayoutParams.*;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solmero.ipay.R;

import io.primer.ipay88.internal.BackClickListener;
import io.primer.ipay88.internal.DecodeErrorDialogListener;
import io.primer.ipay88.internal.EmptyPaymentDialogListener;
import io.primer.ipay88.internal.Encryptor;
import io.primer.ipay88.internal.IPayWebChromeClient;
import io.primer.ipay88.internal.IPayWebViewClient;
import io.primer.ipay88.internal.JavascriptBridge;
import io.primer.ipay88.internal.PaymentRequest;
import io.primer.ipay88.internal.ResultDelegate;
import io.primer.ipay88.internal.Utils;

import java.io.UnsupportedEncodingException;

import org.apache.http.util.EncodingUtils;

public class IPayIHActivity extends Activity {

    /**
     * Public fields set only in onCreate from Intent extras; they stay null when the Intent or the
     * extra is missing.
     */
    public PaymentRequest paymentRequest;
    public ResultDelegate resultDelegate;
    public int paymentMethod;
    /**
     * Start as empty strings rather than null; nothing in this class assigns them.
     */
    public String transactionId = "";
    public String referenceNo = "";
    public String amount = "";
    public String remark = "";
    public String authCode = "";
    /**
     * Static, so one value is shared by every instance of this activity in the process.
     */
    public static int instanceCounter = 0;

    @Override
    @SuppressLint({"JavascriptInterface"})
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the key is absent, which leads to the
            // empty-request dialog below; an extra of another type throws ClassCastException here.
            paymentRequest = (PaymentRequest) intent.getSerializableExtra("com.dorbetor.android.IPAY_PAYMENT");
            resultDelegate = (ResultDelegate) intent.getSerializableExtra("com.paypal.android.RESULT_DELEGATE");
            // Defaults to 0 when absent, and 0 is the only value that selects a request URL below.
            paymentMethod = intent.getIntExtra("com.dorbetor.android.IPAY_METHOD", 0);
        }
        WebView wv;
        ProgressBar pb;
        LinearLayout.LayoutParams lp;
        ImageView logoImageView;
        LinearLayout.LayoutParams lp3;
        TextView loadingMessage;
        // Creating the sync manager before the CookieManager call, then removing all cookies,
        // means the gateway page loads with no cookies left in this app's WebView store.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        // Can return null, for example for an app installed outside a store; the null is mapped to
        // "na" before it is sent.
        String installerName = getPackageManager().getInstallerPackageName(getPackageName());
        LinearLayout pageContentLayout = new LinearLayout(this);
        pageContentLayout.setOrientation(LinearLayout.VERTICAL);
        pageContentLayout.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        // setup toolbar
        Toolbar toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.tool_bar, null, false);
        ImageView ivBack = toolbar.findViewById(R.id.iv_back);
        pageContentLayout.addView(toolbar);
        // add the event handler for back icon press into toolbar
        ivBack.setOnClickListener(new BackClickListener(this));
        // Horizontal indeterminate bar, added GONE so it takes no space until something makes it
        // visible.
        pb = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        pb.setIndeterminate(true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT,
                WRAP_CONTENT);
        pb.setLayoutParams(params);
        pageContentLayout.addView(pb);
        pb.setVisibility(View.GONE);
        // Sizes and margins are raw pixels, not dp: a 200×200 logo pushed 300 px down from the
        // progress bar.
        lp = new LinearLayout.LayoutParams(200, 200);
        lp.setMargins(0, 300, 0, 0);
        lp.gravity = Gravity.CENTER;
        logoImageView = new ImageView(this);
        logoImageView.setLayoutParams(lp);
        logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_ipay));

        pageContentLayout.addView(logoImageView);
        lp3 = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lp3.setMargins(0, 20, 0, 0);
        lp3.gravity = Gravity.CENTER;
        loadingMessage = new TextView(this);
        loadingMessage.setLayoutParams(lp3);
        loadingMessage.setGravity(Gravity.CENTER);
        loadingMessage.setText("Your request is in process...");
        loadingMessage.setTextSize(18f);
        pageContentLayout.addView(loadingMessage);
        wv = new WebView(this);
        wv.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        wv.setId(Utils.generateViewId());
        // Scale 0 leaves the initial zoom to the WebView default.
        wv.setInitialScale(0);
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);

        // With multiple windows supported, window.open calls go to the WebChromeClient's
        // onCreateWindow instead of replacing the current page.
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setSupportMultipleWindows(true);
        pageContentLayout.addView(wv);
        setContentView(pageContentLayout);
        String payment = "";
        // These four views are handed together to IPayWebViewClient once the POST is sent.
        View[] views = new View[]{pb, wv, logoImageView, loadingMessage};
        wv.setWebChromeClient(new IPayWebChromeClient(this, wv));
        // The dialog cannot be cancelled, so the only exit is its OK button, handled by
        // EmptyPaymentDialogListener; no request is posted on this path.
        if (paymentRequest == null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(getResources().getString(
                    R.string.msg_transition_empty));
            alert.setCancelable(false);
            alert.setPositiveButton(
                    getResources().getString(R.string.strOK),
                    new EmptyPaymentDialogListener());
            alert.create().show();
        } else {
            // Pairs are joined with '&' and not URL-encoded, and a null getter result becomes the
            // text "null". For example MerchantCode=M1 and PaymentId=2 start the string as
            // "MerchantCode=M1&PaymentId=2".
            payment = payment + "MerchantCode=" + paymentRequest.getMerchantCode();
            payment = payment + "&PaymentId=" + paymentRequest.getPaymentId();
            payment = payment + "&RefNo=" + paymentRequest.getRefNo();
            payment = payment + "&Amount=" + paymentRequest.getAmount();
            payment = payment + "&Currency=" + paymentRequest.getCurrency();
            payment = payment + "&ProdDesc="
                    + paymentRequest.getProdDesc();
            payment = payment + "&UserName="
                    + paymentRequest.getUserName();
            payment = payment + "&UserEmail="
                    + paymentRequest.getUserEmail();
            payment = payment + "&Remark="
                    + paymentRequest.getRemark();
            // Lang is always the constant "ISO-8859-1", not taken from the request.
            payment = payment + "&Lang=" + "ISO-8859-1";
            payment = payment + "&Country="
                    + paymentRequest.getCountry();
            payment = payment + "&BackendURL="
                    + paymentRequest.getBackendUrl();
            payment = payment + "&ResponseURL="
                    + paymentRequest.getResponseUrl();
            // Card, promo, token and xfield keys are always sent, with empty or zero values.
            payment = payment + "&CCHolderName=";
            payment = payment + "&CCNo=";
            payment = payment + "&CCCVV=0";
            payment = payment + "&CCMonth=0";
            payment = payment + "&CCYear=0";

            payment = payment + "&FixPaymentID="
                    + paymentRequest.getFixPaymentId();
            payment = payment + "&PromoCode=";
            payment = payment + "&appdeeplink="
                    + paymentRequest.getAppDeepLink();
            payment = payment + "&ActionType="
                    + paymentRequest.getActionType();
            payment = payment + "&TokenId=";

            // Dynamic Fields
            payment = payment + "&xfield1=";
            payment = payment + "&xfield2=";
            payment = payment + "&xfield3=";
            payment = payment + "&xfield4=";
            payment = payment + "&xfield5=";

            // Null is checked before trim() to avoid a NullPointerException. A blank name such as
            // "  " also becomes "na", while a non-blank name is sent untrimmed.
            if (installerName == null) {
                installerName = "na";
            }
            if (installerName.trim().equalsIgnoreCase("")) {
                installerName = "na";
            }
            payment = payment + "&StoreNameStr=" + installerName;

            String packagename = "";
            String packageversion_name = "";
            String packageversion_code = "";

            PackageManager packagemanager = getPackageManager();
            try {
                // Reads this app's own package info; versionCode is an int, so appending it to ""
                // gives text such as "42".
                PackageInfo packageinfo = packagemanager.getPackageInfo(getPackageName(), 0);
                packagename = packageinfo.packageName;
                packageversion_code = packageversion_code + packageinfo.versionCode;
                packageversion_name = packageinfo.versionName;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Null checks run before the trim checks because versionName may be null, which would
            // throw in trim(). A null or blank versionName is sent as "na".
            packagename = packagename == null ? "na" : packagename;
            packageversion_name = packageversion_name == null ? "na" : packageversion_name;
            packagename = packagename.trim().equalsIgnoreCase("") ? "na" : packagename;
            packageversion_code = packageversion_code.trim().equalsIgnoreCase("") ? "na" : packageversion_code;
            packageversion_name = packageversion_name.trim().equalsIgnoreCase("") ? "na" : packageversion_name;

            payment = payment + "&pname=" + packagename;
            payment = payment + "&pvcode=" + packageversion_code;
            payment = payment + "&pvname=" + packageversion_name;

            Encryptor encryptionlib = new Encryptor();
            String encryptValue = "";
            try {
                // If encryption or encoding throws, encryptValue stays "" and the POST below still
                // goes out with an empty key.
                encryptValue = Encryptor.encode(encryptionlib.encrypt(payment));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Builds the form body as UTF-8 bytes, the format postUrl expects.
            byte[] evalue = EncodingUtils.getBytes("platform=android&key=" + encryptValue,
                    "UTF-8");
            // The bridge is registered before the page loads, so the gateway's scripts can reach
            // it as window.cpjs from the first page.
            wv.addJavascriptInterface(new JavascriptBridge(this), "cpjs");
            Log.d("IPayIHActivity", "postString: " + encryptValue);
            wv.clearSslPreferences();
            try {
                String iPayRequestUrl = "";
                // Only method 0 assigns a URL; any other value leaves the string empty.
                if (paymentMethod == 0) {
                    iPayRequestUrl = "aHR0cHM6Ly9tb2JpbGUuaXBheTg4LmNvbS5teS9JUGF5TW9iaWxlUGF5bWVudEdhdGV3YXkvaXBheV9tb2JpbGVfaW4uanNw";
                }

                // the request URL is stored encoded
                iPayRequestUrl = Utils.decode(iPayRequestUrl);
                // The body is sent as an HTTP POST, and the web view client gets the views and the
                // same URL.
                wv.postUrl(iPayRequestUrl, evalue);
                wv.setWebViewClient(new IPayWebViewClient(this, views, iPayRequestUrl));
            } catch (UnsupportedEncodingException e) {

                // On a decode failure the DecodeErrorDialogListener dialog gets this activity and
                // cannot be cancelled.
                e.printStackTrace();
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage(getResources().getString(R.string.msg_decode_error));
                alert.setCancelable(false);
                alert.setPositiveButton(getResources().getString(R.string.strOK), new DecodeErrorDialogListener(this));
                alert.show();
            }
        }


        /// deep link
        String uri = "";
        Log.d("IPayIHActivity", "onCreate:>>>>>>>>>>> ");
        // When the activity is started with a data URI, it logs the URI and finishes. This check
        // runs after the layout, the dialog or the POST above has already been set up.
        if (getIntent().getData() != null) {
            uri = getIntent().getDataString();
            Log.d("IPayIHActivity", "onCreate: " + uri);
            finish();
        }
    }
}
