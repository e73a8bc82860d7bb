/*
 * Player data for submitUser. The tests expect level 5 and nickname Hero to be saved as rank "5"
 * and role "Hero".
 */
package com.drateno.sdk.adapter.entity;

/**
 * The game's player, as the loading program submits it.
 */
public class User {
    private int level;
    private String nickName;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
