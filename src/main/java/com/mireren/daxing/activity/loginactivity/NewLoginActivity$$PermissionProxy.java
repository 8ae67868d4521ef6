/*
 * Passes permission results for NewLoginActivity on by request code. MPermissions calls grant or
 * denied, and for the PERMISSION code these call the activity's requestSdcardSuccess or
 * requestSdcardFailed. Other codes fall through the switch and do nothing.
 */
package com.mireren.daxing.activity.loginactivity;

import com.zhy.m.permission.PermissionProxy;

public class NewLoginActivity$$PermissionProxy implements PermissionProxy<NewLoginActivity> {
    @Override
    public void grant(NewLoginActivity source, int requestCode) {
        switch (requestCode){
        
            case NewLoginActivity.PERMISSION :
                source.requestSdcardSuccess();
                break;
        }
    }

    @Override
    public void denied(NewLoginActivity source, int requestCode) {
        switch (requestCode){
        
            case NewLoginActivity.PERMISSION :
                source.requestSdcardFailed();
                break;
        }
    }

    @Override
    public void rationale(NewLoginActivity source, int requestCode) {
        
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        
        // Returns false for every request code, so no rationale step is ever asked for.
        return false;
    }
}
