/*
 * Lays out a banner view for a given size, notifies the remote load listener on an executor and
 * reports the size to display. Size selection prefers the size last rendered, then the view's own
 * size, then a configured or fallback size.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.concurrent.Executor;

public final class BannerAdRenderer extends BaseAdRenderer {
    public final LazyValue<AdLoadCallback> adLoadCallbackProvider;
    public final Executor executor;
    public final AdApi adApi;
    public final AdLoadNotifier adService;
    public final AdOverlayController adOverlayController;
    public final View adView;
    public final AdOverlay overlay;
    public final AdSize fallbackSize;

    public final Context context;

    /**
     * Set only by renderAd, so it stays null until a size has been rendered.
     */
    public AdSizeParcel currentAdSize;

    public BannerAdRenderer(
            AdRequestContext request,
            Context context,
            AdSize fallbackSize,
            View adView,
            AdOverlay overlay,
            AdApi adApi,
            AdLoadNotifier adService,
            AdOverlayController adOverlayController,
            LazyValue<AdLoadCallback> adLoadCallbackProvider,
            Executor executor) {
        super(request);
        this.context = context;
        this.adView = adView;
        this.overlay = overlay;
        this.fallbackSize = fallbackSize;
        this.adApi = adApi;
        this.adService = adService;
        this.adOverlayController = adOverlayController;
        this.adLoadCallbackProvider = adLoadCallbackProvider;
        this.executor = executor;
    }

    @Override
    public final void renderAd(ViewGroup rootView, AdSizeParcel adSize) {
        // Missing either the root view or the overlay makes rendering a no-op, so the current size
        // stays unchanged.
        if (rootView == null || overlay == null) {
            return;
        }
        overlay.setSize(OverlaySizeMapper.map(adSize));
        rootView.setMinimumHeight(adSize.height);
        rootView.setMinimumWidth(adSize.width);
        this.currentAdSize = adSize;
    }

    @Override
    public final void notifyAdLoaded() {
        // The listener call runs later on the executor, so super.notifyAdLoaded runs on the
        // calling thread, possibly before it. A RemoteException is logged, not rethrown.
        executor.execute(() -> {
            if (adService.loadListener() != null) {
                try {
                    adService.loadListener().notifyAdLoad(adLoadCallbackProvider.get(), ObjectWrapper.wrap(context));
                } catch (RemoteException e) {
                    AdLogger.logError("RemoteException when notifyAdLoad is called", e);
                }
            }
        });
        super.notifyAdLoaded();
    }

    @Override
    public final VideoController getVideoControllerOrNull() {
        // A failure to obtain the video controller is turned into a null result.
        try {
            return adApi.getVideoController();
        } catch (VideoControllerException e) {
            return null;
        }
    }


    @Override
    public final AdSize getAdSizeForDisplay() {
        AdSizeParcel currentSize = this.currentAdSize;
        if (currentSize != null) {
            // A size that has been rendered always wins over every configured option.
            return AdSizes.fromSizeParcel(currentSize);
        }

        AdConfig adConfig = this.adConfig;
        // For example, with adTypeNames ["banner", "FirstPartyX"] the loop finds a match, so the
        // view size is skipped and selectSize decides. Null names are ignored.
        if (adConfig.useViewSize) {
            // The view's own size is used unless a first-party ad type is listed.
            boolean hasDebugTag = false;
            Iterator it = adConfig.adTypeNames.iterator();
            while (it.hasNext()) {
                String tag = (String) it.next();
                if (tag != null && tag.contains("FirstParty")) {
                    hasDebugTag = true;
                    break;
                }
            }
            if (!hasDebugTag) {
                // The view's current width and height are used, and these are 0 before the view
                // has been laid out.
                return new AdSize(adView.getWidth(), adView.getHeight(), false);
            }
        }
        // Chooses from the configured ad sizes, and otherwise uses fallbackSize.
        return AdSizes.selectSize(this.adConfig.adSizes, fallbackSize);
    }

    @Override
    public final View getAdView() {
        return this.adView;
    }

    @Override
    public final int getRequestedType() {
        return requestContext.response.details.adType;
    }


    @Override
    public final void releaseOverlay() {
        this.adOverlayController.release();
    }
}
