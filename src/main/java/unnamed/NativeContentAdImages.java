/*
 * Fills the image list of a remote image group during construction: it calls prefetch, then wraps
 * each binder returned by getImages in an ImageAdapter. Remote failures are logged with
 * AdLog.error and leave the list with whatever it held at that point.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the images of a remote native ad image group.
 */
public final class NativeContentAdImages extends NativeAdContent.ImageGroup {
  public final List<NativeAdContent.Image> images = new ArrayList<>();
  public final RemoteImageGroup nativeAd;

  public NativeContentAdImages(RemoteImageGroup source) {
    this.nativeAd = source;
    // A prefetch failure is logged and does not stop image collection below.
    try {
      this.nativeAd.prefetch();
    } catch (RemoteException e) {
      AdLog.error("", e);
    }
    try {
      // Items that are not IBinder are skipped; a RemoteException during iteration ends the loop
      // and keeps the images added so far.
      for (Object item : source.getImages()) {
        RemoteImage remoteImage = null;
        if (item instanceof IBinder) {
          IBinder iBinder = (IBinder) item;
          if (iBinder != null) {
            // A same-process object is used directly; otherwise RemoteImageProxy wraps the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android" +
                ".gms.ads.internal.formats.client.INativeAdImage");
            if (queryLocalInterface instanceof RemoteImage) {
              remoteImage = (RemoteImage) queryLocalInterface;
            } else {
              remoteImage = new RemoteImageProxy(iBinder);
            }
          }
        }
        if (remoteImage != null) {
          this.images.add(new ImageAdapter(remoteImage));
        }
      }
    } catch (RemoteException e2) {
      AdLog.error("", e2);
    }
  }
}
