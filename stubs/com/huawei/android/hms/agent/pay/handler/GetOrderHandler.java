// Stand-in for Huawei Mobile Services, which no registry here serves.
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.OrderResult;

public interface GetOrderHandler {
    void onResult(int retCode, OrderResult orderResult);
}
