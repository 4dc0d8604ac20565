package app.webview;

import android.util.Log;

import installerror.InstallException;
import my.gov.norlenix.service.PAGE_Webview;
import ref.WebviewRef;
import tasks.TaskResult;
import tasks.TaskSource;
import updates.AppUpdateTask;

public final class WebviewClickHandler implements android.view.View.OnClickListener {
    public final PAGE_Webview webview;
    public final int type;

    @Override
    public final void onClick(android.view.View view) {
        int clickType = type;
        PAGE_Webview page = webview;
        switch (clickType) {
            case 0:
                // Completes a downloaded app update
                com.google.android.play.core.appupdate.e_2 manager = page.appUpdateManager;
                String packageName = manager.c.getPackageName();
                com.google.android.play.core.appupdate.l service = manager.a;
                AppUpdateTask task = service.a;
                if (task == null) {
                    Object[] args = {-9};
                    WebviewRef logger = com.google.android.play.core.appupdate.l.e;
                    logger.getClass();
                    if (Log.isLoggable("PlayCore", 6)) {
                        WebviewRef.logError((String) logger.value, "onError(%d)", args);
                    }
                    InstallException exception = new InstallException(-9);
                    new TaskResult().setException(exception);
                    return;
                } else {
                    Object[] args = {packageName};
                    com.google.android.play.core.appupdate.l.e.logInfo("completeUpdate(%s)", args);
                    TaskSource source = new TaskSource();
                    com.google.android.play.core.appupdate.h_2 request = new com.google.android.play.core.appupdate.h_2(service, source, source, packageName, 1);
                    com.google.android.play.core.appupdate.h_2 post = new com.google.android.play.core.appupdate.h_2(task, source, source, request, 2);
                    task.getHandler().post(post);
                    return;
                }
            case 1:
                page.onBackPressed();
                return;
            default:
                page.onBackPressed();
        }
    }

    public WebviewClickHandler(PAGE_Webview page, int type) {
        this.type = type;
        this.webview = page;
    }
}
