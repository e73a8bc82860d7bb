// Stand-in for Huawei Mobile Services, which no registry here serves: a paid result, signed over its other fields.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    public String requestId;
    public String amount;
    public String sign;
}
