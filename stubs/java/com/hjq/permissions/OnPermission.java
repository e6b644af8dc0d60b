package com.hjq.permissions;

import java.util.List;

/** Replacement of XXPermissions' result callback. */
public interface OnPermission {

    /** Some permissions are granted; isAll tells whether all that were asked for are. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some permissions are denied; quick is true when Android will not ask for one again. */
    void noPermission(List<String> denied, boolean quick);
}
