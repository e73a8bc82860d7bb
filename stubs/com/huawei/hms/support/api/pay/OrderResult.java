// Stand-in for Huawei Mobile Services, which no registry here serves: an order query's result, signed over its other fields.
package com.huawei.hms.support.api.pay;

public class OrderResult {
    public int returnCode;
    public String requestId;
    public String orderStatus;
    public String sign;

    public int getReturnCode() {
        return returnCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
