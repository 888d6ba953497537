// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2 is not served here). Only the
// members this app uses.
package com.tbruyelle.rxpermissions2;

/**
 * The answer to a permission request: the permission name (for a combined request, the names joined
 * with ", ") and whether it is granted.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted + "}";
    }
}
