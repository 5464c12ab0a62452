/*
 * Ties an EcoBannerAdView's refresh and jobs to owner callbacks: b restarts refresh on the
 * banner's container, d cancels plusCountJob, and onDestroy destroys the banner's web view and
 * then cancels both plusCountJob and loadJob.
 */
package ads.banner;

import android.view.ViewGroup;

import androidx.lifecycle.e;
import androidx.lifecycle.s_2;

import com.obrinex.ads.banner.EcoBannerAdView;

import jobs.OnTipCancelAction;

public final class BannerLifecycleObserver implements e {
    public final EcoBannerAdView banner;

    public BannerLifecycleObserver(EcoBannerAdView view) {
        this.banner = view;
    }

    @Override
    public final void b(s_2 owner) {
        EcoBannerAdView ecoBannerAdView = this.banner;
        // Refresh is skipped when refreshLimit is zero or negative, or when no container is set,
        // because scheduleRefresh is handed that container.
        if (ecoBannerAdView.refreshLimit <= 0) {
            return;
        }
        ViewGroup viewGroup = ecoBannerAdView.container;
        if (viewGroup == null) {
            return;
        }
        ecoBannerAdView.scheduleRefresh(viewGroup);
    }

    @Override
    public final void d(s_2 owner) {
        OnTipCancelAction plus = banner.plusCountJob;
        // A job that was never started is null and is skipped.
        if (plus != null) {
            plus.cancel(null);
        }
    }

    @Override
    public final void onDestroy(s_2 owner) {
        EcoBannerAdView ecoBannerAdView = this.banner;
        ecoBannerAdView.webView.destroy();
        OnTipCancelAction onTipCancelAction = ecoBannerAdView.plusCountJob;
        if (onTipCancelAction != null) {
            onTipCancelAction.cancel(null);
        }
        OnTipCancelAction onTipCancelAction2 = ecoBannerAdView.loadJob;
        if (onTipCancelAction2 != null) {
            onTipCancelAction2.cancel(null);
        }
    }
}
