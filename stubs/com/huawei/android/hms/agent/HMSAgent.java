// Stand-in for Huawei Mobile Services' agent, which no registry here serves. It plays the device:
// connect and update answer at once, game login answers with the player signed in on the device,
// and billing answers unpaid unless a test's own call sets its answer.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

public final class HMSAgent {
    private static Application application;

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    /** The attempt ends at once: 0 once init has run, else -1. */
    public static void connect(Activity activity, ConnectHandler handler) {
        // Answers at once on the calling thread, unlike the real agent, which connects to the HMS
        // service and reports later.
        handler.onConnect(application != null ? 0 : -1);
    }

    /** No update is offered. */
    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        handler.onResult(0);
    }

    public static final class Game {
        private static GameUserData player;
        private static LoginHandler lastLogin;
        /** What savePlayerInfo saved last. */
        public static GamePlayerInfo savedPlayerInfo;
        public static boolean floatWindowShown;

        /** Signs a player in on the device, or out with null. A switch to another player tells the last login. */
        public static void signIn(GameUserData newPlayer) {
            GameUserData old = player;
            player = newPlayer;
            if (old != null && newPlayer != null && old != newPlayer && lastLogin != null) {
                lastLogin.onChange();
            }
        }

        /** Answers 0 with the signed-in player, or -1 and no data when none is signed in. */
        public static void login(LoginHandler handler, int forceLogin) {
            lastLogin = handler;
            handler.onResult(player != null ? 0 : -1, player);
        }

        public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
            savedPlayerInfo = info;
            handler.onResult(0);
        }

        public static void showFloatWindow(Activity activity) {
            floatWindowShown = true;
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindowShown = false;
        }
    }

    public static final class Pay {
        /** The code that billing answers for an unpaid order. */
        public static final int UNPAID = 30000;
        /** The request that pay was called with last. */
        public static PayReq lastPayReq;
        private static int payCode = UNPAID;
        private static PayResultInfo payResult;
        private static int orderCode = UNPAID;
        private static OrderResult orderResult;

        /** Sets what pay answers from now on; for tests only. */
        public static void answerPay(int retCode, PayResultInfo result) {
            payCode = retCode;
            payResult = result;
        }

        /** Sets what getOrderDetail answers from now on; for tests only. */
        public static void answerOrder(int retCode, OrderResult result) {
            orderCode = retCode;
            orderResult = result;
        }

        public static void pay(PayReq request, PayHandler handler) {
            lastPayReq = request;
            // Records the request and answers at once with the set code, unlike the real agent,
            // which opens the payment screen.
            handler.onResult(payCode, payResult);
        }

        public static void getOrderDetail(OrderRequest request, GetOrderHandler handler) {
            // Ignores the request and answers whatever answerOrder set, unlike the real agent,
            // which looks up the requested order.
            handler.onResult(orderCode, orderResult);
        }
    }
}
