/*
 * Keeps the signed-in user, the current salon and that user's permission strings in static fields,
 * and answers role and permission checks from them. newSession builds this state once from the
 * local database. Config.init loads settings, initUser reads the salon set in Config.CURR_SALON_ID
 * and the stored user and gives the user that salon's role, and initPermissions fills a set from
 * the salon's role permissions. The static checks read sUser and mPermissions directly, so they
 * expect a session whose user was loaded.
 */
package io.selrivan;

import android.content.Context;

import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.model.Config;
import io.selrivan.model.RolePermission;
import io.selrivan.model.Salon;
import io.selrivan.model.User;
import io.selrivan.utils.CookieUtil;

import java.util.HashSet;
import java.util.List;

public class SessionManager {
    /**
     * Marks that a session was built; the session data itself lives in the static fields.
     */
    private static SessionManager sSessionInstance;

    private static User sUser;
    private static Salon currFirm;
    private static HashSet<String> mPermissions;

    /**
     * Order matters: initUser reads CURR_SALON_ID set up by Config.init, and initPermissions needs
     * sUser and currFirm from initUser.
     */
    private SessionManager(Context context) {
        final DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);

        Config.init(context);
        initUser(dbHandler);
        initPermissions(dbHandler);
    }


    synchronized public static void newSession(Context context) {
        // Rebuilds when there is no instance, or when an earlier build left sUser null, as it is
        // after logOut.
        if (sSessionInstance == null || sUser == null) {
            sSessionInstance = new SessionManager(context);
        }
    }

    private void initUser(final DatabaseHandler dbHandler) {
        if (Config.CURR_SALON_ID == null) {
            return;
        }

        // The role comes from the salon record, so the stored user takes the role of whichever
        // salon is selected.
        currFirm = dbHandler.getFirmDbh().findById(Config.CURR_SALON_ID);
        sUser = dbHandler.getUserDbh().findUser();
        sUser.setRole(currFirm.getUserRole());
    }

    private void initPermissions(final DatabaseHandler dbHandler) {
        if (sUser != null) {
            final List<RolePermission> permissions = dbHandler.getRolePermissionDbh().findByFirm(currFirm);
            mPermissions = new HashSet<>();

            for (final RolePermission permission : permissions) {
                mPermissions.add(permission.getPermission());
            }
        }
    }

    public static boolean hasPerm_ClientEdit() {
        return hasPermission(RolePermission.Permission.CLIENT_EDIT.getPerm());
    }

    public static boolean hasPerm_ClientList() {
        return hasPermission(RolePermission.Permission.CLIENT_LIST.getPerm());
    }

    public static boolean hasPerm_ClientRemove() {
        return hasPermission(RolePermission.Permission.CLIENT_REMOVE.getPerm());
    }

    public static boolean hasPerm_ReservationCreate() {
        // Salon admins may always create, edit and remove reservations; the client checks have no
        // such bypass.
        return isUserSalonAdmin() || hasPermission(RolePermission.Permission.RESERVATION_CREATE.getPerm());
    }

    public static boolean hasPerm_ReservationEdit() {
        return isUserSalonAdmin() || hasPermission(RolePermission.Permission.RESERVATION_EDIT.getPerm());
    }

    public static boolean hasPerm_ReservationRemove() {
        return isUserSalonAdmin() || hasPermission(RolePermission.Permission.RESERVATION_REMOVE.getPerm());
    }

    public static boolean isBanned_EditRestTime() {
        // Unlike hasPermission, this gives directors no exemption: a ban is looked up in the set
        // only.
        return isBanned(RolePermission.Permission.BAN_MASTER_EDIT_REST_TIME.getPerm());
    }

    public static boolean hasPerm_MasterSchedule() {
        // An admin sees schedules unless HIDE_MASTER_SCHEDULE_FROM_ADMIN is in the set, a master
        // unless HIDE_MASTER_SCHEDULE_FROM_MASTER is, and a director always.
        return (isUserSalonAdmin() && !hasPermission(RolePermission.Permission.HIDE_MASTER_SCHEDULE_FROM_ADMIN.getPerm()))
                || (isUserMaster() && !hasPermission(RolePermission.Permission.HIDE_MASTER_SCHEDULE_FROM_MASTER.getPerm()))
                || isUserDirector();
    }

    public static boolean hasPerm_ClientPhone() {
        return (isUserSalonAdmin() && hasPermission(RolePermission.Permission.RESERVATION_CLIENT_PHONE_SALON_ADMIN.getPerm()))
                || (isUserMaster() && hasPermission(RolePermission.Permission.RESERVATION_CLIENT_PHONE.getPerm()))
                || isUserDirector();
    }

    public static User getCurrUser() {
        return sUser;
    }

    private static boolean hasPermission(final String permission) {
        return isUserDirector() || mPermissions.contains(permission);
    }

    private static boolean isBanned(final String permission) {
        return mPermissions.contains(permission);
    }

    public static boolean isUserMaster() {
        return sUser.isMaster();
    }

    private static boolean isUserSalonAdmin() {
        return sUser.isAdmin();
    }

    private static boolean isUserDirector() {
        return sUser.isDirector();
    }

    public static void logIn(Context context) {
        newSession(context);
    }

    public static void logOut(Context context) {
        removeFirebaseTokens();
        Config.resetCurrSalonConfigs();
        CookieUtil.clearAll(context);

        sSessionInstance = null;
        sUser = null;
    }

    private static void removeFirebaseTokens() {
    }
}
