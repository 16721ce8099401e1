// Stand-in for hongyang's MPermissions (com.zhy.m.permission.PermissionProxy), written for this
// project; not the library's code. The per-class proxy that the library's annotation processor
// generated: the committed ClassName$$PermissionProxy files implement it, and MPermissions finds
// them by that name and hands them the outcome of a permission request.
package com.zhy.m.permission;

public interface PermissionProxy<T> {

    /** Every permission of the request with this code is granted. */
    void grant(T target, int requestCode);

    /** At least one permission of the request with this code was refused. */
    void denied(T target, int requestCode);

    /** The target wants to explain the request with this code itself before it is asked again. */
    boolean needShowRationale(int requestCode);

    /** Shows the target's explanation instead of asking (only when needShowRationale is true). */
    void rationale(T target, int requestCode);
}
