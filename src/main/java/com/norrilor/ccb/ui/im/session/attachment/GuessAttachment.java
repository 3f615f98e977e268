package com.norrilor.ccb.ui.im.session.attachment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 猜拳消息，data 为 {"value": 1 石头 / 2 剪刀 / 3 布}。
 */
public class GuessAttachment extends CustomAttachment {

    public enum Guess {
        ROCK(1, "石头"),
        SCISSORS(2, "剪刀"),
        PAPER(3, "布");

        private final int value;
        private final String text;

        Guess(int value, String text) {
            this.value = value;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        static Guess of(int value) {
            for (Guess guess : values()) {
                if (guess.value == value) {
                    return guess;
                }
            }
            return ROCK;
        }
    }

    private Guess guessInfo;

    public GuessAttachment() {
        super(TYPE_GUESS);
    }

    public Guess getGuessInfo() {
        return guessInfo;
    }

    @Override
    protected void parseData(JsonElement data) {
        guessInfo = Guess.of(data.getAsJsonObject().get("value").getAsInt());
    }

    @Override
    protected JsonElement packData() {
        JsonObject data = new JsonObject();
        data.addProperty("value", guessInfo.value);
        return data;
    }
}
