// Stand-in for Huawei Mobile Services, which no registry here serves: the player that a game login answers with.
package com.huawei.hms.support.api.entity.game;

public class GameUserData {
    private final String playerId;
    private final int isAuth;
    private final String gameAuthSign;

    public GameUserData(String playerId, int isAuth, String gameAuthSign) {
        this.playerId = playerId;
        this.isAuth = isAuth;
        this.gameAuthSign = gameAuthSign;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public String getGameAuthSign() {
        return gameAuthSign;
    }
}
