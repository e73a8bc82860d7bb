/*
 * Plain holder for one order, filled by the loading program and read by a pay adapter. It checks
 * nothing, so any field may be null or zero. The tests show the order id sent as the request id,
 * the price 6 sent as the amount "6.00", and the response's privateKey and publicKey used to sign
 * and verify the payment.
 */
package com.drateno.sdk.adapter.entity;

/**
 * One order: the product, its price and the game server's response to the order.
 */
public class ChannelPayInfo {
    private String orderId;
    private String productId;
    private int isRepeated;
    private String channelFid;
    private String priceDisplay;
    /**
     * A double. The tests expect 6 to reach the pay request as the two-decimal string "6.00".
     */
    private double productPrice;
    private String currency;
    private String productName;
    private int coin;
    private String productDesc;
    /**
     * Raw text from the server. In the tests, a response that is not JSON, lacks either key or has
     * an error entry makes the pay fail before billing is asked.
     */
    private String response;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setIsRepeated(int isRepeated) {
        this.isRepeated = isRepeated;
    }

    public void setChannelFid(String channelFid) {
        this.channelFid = channelFid;
    }

    public void setPriceDisplay(String priceDisplay) {
        this.priceDisplay = priceDisplay;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * The game server's response to the order, as JSON.
     */
    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
