// Stand-in for the NetEase IM SDK: a user's card as the in-process cloud keeps it.
package com.netease.nimlib;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class LocalUserInfo implements NimUserInfo {
    private final String account;
    private String name;
    private String avatar;
    private String signature;
    private GenderEnum gender = GenderEnum.UNKNOWN;
    private String extension;

    LocalUserInfo(String account) {
        this.account = account;
    }

    void update(Map<UserInfoFieldEnum, Object> fields) {
        for (Map.Entry<UserInfoFieldEnum, Object> field : fields.entrySet()) {
            Object value = field.getValue();
            // Keys other than these five are dropped here, while the SDK's update also stores
            // fields such as email, birthday and mobile.
            switch (field.getKey()) {
                case Name:
                    name = (String) value;
                    break;
                case AVATAR:
                    avatar = (String) value;
                    break;
                case SIGNATURE:
                    signature = (String) value;
                    break;
                case GENDER:
                    gender = GenderEnum.typeOfValue((Integer) value);
                    break;
                case EXTEND:
                    extension = (String) value;
                    break;
            }
        }
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public GenderEnum getGenderEnum() {
        return gender;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public Map<String, Object> getExtensionMap() {
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(extension);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
