/*
 * Holds a salon's settings as Gson maps them from JSON through the SerializedName keys: id, name,
 * work hours, company, master id, permission strings, the user's role and a WhatsApp message
 * template. Apart from toString, which returns the name, the class is plain getters and setters
 * over these fields.
 */
package io.selrivan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Salon
{
    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    /**
     * Filled from the workStartHour key. getWorkStartTime returns the int exactly as it was
     * stored.
     */
    @SerializedName("workStartHour")
    private int mWorkStartTime;

    @SerializedName("workEndHour")
    private int mWorkEndTime;

    @SerializedName("company")
    private ObjectWithId company;

    /**
     * Boxed, so it stays null when the JSON has no masterId. The other int fields would fall back
     * to 0 instead.
     */
    @SerializedName("masterId")
    private Integer masterId;

    /**
     * getPermissions returns this same list reference, so changes made by a caller show up here.
     * It is null when the key is absent.
     */
    @SerializedName("permissions")
    private List<String> permissions;

    @SerializedName("userRole")
    private String userRole;

    @SerializedName("whatsAppMsgTemplate")
    private String whatsAppMsgTemplate;

    /**
     * Not tied to a SerializedName key. The five-argument constructor and setReceiveOnlineClients
     * set it, and it defaults to false.
     */
    private boolean mReceiveOnlineClients;

    /**
     * Leaves company, masterId, permissions, userRole and whatsAppMsgTemplate null.
     */
    public Salon(int id, String name, int workStartTime, int workEndTime, boolean receiveOnlineClients)
    {
        mId = id;
        mName = name;
        mWorkStartTime = workStartTime;
        mWorkEndTime = workEndTime;
        mReceiveOnlineClients = receiveOnlineClients;
    }

    /**
     * No-argument constructor that Gson can call when it builds a Salon from JSON. Every field
     * keeps its default until Gson or the setters fill it.
     */
    public Salon()
    {

    }

    public int getId()
    {
        return mId;
    }

    public void setId(int id)
    {
        mId = id;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public int getWorkStartTime()
    {
        return mWorkStartTime;
    }

    public void setWorkStartTime(int workStartTime)
    {
        mWorkStartTime = workStartTime;
    }

    public int getWorkEndTime()
    {
        return mWorkEndTime;
    }

    public void setWorkEndTime(int workEndTime)
    {
        mWorkEndTime = workEndTime;
    }

    public boolean isReceiveOnlineClients()
    {
        return mReceiveOnlineClients;
    }

    public void setReceiveOnlineClients(boolean receiveOnlineClients)
    {
        this.mReceiveOnlineClients = receiveOnlineClients;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    /**
     * Returns only the name, so an instance with no name gives null here.
     */
    @Override
    public String toString()
    {
        return mName;
    }

    public ObjectWithId getCompany()
    {
        return company;
    }

    public void setCompany(ObjectWithId company)
    {
        this.company = company;
    }

    public List<String> getPermissions()
    {
        return permissions;
    }

    public void setPermissions(List<String> permissions)
    {
        this.permissions = permissions;
    }

    public Integer getMasterId()
    {
        return masterId;
    }

    public void setMasterId(Integer masterId)
    {
        this.masterId = masterId;
    }

    public String getWhatsAppMsgTemplate()
    {
        return whatsAppMsgTemplate;
    }

    public void setWhatsAppMsgTemplate(String whatsAppMsgTemplate)
    {
        this.whatsAppMsgTemplate = whatsAppMsgTemplate;
    }
}
