/*
 * Holds one permission entry that ties a permission key string to a user role. It is built from a
 * JSON object with id, permission and role keys, and the role string becomes a User.Role through
 * User.getRoleFromString. equals and hashCode use all three fields. The nested Permission enum
 * lists the known permission keys, each with a display label and the role it belongs to.
 */
package io.selrivan.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RolePermission
{
    private Integer mId;
    private String mPermission;
    private User.Role mRole;

    /**
     * The role arrives as a string and goes through setRole(String), so the constructor and
     * fromJson convert it in the same way.
     */
    public RolePermission(Integer id, String permission, String role)
    {
        mId = id;
        mPermission = permission;
        setRole(role);
    }

    public Integer getId()
    {
        return mId;
    }

    public void setId(Integer id)
    {
        this.mId = id;
    }

    public String getPermission()
    {
        return mPermission;
    }

    public void setPermission(String permission)
    {
        this.mPermission = permission;
    }

    public User.Role getRole()
    {
        return mRole;
    }

    public void setRole(User.Role role)
    {
        this.mRole = role;
    }

    public void setRole(String role)
    {
        this.mRole = User.getRoleFromString(role);
    }

    /**
     * All three keys must be present, or getInt/getString throws JSONException and no instance is
     * built. The int id is auto-boxed into the Integer constructor parameter.
     */
    public static RolePermission fromJson(JSONObject permissionObject)
            throws JSONException
    {
        int id = permissionObject.getInt("id");
        String permission = permissionObject.getString("permission");
        String role = permissionObject.getString("role");

        return new RolePermission(id, permission, role);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RolePermission permission = (RolePermission) o;

        // Ids and keys are compared by value. Roles are enum constants, so comparing them with ==
        // is enough.
        if (!mId.equals(permission.mId)) return false;
        if (!mPermission.equals(permission.mPermission)) return false;
        return mRole == permission.mRole;
    }

    @Override
    public int hashCode()
    {
        // Combines the same three fields that equals compares, so equal entries get equal hashes.
        int result = mId.hashCode();
        result = 31 * result + mPermission.hashCode();
        result = 31 * result + mRole.hashCode();
        return result;
    }

    /**
     * Each constant pairs a "perm:" key string with a label for display and the User.Role it
     * applies to.
     */
    public enum Permission
    {
        HIDE_MASTER_SCHEDULE_FROM_ADMIN("perm:hide-master-schedule-from-admin", "Скрыть график мастеров", User.Role.ADMIN),
        HIDE_MASTER_SCHEDULE_FROM_MASTER("perm:hide-master-schedule-from-master", "Скрыть график работы", User.Role.MASTER),
        CLIENT_LIST("perm:partner-client-control", "Клиенты: Список", User.Role.ADMIN),
        CLIENT_EDIT("perm:partner-client-edit", "Клиенты: Редактирование", User.Role.ADMIN),
        CLIENT_REMOVE("perm:partner-client-remove", "Клиенты: Удаление", User.Role.ADMIN),
        RESERVATION_CLIENT_PHONE("perm:partner-reservation-client-phone", "Запись: Отображение номера клиента в записи", User.Role.MASTER),
        RESERVATION_REMOVE("perm:partner-reservation-remove", "Запись: Удаление", User.Role.MASTER),
        RESERVATION_EDIT("perm:partner-reservation-edit", "Запись: Редактирование", User.Role.MASTER),
        RESERVATION_CREATE("perm:partner-reservation-create", "Запись: Создание", User.Role.MASTER),
        BAN_MASTER_EDIT_REST_TIME("perm:partner-reservation-debar-master-rest-time", "Запрет на редактирование рабочих часов", User.Role.MASTER),
        RESERVATION_CLIENT_PHONE_SALON_ADMIN("perm:partner-reservation-client-phone-salon-admin", "Отображение номера клиента", User.Role.ADMIN),;

        private final String perm;
        private final String ruName;
        /**
         * The role the permission is meant for, not a status value; getStatus returns it
         * unchanged.
         */
        private final User.Role status;

        Permission(String perm, String ruName, User.Role status)
        {
            this.perm = perm;
            this.ruName = ruName;
            this.status = status;
        }

        public String getPerm()
        {
            return perm;
        }

        public String getRuName()
        {
            return ruName;
        }

        public User.Role getStatus()
        {
            return status;
        }
    }
}
