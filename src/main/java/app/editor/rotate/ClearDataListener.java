package app.editor.rotate;

import android.content.DialogInterface;
import android.os.Process;

import b.d.a.b.d;

public final class ClearDataListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        final d firstInstance = d.c();
        firstInstance.a();
        firstInstance.a.i.clear();
        final d secondInstance = d.c();
        secondInstance.a();
        secondInstance.a.j.clear();
        // Kills this app's own process once both collections are emptied, so nothing after it
        // runs.
        Process.killProcess(Process.myPid());
    }
}
