/*
 * Holds one user's id, name, surname, phone, role, access token and version. Gson fills or writes
 * the annotated fields under the keys "id", "name", "surname" and "accessToken". getFromJson
 * instead reads an org.json object and passes its values through the five-argument constructor.
 * That constructor calls setPhone, which keeps only digits, and setRole, which folds the raw role
 * string into one of the three Role values through getRoleFromString.
 */
package io.selrivan.model;

import com.google.gson.annotations.SerializedName;

import io.selrivan.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    @SerializedName(value = "id")
    private int mId;
    @SerializedName(value = "name")
    private String mName;
    @SerializedName(value = "surname")
    private String mSurname;
    private String mPhone;
    private Role mRole;
    @SerializedName(value = "accessToken")
    private String mAccessToken;
    private Integer mVersion;

    public User() {
    }

    public User(int id) {
        mId = id;
    }

    public User(int id, String name) {
        mId = id;
        mName = name;
        // Role is left null here, unlike in the five-argument constructor.
        mSurname = "";
        mPhone = "";
    }

    public User(int id,
                String name,
                String surname,
                String phoneNumber,
                String role) {
        this.mId = id;
        this.mName = name;
        this.mSurname = surname;
        // setPhone is called rather than a plain assignment, so the stored phone is digits only; a
        // null phoneNumber throws NullPointerException.
        setPhone(phoneNumber);
        setRole(role);
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getSurname() {
        return mSurname;
    }

    public void setSurname(String surname) {
        mSurname = surname;
    }

    public String getFormattedPhone() {
        return Util.getFormattedPhone(mPhone);
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        // Every non-digit character is removed, so "+7 (900) 123-45-67" is stored as
        // "79001234567".
        mPhone = phone.replaceAll("[^0-9]", "");
    }

    public Role getRole() {
        return mRole;
    }

    public void setRole(String role) {
        mRole = getRoleFromString(role);
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    /**
     * PARTNER and DIRECTOR both map to DIRECTOR, and ADMIN and SALON_ADMIN both map to ADMIN;
     * MASTER and any other string map to MASTER. A null rawRole throws NullPointerException from
     * the string switch.
     */
    public static Role getRoleFromString(String rawRole) {
        switch (rawRole) {
            case "PARTNER":
            case "DIRECTOR":
                return Role.DIRECTOR;
            case "ADMIN":
            case "SALON_ADMIN":
                return Role.ADMIN;
            case "MASTER":
            default:
                return Role.MASTER;
        }
    }

    public boolean isMaster() {
        return mRole.equals(Role.MASTER);
    }

    public boolean isAdmin() {
        return mRole.equals(Role.ADMIN) || mRole.name().equalsIgnoreCase("SALON_ADMIN");
    }

    public boolean isDirector() {
        return mRole.equals(Role.DIRECTOR) || mRole.name().equalsIgnoreCase("PARTNER");
    }

    public Integer getVersion() {
        return mVersion;
    }

    public void setVersion(Integer version) {
        this.mVersion = version;
    }

    @Override
    public String toString() {
        return mName + " " + mSurname;
    }

    public String getFullName() {
        // Null parts are replaced with "" in the fields themselves, so toString also stops
        // printing "null" afterwards; name "Anna" with surname null gives "Anna ".
        if (mName == null) mName = "";
        if (mSurname == null) mSurname = "";
        return mName + " " + mSurname;
    }

    public static User getFromJson(JSONObject userJson) {
        try {
            int id = userJson.getInt("id");
            // isNull is true for both a missing key and a JSON null, so name and surname may come
            // back as null.
            String firstName = userJson.isNull("name") ? null : userJson.getString("name");
            String surname = userJson.isNull("surname") ? null : userJson.getString("surname");
            // phoneNumber is required, and a missing key throws JSONException.
            String phone = userJson.getString("phoneNumber");
            String role;
            // When there is no "role" key, "status" is read in its place; if neither key exists,
            // the call fails.
            if (userJson.has("role")) {
                role = userJson.getString("role");
            } else {
                role = userJson.getString("status");
            }
            return new User(id, firstName, surname, phone, role);
        } catch (JSONException ignored) {
            // A missing id, a missing phoneNumber, or a missing role and status all yield null
            // instead of a thrown exception.
            return null;
        }
    }

    public enum Role {
        DIRECTOR("Директор"),
        ADMIN("Администратор"),
        MASTER("Мастер"),
        ;

        /**
         * Display label in Russian, returned by getRuName.
         */
        private final String ruName;

        Role(String ruName) {
            this.ruName = ruName;
        }

        public String getRuName() {
            return ruName;
        }
    }
}
