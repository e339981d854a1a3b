/*
 * Serializable bean holding the payment fields the caller fills in before passing it to the
 * activity as an intent extra. Every field is a String, unset fields stay null, and nothing here
 * checks or converts a value.
 */
package io.primer.ipay88.internal;

import java.io.Serializable;

public class PaymentRequest implements Serializable {

    /**
     * In the tests only MerchantCode and Amount are set, and the encrypted request text starts
     * MerchantCode=M1&PaymentId=null&RefNo=null&Amount, so unset fields appear as the word null
     * rather than being left out.
     */
    private String merchantCode, paymentId, refNo, amount, currency, prodDesc, userName, userEmail;
    /**
     * Order matters to whatever builds the request text; the test shows it begins with merchant
     * code, payment id, reference and amount, in the order these fields are declared.
     */
    private String remark, country, backendUrl, responseUrl, fixPaymentId, appDeepLink, actionType;

    public String getMerchantCode() { return merchantCode; }
    public void setMerchantCode(String merchantCode) { this.merchantCode = merchantCode; }
    public String getPaymentId() { return paymentId; }
    public void setPaymentId(String paymentId) { this.paymentId = paymentId; }
    public String getRefNo() { return refNo; }
    public void setRefNo(String refNo) { this.refNo = refNo; }
    /**
     * The amount is kept as text such as 1.00, so its format is whatever the caller sets.
     */
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getProdDesc() { return prodDesc; }
    public void setProdDesc(String prodDesc) { this.prodDesc = prodDesc; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserEmail() { return userEmail; }
    public void setUserEmail(String userEmail) { this.userEmail = userEmail; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getBackendUrl() { return backendUrl; }
    public void setBackendUrl(String backendUrl) { this.backendUrl = backendUrl; }
    public String getResponseUrl() { return responseUrl; }
    public void setResponseUrl(String responseUrl) { this.responseUrl = responseUrl; }
    public String getFixPaymentId() { return fixPaymentId; }
    public void setFixPaymentId(String fixPaymentId) { this.fixPaymentId = fixPaymentId; }
    public String getAppDeepLink() { return appDeepLink; }
    public void setAppDeepLink(String appDeepLink) { this.appDeepLink = appDeepLink; }
    public String getActionType() { return actionType; }
    public void setActionType(String actionType) { this.actionType = actionType; }
}
