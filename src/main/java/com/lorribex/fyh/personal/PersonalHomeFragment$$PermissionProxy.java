/*
 * Routes runtime-permission callbacks for PersonalHomeFragment by request code. A denial for code
 * 2 calls requestSdcardFailed. Grants, rationale calls and every other code do nothing, and
 * needShowRationale reports false for every code.
 */
package com.lorribex.fyh.personal;

import android.annotation.TargetApi;

import com.zhy.m.permission.PermissionProxy;

@TargetApi(23)
public class PersonalHomeFragment$$PermissionProxy implements PermissionProxy<PersonalHomeFragment> {
    @Override
    public void denied(PersonalHomeFragment target, int requestCode) {
        switch (requestCode) {
        // Code 2 is the code initView passes to MPermissions and the value on the fragment's
        // @PermissionDenied method.
        case 2:
            target.requestSdcardFailed();
            break;
        }
    }

    @Override
    public void grant(PersonalHomeFragment target, int requestCode) {
        switch (requestCode) {
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
        default:
            return false;
        }
    }

    @Override
    public void rationale(PersonalHomeFragment target, int requestCode) {
        switch (requestCode) {
        }
    }
}
