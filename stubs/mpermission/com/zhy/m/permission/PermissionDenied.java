// Stand-in for hongyang's MPermissions (com.zhy.m.permission.PermissionDenied), written for this
// project; not the library's code. Marks the method to call when the request with the given code
// is refused. Annotation processing is off in this build, so the committed
// ClassName$$PermissionProxy file is what actually routes the call; the annotation is a marker.
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface PermissionDenied {
    /** The request code. */
    int value();
}
