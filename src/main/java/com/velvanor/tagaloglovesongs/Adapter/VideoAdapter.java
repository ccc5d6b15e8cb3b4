package com.velvanor.tagaloglovesongs.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velvanor.tagaloglovesongs.Item;
import com.velvanor.tagaloglovesongs.Model.Footer;
import com.velvanor.tagaloglovesongs.Model.ListItem;
import com.velvanor.tagaloglovesongs.R;
import com.velvanor.tagaloglovesongs.RecyclerViewOnItemClickListener;

import java.util.List;

/**
 * Mixes content rows (ListItem) with a footer row holding a progress bar (Footer).
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Item> data;
    Activity mContext;
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd;
    /**
     * View types returned by getItemViewType. onCreateViewHolder treats any value other than
     * TYPE_ITEM as a footer.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private RecyclerViewOnItemClickListener recyclerViewOnItemClickListener;

    int count = 0;
    int pos = 0;


    /* Footer: ViewHolder holding a ProgressBar */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public FooterViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.footer);
        }
    }

    /*실제 컨텐츠를 보여줄 Viewholder*/
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        TextView name,album, views, date,duration;

        private RecyclerViewOnItemClickListener recyclerViewOnItemClickListener;
        public ItemViewHolder(View v, RecyclerViewOnItemClickListener recyclerViewOnItemClickListener) {
            super(v);
            img = v.findViewById(R.id.img);
            name = v.findViewById(R.id.name);
            album = v.findViewById(R.id.album);
            views = v.findViewById(R.id.views);
            date = v.findViewById(R.id.date);
            this.recyclerViewOnItemClickListener=recyclerViewOnItemClickListener;
        }

    }

    /**
     * change is stored in pos. The count argument is not stored, so the field keeps 0. Only this
     * constructor creates the ProgressDialog.
     */
    public VideoAdapter(Activity context, List<Item> data, int change, int count) {
        this.mContext = context;
        this.data = data;
        this.pos = change;
        progressDialog=new ProgressDialog(mContext);
        progressDialog.setMessage("Ads Loading....");
    }

    /**
     * Leaves mContext and progressDialog null. Binding a content row (Glide.with) and
     * intentAfterInterstitial need an adapter built with the other constructor.
     */
    public VideoAdapter(List<Item> data, RecyclerViewOnItemClickListener recyclerViewOnItemClickListener) {
        this.data = data;
        this.recyclerViewOnItemClickListener = recyclerViewOnItemClickListener;
    }

    /*아이템의 뷰타입을 양수로 가져온다. (아이템 뷰타입이 한개면 getItemViewType 생략가능) */
    @Override
    public int getItemViewType(int position) {
        // Any item that is neither ListItem nor Footer throws during layout, so data may hold only
        // these two types.
        if (data.get(position) instanceof ListItem) {
            return TYPE_ITEM;
        } else if (data.get(position) instanceof Footer) {
            return TYPE_FOOTER;
        } else {
            throw new RuntimeException("ItemViewType unknown");
        }
    }

    /*아이템 뷰타입에 맞는 ViewHolder 를 생성해준다.*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_videolist, parent, false);
            return new ItemViewHolder(view,recyclerViewOnItemClickListener);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false);
            return new FooterViewHolder(view);

        }
    }

    /*Viewholder 가 만들어질 때마다 ViewHolder 에 position 에 맞게 데이터를 넣어준다.*/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders get nothing bound. Their progress bar stays as inflated.
        if (holder instanceof ItemViewHolder) {
            // The cast holds because ItemViewHolder is created only for TYPE_ITEM, which
            // getItemViewType returns only for ListItem.
            ListItem item = (ListItem) data.get(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            itemHolder.name.setText(item.getTitle());
            itemHolder.album.setText(item.getChanneltitle());
            itemHolder.date.setText(item.getPublishdate());
            itemHolder.views.setText(item.getViews());

            // Glide ties the image request to mContext, so loads stop with that activity.
            Glide.with(mContext)
                    .load(item.getImage())
                    .into(itemHolder.img);


        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
public boolean canLoadInterstitial=true;

   /**
    * Loads a new interstitial on each call and shows it on load. The intent starts after the ad
    * is dismissed or fails to show, or when no ad loads; each path dismisses the progress dialog.
    */
   public void showInterstitial(Intent intent) {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Create the InterstitialAdLoadCallback that manages the ad loading.
        InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(mContext);
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            super.onAdClicked();
                        }
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            super.onAdDismissedFullScreenContent();
                            progressDialog.dismiss();
                            // intentAfterInterstitial dismisses the dialog again. Dismissing a
                            // dialog that is not showing has no effect.
                            intentAfterInterstitial(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            super.onAdFailedToShowFullScreenContent(adError);
                            intentAfterInterstitial(intent);
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            super.onAdShowedFullScreenContent();
                        }
                    });
                } else {

                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
                Log.i("Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Code to be executed when the interstitial ad fails to load.
                Log.i("Ads", loadAdError.getMessage());

                // Cleared on failure so a previously loaded ad is not kept.
                mInterstitialAd = null;
                intentAfterInterstitial(intent);
            }
        };
        com.google.android.gms.ads.interstitial.InterstitialAd.load(mContext, "YOUR_AD_UNIT_ID", adRequest, adLoadCallback);
    }


    public void intentAfterInterstitial(Intent intent) {
        progressDialog.dismiss();
        mContext.startActivity(intent);
    }


    public void loadAdmobAds(Activity applicationContext) {
    }

    /**
     * Set only by the four-argument constructor and null otherwise.
     */
    ProgressDialog progressDialog;

}
