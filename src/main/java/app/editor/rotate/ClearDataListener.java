/*
 * Dialog button handler that empties the image loader's memory and disk caches and then kills the
 * app's own process, so both caches are cleared before the process ends.
 */
package app.editor.rotate;

import android.content.DialogInterface;
import android.os.Process;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class ClearDataListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        ImageLoader.getInstance().getMemoryCache().clear();
        ImageLoader.getInstance().getDiskCache().clear();
        Process.killProcess(Process.myPid());
    }
}
